// Stand-in for the array client API: the host manager.
package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.host.op.TPDCreateHost;

import java.util.Collection;
import java.util.List;

public interface TPDHostManagerIfc {

    TPDHost getHostByID(TPDStorageArray array, long id) throws TPDException;

    Collection<TPDBaseObject> copyHosts(TPDStorageArray src, TPDStorageArray dst, List<TPDBaseObject> hosts,
            List<String> smartSanPorts, List<String> errMsgs) throws TPDException;

    void createHost(TPDStorageArray array, TPDCreateHost op) throws TPDException;
}
