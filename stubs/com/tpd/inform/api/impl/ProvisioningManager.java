// Stand-in for the array client API: the provisioning manager (CPGs of a domain).
package com.tpd.inform.api.impl;

import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.List;

public class ProvisioningManager implements TPDProvisioningManagerIfc {

    @Override
    public IList<TPDCpg> getCpgs(TPDDomain domain) {
        List<TPDCpg> cpgs = new ArrayList<>();
        ArrayStore s = domain == null ? null : ArrayStore.of(domain.getArrayUID());
        if (s != null) {
            for (TPDCpg c : s.cpgs) {
                if (domain.getName() != null && domain.getName().equals(c.getDomain())) {
                    cpgs.add(c);
                }
            }
        }
        return IList.of(cpgs);
    }
}
