// Stand-in for the array client API: the global object cache; a live view of the registered arrays' content.
package com.tpd.inform.datastore;

import com.tpd.inform.api.impl.ArrayStore;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TPDDataStore implements TPDDataStoreInterface {
    private static final TPDDataStore INSTANCE = new TPDDataStore();

    // Entries removed from the cache: hidden until the object changes again (a new lastUpdated instance).
    private final Map<String, Object> evicted = new ConcurrentHashMap<>();

    public static TPDDataStore getInstance() {
        return INSTANCE;
    }

    private boolean visible(TPDBaseObject o) {
        Object mark = evicted.get(o.getUID() == null ? "" : o.getUID());
        if (mark == null) {
            return true;
        }
        if (mark != stampOf(o)) {
            evicted.remove(o.getUID());
            return true;
        }
        return false;
    }

    private static Object stampOf(TPDBaseObject o) {
        Calendar c = o.getLastUpdated();
        return c == null ? o : c;
    }

    @Override
    public TPDBaseObject get(String uid) {
        for (ArrayStore s : ArrayStore.arrays()) {
            TPDBaseObject o = s.find(uid);
            if (o != null) {
                return visible(o) ? o : null;
            }
        }
        return null;
    }

    public boolean contains(Class<?> type, String uid) {
        TPDBaseObject o = get(uid);
        return o != null && type.isInstance(o);
    }

    public void remove(Class<?> type, String uid) {
        TPDBaseObject o = get(uid);
        if (o != null && type.isInstance(o)) {
            evicted.put(uid, stampOf(o));
        }
    }

    public TPDBaseObject getObjectSetByName(TPDObjectSetType type, String arrayWWN, String name) throws TPDException {
        ArrayStore s = ArrayStore.of(arrayWWN);
        TPDBaseObject o = s == null ? null : s.set(type, name);
        return o != null && visible(o) ? o : null;
    }

    @Override
    public IList<TPDBaseObject> getByNames(Class<?> type, String arrayWWN, List<String> names) throws TPDException {
        List<TPDBaseObject> found = new ArrayList<>();
        for (TPDBaseObject o : getAll(type, arrayWWN)) {
            if (names != null && names.contains(o.getName())) {
                found.add(o);
            }
        }
        return IList.of(found);
    }

    public List<TPDBaseObject> getAll(Class<?> type, String arrayWWN) {
        List<TPDBaseObject> found = new ArrayList<>();
        ArrayStore s = ArrayStore.of(arrayWWN);
        if (s != null) {
            for (TPDBaseObject o : s.all()) {
                if (type.isInstance(o) && visible(o)) {
                    found.add(o);
                }
            }
        }
        return found;
    }
}
