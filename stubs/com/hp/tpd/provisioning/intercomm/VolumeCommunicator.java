// Stand-in for the console framework (provisioning): the virtual volumes of a domain.
package com.hp.tpd.provisioning.intercomm;

import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.provisioning.TPDVolume;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VolumeCommunicator {

    public static Map<String, Integer> getDomainCounts(URI baseUri, String token) throws BaseException {
        return ProvisioningObjects.countsByDomain(baseUri, token, TPDVolume.class);
    }

    public static Integer getDomainCount(URI baseUri, String token, String systemWWN, String domainName) throws BaseException {
        return ProvisioningObjects.inDomain(baseUri, token, systemWWN, domainName, TPDVolume.class).size();
    }

    public static List<VolumeV1> getViewVolumesByDomain(URI baseUri, String token, String systemWWN, String domainName)
            throws BaseException {
        List<VolumeV1> result = new ArrayList<>();
        for (TPDVolume volume : ProvisioningObjects.inDomain(baseUri, token, systemWWN, domainName, TPDVolume.class)) {
            result.add(new VolumeView(volume));
        }
        return result;
    }

    public static class VolumeView extends DeviceGetWrapper implements VolumeV1 {
        VolumeView(TPDVolume volume) {
            super(volume);
        }

        public String getCategory() {
            return "virtual-volumes";
        }

        @Override
        public String getUserCpgUID() {
            return ((TPDVolume) apiObject).getUserCpgUID();
        }

        @Override
        public String getCopyCpgUID() {
            return ((TPDVolume) apiObject).getCopyCpgUID();
        }
    }
}
