/*
 * Exposes the lists of an ItemsInArray as ObjectWrapperV1 lists and converts them again on every
 * call. Domains and domain sets come from the same source list, as do hosts and host sets.
 * toObjects splits each list by whether an entry is a TPDObjectSet. toObject copies the UID, the
 * name and the array UID, plus the numeric ID for domains and hosts.
 */
package com.hp.tpd.security.web.v1.wrappers.federation.consistency;

import com.hp.tpd.security.web.v1.model.federation.consistency.ItemsInArrayV1;
import com.tpd.inform.api.internal.util.TPDFederationConsistencyUtil.ItemsInArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.user.TPDDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON view of an ItemsInArray. Domain sets and host sets arrive in the domain and host lists and
 * are split out here.
 */
public class ItemsInArrayWrapperV1 implements ItemsInArrayV1 {

    private ItemsInArray actual;

    public ItemsInArrayWrapperV1(ItemsInArray actual) {
        this.actual = actual;
    }

    @Override
    public List<ObjectWrapperV1> getSettings() {
        List<ObjectWrapperV1> settings = new ArrayList<>();
        // Settings are plain strings, so each becomes an object whose UID and name are both that
        // string, with no WWN or id.
        if (actual.getSettings() != null) {
            for (String setting : actual.getSettings()) {
                ObjectWrapperV1 object = new ObjectWrapperV1();
                object.setUid(setting);
                object.setName(setting);
                settings.add(object);
            }
        }
        return settings;
    }

    @Override
    public List<ObjectWrapperV1> getDomains() {
        // Passing false keeps the entries that are not sets; getDomainSets passes true over the
        // same list.
        return toObjects(actual.getDomains(), false);
    }

    @Override
    public List<ObjectWrapperV1> getDomainSets() {
        return toObjects(actual.getDomains(), true);
    }

    @Override
    public List<ObjectWrapperV1> getHosts() {
        return toObjects(actual.getHosts(), false);
    }

    @Override
    public List<ObjectWrapperV1> getHostSets() {
        return toObjects(actual.getHosts(), true);
    }

    @Override
    public List<ObjectWrapperV1> getUsers() {
        return toObjects(actual.getUsers(), false);
    }

    /**
     * Keeps either the object sets or the other objects of the list.
     */
    private static List<ObjectWrapperV1> toObjects(List<TPDBaseObject> apiObjects, boolean sets) {
        // A null source list gives an empty list, never null.
        List<ObjectWrapperV1> objects = new ArrayList<>();
        if (apiObjects != null) {
            for (TPDBaseObject apiObject : apiObjects) {
                // Comparing the instanceof result with the flag picks one side. For example, with
                // a domain list of one TPDDomain and one TPDObjectSet, sets=false returns the
                // domain and sets=true returns the set.
                if ((apiObject instanceof TPDObjectSet) == sets) {
                    objects.add(toObject(apiObject));
                }
            }
        }
        return objects;
    }

    private static ObjectWrapperV1 toObject(TPDBaseObject apiObject) {
        ObjectWrapperV1 object = new ObjectWrapperV1();
        object.setUid(apiObject.getUID());
        object.setName(apiObject.getName());
        // The array UID is written as the object's WWN, the same value the result wrapper uses as
        // its map key.
        object.setWwn(apiObject.getArrayUID());
        // Only TPDDomain and TPDHost give a numeric ID here; an object of any other type keeps a
        // null id.
        if (apiObject instanceof TPDDomain) {
            object.setId(((TPDDomain) apiObject).getID());
        } else if (apiObject instanceof TPDHost) {
            object.setId(((TPDHost) apiObject).getID());
        }
        return object;
    }
}
