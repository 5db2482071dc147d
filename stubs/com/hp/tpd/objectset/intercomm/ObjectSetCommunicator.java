// Stand-in for the console framework (object sets): counts of object sets per domain.
package com.hp.tpd.objectset.intercomm;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.objectset.web.v1.model.ObjectSetType;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.Objects;

public class ObjectSetCommunicator {

    /** The number of sets of setType (an ObjectSetType name) in the domain on the system. */
    public static Integer getDomainCount(URI baseUri, String token, String systemWWN, String domainName, String setType)
            throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(baseUri, token, systemWWN);
        IList<TPDObjectSet> sets;
        try {
            sets = TPDApi.getInstance().getObjectSetManager()
                    .getObjectSets(array, ObjectSetType.getSetType(ObjectSetType.valueOf(setType)));
        } catch (TPDException e) {
            throw new BaseException(e);
        }
        int count = 0;
        if (sets != null) {
            for (TPDObjectSet set : sets) {
                if (!set.isShadowObject() && Objects.equals(domainName, set.getDomain())) {
                    count++;
                }
            }
        }
        return count;
    }
}
