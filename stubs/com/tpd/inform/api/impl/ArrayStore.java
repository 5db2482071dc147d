// Stand-in for the array client API: the in-memory content of one array (or import-source system).
package com.tpd.inform.api.impl;

import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFsGroup;
import com.tpd.inform.data.file.TPDFsUser;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.user.TPDUserConnection;
import com.tpd.inform.data.user.TPDUserRole;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ArrayStore {
    private static final Map<String, ArrayStore> STORES = new LinkedHashMap<>();

    public final TPDStorageArray array;
    public final boolean importSource;
    public final List<TPDDomain> domains = new CopyOnWriteArrayList<>();
    public final List<TPDArrayUser> users = new CopyOnWriteArrayList<>();
    public final Map<String, String> passwords = new HashMap<>();
    public final List<TPDUserRole> roles = new CopyOnWriteArrayList<>();
    public TPDLdapConfig ldapConfig;
    public final List<TPDUserConnection> connections = new CopyOnWriteArrayList<>();
    public final List<TPDHost> hosts = new CopyOnWriteArrayList<>();
    public final Map<String, List<String>> hostPorts = new HashMap<>();
    public final Map<String, String> hostOs = new HashMap<>();
    public final List<TPDObjectSet> objectSets = new CopyOnWriteArrayList<>();
    public final List<TPDCpg> cpgs = new CopyOnWriteArrayList<>();
    public final List<TPDVolume> volumes = new CopyOnWriteArrayList<>();
    public final List<TPDFsGroup> fsGroups = new CopyOnWriteArrayList<>();
    public final List<TPDFsUser> fsUsers = new CopyOnWriteArrayList<>();
    public final List<String> ntpServers = new CopyOnWriteArrayList<>();
    public final Map<String, String> snmpConfig = new LinkedHashMap<>();
    public final Map<String, String> syslogConfig = new LinkedHashMap<>();
    // scheduled tasks: schedule name -> name of the user it runs as
    public final Map<String, String> schedules = new LinkedHashMap<>();
    // the array's password length limits
    public volatile long minPasswordLength = 6;
    public volatile long maxPasswordLength = 32;
    // the array's domain limit
    public volatile int maxDomains = Integer.MAX_VALUE;
    long nextId = 1;

    private ArrayStore(TPDStorageArray array, boolean importSource) {
        this.array = array;
        this.importSource = importSource;
    }

    static synchronized void register(TPDStorageArray array, boolean importSource, List<TPDUserRole> builtInRoles) {
        ArrayStore s = new ArrayStore(array, importSource);
        for (TPDUserRole r : builtInRoles) {
            s.roles.add(s.add(r));
        }
        STORES.put(array.getUID(), s);
    }

    public static void register(TPDStorageArray array, boolean importSource) {
        register(array, importSource, importSource ? new ArrayList<>() : UserManager.builtInRoles(array.getUID()));
    }

    public static synchronized void clearAll() {
        STORES.clear();
    }

    // The store of a registered array or import-source system, or null.
    public static synchronized ArrayStore of(String wwn) {
        return wwn == null ? null : STORES.get(wwn);
    }

    public static ArrayStore get(TPDBaseObject obj) throws TPDException {
        ArrayStore s = obj == null ? null : of(obj.getArrayUID());
        if (s == null) {
            throw new TPDException("Unknown storage system " + (obj == null ? null : obj.getArrayUID()));
        }
        return s;
    }

    public static TPDStorageArray array(String wwn) {
        ArrayStore s = of(wwn);
        return s == null || s.importSource ? null : s.array;
    }

    public static synchronized List<String> arrayUIDs() {
        List<String> uids = new ArrayList<>();
        for (ArrayStore s : STORES.values()) {
            if (!s.importSource) {
                uids.add(s.array.getUID());
            }
        }
        return uids;
    }

    public static synchronized List<ArrayStore> arrays() {
        List<ArrayStore> list = new ArrayList<>();
        for (ArrayStore s : STORES.values()) {
            if (!s.importSource) {
                list.add(s);
            }
        }
        return list;
    }

    // Every object this array holds, as the data store sees it.
    public List<TPDBaseObject> all() {
        List<TPDBaseObject> all = new ArrayList<>();
        all.add(array);
        all.addAll(domains);
        all.addAll(users);
        all.addAll(roles);
        if (ldapConfig != null) {
            all.add(ldapConfig);
        }
        all.addAll(connections);
        all.addAll(hosts);
        all.addAll(objectSets);
        all.addAll(cpgs);
        all.addAll(volumes);
        all.addAll(fsGroups);
        all.addAll(fsUsers);
        return all;
    }

    public TPDBaseObject find(String uid) {
        for (TPDBaseObject o : all()) {
            if (uid != null && uid.equals(o.getUID())) {
                return o;
            }
        }
        return null;
    }

    public <T extends TPDBaseObject> T byName(List<T> list, String name) {
        for (T o : list) {
            if (name != null && name.equals(o.getName())) {
                return o;
            }
        }
        return null;
    }

    public TPDObjectSet set(TPDObjectSetType type, String name) {
        for (TPDObjectSet s : objectSets) {
            if (s.getName() != null && s.getName().equals(name) && s.getSetType() == type) {
                return s;
            }
        }
        return null;
    }

    public List<TPDObjectSet> sets(TPDObjectSetType type) {
        List<TPDObjectSet> list = new ArrayList<>();
        for (TPDObjectSet s : objectSets) {
            if (type == null || s.getSetType() == type) {
                list.add(s);
            }
        }
        return list;
    }

    // Gives a new object its array UID and UID (unique on this array) and stamps it.
    public <T extends TPDBaseObject> T add(T obj) {
        obj.setArrayUID(array.getUID());
        if (!(obj instanceof TPDUserConnection)) {
            TPDUidUtil.setUID(array.getUID(), obj);
            String uid = obj.getUID();
            for (int i = 2; find(obj.getUID()) != null; i++) {
                obj.setUID(uid + "." + i);
            }
        }
        stamp(obj);
        return obj;
    }

    // Marks an object as changed: a new lastUpdated instance (the data store and the waits rely on it).
    public static void stamp(TPDBaseObject obj) {
        obj.setLastUpdated(Calendar.getInstance());
    }

    public synchronized long nextId() {
        return nextId++;
    }
}
