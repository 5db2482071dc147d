// Stand-in for the console framework: lists/gets array objects of type A on the session's systems and wraps them as W.
package com.hp.tpd.foundation.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class GetApiObjects<W, A extends TPDBaseObject> {

    private final String objectDescription;
    private final CapacityUnit capacityUnit;

    public GetApiObjects(String objectDescription) {
        this(objectDescription, null);
    }

    public GetApiObjects(String objectDescription, CapacityUnit capacityUnit) {
        this.objectDescription = objectDescription;
        this.capacityUnit = capacityUnit;
    }

    public String getObjectDescription() {
        return objectDescription;
    }

    public List<W> getWrappers(URI baseUri, String token) throws BaseException {
        List<W> result = new ArrayList<>();
        for (String wwn : accessibleSystems(baseUri, token)) {
            TPDStorageArray array = SystemUtil.getStorageArray(wwn);
            if (array != null) {
                addWrappers(result, array, baseUri, token);
            }
        }
        return result;
    }

    public List<W> getWrappers(URI baseUri, String token, String systemWWN) throws BaseException {
        List<W> result = new ArrayList<>();
        addWrappers(result, SystemUtil.getAccessibleSystem(baseUri, token, systemWWN), baseUri, token);
        return result;
    }

    /** Searches every accessible system; null when no object has that UID. */
    public W getWrapperWithUID(URI baseUri, String token, String uid) throws BaseException {
        for (String wwn : accessibleSystems(baseUri, token)) {
            TPDStorageArray array = SystemUtil.getStorageArray(wwn);
            A apiObject = array == null ? null : getApiObject(array, uid, baseUri);
            if (apiObject != null) {
                return _newWrapper(apiObject, array, baseUri);
            }
        }
        return null;
    }

    /** Null when the system has no object with that UID. */
    public W getWrapper(URI baseUri, String token, String systemWWN, String uid) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(baseUri, token, systemWWN);
        A apiObject = getApiObject(array, uid, baseUri);
        return apiObject == null ? null : _newWrapper(apiObject, array, baseUri);
    }

    public A getApiObject(URI baseUri, String token, String systemWWN, String uid) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(baseUri, token, systemWWN);
        A apiObject = getApiObject(array, uid, baseUri);
        if (apiObject == null) {
            throw ErrorsUtil.makeObjectNotFound(getObjectDescription(), uid);
        }
        return apiObject;
    }

    /** Default: every object of class A that the data store holds for the array. */
    protected Iterable<A> getApiObjects(TPDStorageArray array, URI baseUri, String token) throws BaseException {
        Class<A> type = apiObjectClass();
        List<A> result = new ArrayList<>();
        for (TPDBaseObject object : TPDDataStore.getInstance().getAll(type, array.getArrayUID())) {
            if (type.isInstance(object)) {
                result.add(type.cast(object));
            }
        }
        return result;
    }

    /** Default: the object of class A with that UID on the array, or null. */
    protected A getApiObject(TPDStorageArray array, String uid, URI baseUri) throws BaseException {
        Class<A> type = apiObjectClass();
        TPDBaseObject object = uid == null ? null : TPDDataStore.getInstance().get(uid);
        if (type.isInstance(object) && array.getArrayUID().equals(object.getArrayUID())) {
            return type.cast(object);
        }
        return null;
    }

    protected abstract W newWrapper(A apiObject, TPDStorageArray array, URI baseUri) throws BaseException, TPDException;

    /** A wrapper made while a capacity unit was asked for shows its capacities in that unit. */
    protected W _newWrapper(A apiObject, TPDStorageArray array, URI baseUri) throws BaseException {
        UserPreferences.setRequestCapacityUnit(capacityUnit);
        try {
            return newWrapper(apiObject, array, baseUri);
        } catch (TPDException e) {
            throw new BaseException(e);
        } finally {
            UserPreferences.setRequestCapacityUnit(null);
        }
    }

    /**
     * Keeps the objects in domains the session user may see on the array: all of them for a user with a
     * global (domain ID 0) privilege there, else those of its domains (a domain is in itself).
     */
    protected IList<A> filterByDomain(Iterable<A> objects, TPDStorageArray array, URI baseUri, String token)
            throws BaseException {
        List<A> result = new ArrayList<>();
        if (objects == null) {
            return IList.of(result);
        }
        List<String> domains = SessionCommunicator.getSessionUserDomains(baseUri, token, array.getArrayUID());
        for (A object : objects) {
            String domain = object instanceof TPDDomain ? object.getName() : object.getDomain();
            if (domains == null || domains.contains(domain)) {
                result.add(object);
            }
        }
        return IList.of(result);
    }

    private void addWrappers(List<W> result, TPDStorageArray array, URI baseUri, String token) throws BaseException {
        Iterable<A> objects = getApiObjects(array, baseUri, token);
        if (objects != null) {
            for (A object : objects) {
                result.add(_newWrapper(object, array, baseUri));
            }
        }
    }

    private static Collection<String> accessibleSystems(URI baseUri, String token) throws BaseException {
        Collection<String> systems = SessionCommunicator.getAccessibleSystems(baseUri, token);
        return systems == null ? new ArrayList<>() : systems;
    }

    /** A's class, read from the type arguments given to GetApiObjects by the (possibly anonymous) subclass. */
    @SuppressWarnings("unchecked")
    private Class<A> apiObjectClass() {
        Class<?> c = getClass();
        while (c.getSuperclass() != GetApiObjects.class) {
            c = c.getSuperclass();
        }
        Type type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[1];
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        return type instanceof Class ? (Class<A>) type : (Class<A>) TPDBaseObject.class;
    }
}
