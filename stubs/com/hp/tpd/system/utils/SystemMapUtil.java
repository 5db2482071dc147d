// Stand-in for the console framework (systems): puts a system, and its federation above it, into the map.
package com.hp.tpd.system.utils;

import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndexWrapper;
import com.hp.tpd.foundation.map.MapUtil;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.federation.TPDFederationCluster;
import com.tpd.inform.datastore.immutable.IList;

import javax.ws.rs.core.UriInfo;

public class SystemMapUtil {

    /** Returns the system's entry; it is under its federation's entry when the system is federated. */
    public static DeviceMapEntry addSystemAndFederationToMap(UriInfo uriInfo, String token, String systemWWN,
            DeviceMapIndexWrapper index) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(uriInfo == null ? null : uriInfo.getBaseUri(), token,
                systemWWN);
        DeviceMapEntry federationEntry = null;
        IList<TPDFederationCluster> clusters = TPDApi.getInstance().getFederationManager().getFederationClusters();
        if (clusters != null) {
            for (TPDFederationCluster cluster : clusters) {
                if (cluster.getFederatedSystemUIDs() != null && cluster.getFederatedSystemUIDs().contains(systemWWN)) {
                    federationEntry = MapUtil.addMapEntry(index, new Entry(cluster, "federations"), uriInfo, null);
                    break;
                }
            }
        }
        return MapUtil.addMapEntry(index, new Entry(array, "hw-systems"), uriInfo, federationEntry);
    }

    public static class Entry extends DeviceGetWrapper {
        private final String category;

        Entry(TPDBaseObject object, String category) {
            super(object);
            this.category = category;
        }

        public String getCategory() {
            return category;
        }
    }
}
