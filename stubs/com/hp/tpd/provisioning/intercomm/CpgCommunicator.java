// Stand-in for the console framework (provisioning): the CPGs of a domain.
package com.hp.tpd.provisioning.intercomm;

import com.hp.tpd.provisioning.web.v1.model.cpg.CpgV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.provisioning.TPDCpg;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class CpgCommunicator {

    public static List<CpgV1> getViewCpgsByDomain(URI baseUri, String token, String systemWWN, String domainName)
            throws BaseException {
        List<CpgV1> result = new ArrayList<>();
        for (TPDCpg cpg : ProvisioningObjects.inDomain(baseUri, token, systemWWN, domainName, TPDCpg.class)) {
            result.add(new CpgView(cpg));
        }
        return result;
    }

    public static class CpgView extends DeviceGetWrapper implements CpgV1 {
        CpgView(TPDCpg cpg) {
            super(cpg);
        }

        public String getCategory() {
            return "cpgs";
        }
    }
}
