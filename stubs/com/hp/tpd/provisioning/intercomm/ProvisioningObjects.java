// Stand-in for the console framework (provisioning): reads one kind of array object of a domain from the data store.
package com.hp.tpd.provisioning.intercomm;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class ProvisioningObjects {

    static <T extends TPDBaseObject> List<T> inDomain(URI baseUri, String token, String systemWWN, String domainName,
            Class<T> type) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(baseUri, token, systemWWN);
        List<T> result = new ArrayList<>();
        for (TPDBaseObject object : TPDDataStore.getInstance().getAll(type, array.getArrayUID())) {
            if (type.isInstance(object) && !object.isShadowObject() && Objects.equals(domainName, object.getDomain())) {
                result.add(type.cast(object));
            }
        }
        return result;
    }

    /** Object counts per domain on every accessible system, keyed by the user manager's domain hash key. */
    static Map<String, Integer> countsByDomain(URI baseUri, String token, Class<? extends TPDBaseObject> type)
            throws BaseException {
        Map<String, Integer> counts = new HashMap<>();
        Collection<String> systems = SessionCommunicator.getAccessibleSystems(baseUri, token);
        if (systems == null) {
            return counts;
        }
        for (String wwn : systems) {
            for (TPDBaseObject object : TPDDataStore.getInstance().getAll(type, wwn)) {
                if (type.isInstance(object) && !object.isShadowObject() && object.getDomain() != null) {
                    counts.merge(TPDApi.getInstance().getUserManager().getDomainHashKey(object.getDomain(), wwn), 1,
                            Integer::sum);
                }
            }
        }
        return counts;
    }
}
