// Stand-in for the array client API: the array manager (password limits, settings copies).
package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.user.TPDArrayUser;

public interface TPDArrayManagerIfc {

    long getMinPasswordLength(TPDStorageArray array);

    long getMaxPasswordLength(TPDStorageArray array, boolean unused);

    TPDStorageArray getStorageArray(TPDArrayUser user);

    void copyNTPServers(TPDStorageArray src, TPDStorageArray dst) throws TPDException;

    void copySNMPConfig(TPDStorageArray src, TPDStorageArray dst) throws TPDException;

    void copySyslogConfig(TPDStorageArray src, TPDStorageArray dst) throws TPDException;
}
