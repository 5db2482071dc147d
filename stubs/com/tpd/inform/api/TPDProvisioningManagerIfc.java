// Stand-in for the array client API: the provisioning manager (CPGs).
package com.tpd.inform.api;

import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.datastore.immutable.IList;

public interface TPDProvisioningManagerIfc {

    IList<TPDCpg> getCpgs(TPDDomain domain) throws TPDException;
}
