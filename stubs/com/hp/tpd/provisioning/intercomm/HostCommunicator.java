// Stand-in for the console framework (provisioning): the hosts of a domain.
package com.hp.tpd.provisioning.intercomm;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.host.TPDHost;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class HostCommunicator {

    public static Integer getDomainCount(URI baseUri, String token, String systemWWN, String domainName) throws BaseException {
        return ProvisioningObjects.inDomain(baseUri, token, systemWWN, domainName, TPDHost.class).size();
    }

    public static List<HostViewV1> getViewHostsByDomain(URI baseUri, String token, String systemWWN, String domainName)
            throws BaseException {
        List<HostViewV1> result = new ArrayList<>();
        for (TPDHost host : ProvisioningObjects.inDomain(baseUri, token, systemWWN, domainName, TPDHost.class)) {
            result.add(new HostView(host));
        }
        return result;
    }

    public static class HostView extends DeviceGetWrapper implements HostViewV1 {
        HostView(TPDHost host) {
            super(host);
        }

        public String getCategory() {
            return "hosts";
        }
    }
}
