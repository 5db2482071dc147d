// Stand-in for the array client API: lists what an array holds for federation copies and compares arrays.
package com.tpd.inform.api.internal.util;

import com.tpd.inform.api.impl.ArrayStore;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDDomainPriv;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TPDFederationConsistencyUtil {
    public static final int SETTINGS = 0;
    public static final int DOMAINS = 1;
    public static final int DOMAINSETS = 2;
    public static final int HOSTS = 3;
    public static final int HOSTSETS = 4;
    public static final int USERS = 5;

    private static final TPDFederationConsistencyUtil INSTANCE = new TPDFederationConsistencyUtil();

    public static TPDFederationConsistencyUtil getInstance() {
        return INSTANCE;
    }

    // The items as the user sees them: a user authorized in named domains only sees those domains.
    public ItemsInArray getItemsInArray(TPDStorageArray array, String user, String password, String authMethod) {
        ItemsInArray items = new ItemsInArray();
        ArrayStore s = array == null ? null : ArrayStore.of(array.getUID());
        if (s != null) {
            List<String> seen = userDomains(s, user);
            s.domains.stream().filter(d -> seen == null || seen.contains(d.getName())).forEach(items::addDomain);
            s.sets(TPDObjectSetType.DOMAIN).forEach(items::addDomain);
            s.hosts.forEach(items::addHost);
            s.sets(TPDObjectSetType.HOST).forEach(items::addHost);
            s.users.forEach(items::addUser);
            settings(s).keySet().forEach(items::addSetting);
        }
        return items;
    }

    // The domains the user sees on the array: null (all) for a global (domain ID 0) authorization or an unknown user.
    private static List<String> userDomains(ArrayStore s, String user) {
        TPDArrayUser u = s.byName(s.users, user);
        if (u == null || u.getDomainPriv() == null) {
            return null;
        }
        List<String> domains = new ArrayList<>();
        for (TPDDomainPriv priv : u.getDomainPriv()) {
            if (priv.getDomainID() == 0) {
                return null;
            }
            domains.add(priv.getDomain());
        }
        return domains;
    }

    // The settings an array has, by name ("LDAP", "NTP", "SNMP", "SYSLOG"), with their values.
    private static Map<String, Object> settings(ArrayStore s) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (s.ldapConfig != null) {
            map.put("LDAP", s.ldapConfig.getParams());
        }
        if (!s.ntpServers.isEmpty()) {
            map.put("NTP", new ArrayList<>(s.ntpServers));
        }
        if (!s.snmpConfig.isEmpty()) {
            map.put("SNMP", new LinkedHashMap<>(s.snmpConfig));
        }
        if (!s.syslogConfig.isEmpty()) {
            map.put("SYSLOG", new LinkedHashMap<>(s.syslogConfig));
        }
        return map;
    }

    // Per system, the items (domains and domain sets, hosts and host sets, users, settings) that other systems
    // of the check have and this one lacks, by name; a setting counts as lacking when it is absent or differs
    // from the first system that has it.
    public CheckFederationConsistencyResult checkFederationConsistency(CheckFederationConsistency check, String user,
            String password, String authMethod) {
        Map<TPDStorageArray, ItemsInArray> items = new LinkedHashMap<>();
        Map<String, Object> reference = new LinkedHashMap<>();
        for (TPDStorageArray array : check.getArrays()) {
            ArrayStore s = array == null ? null : ArrayStore.of(array.getUID());
            if (s != null) {
                items.put(s.array, getItemsInArray(s.array, user, password, authMethod));
                settings(s).forEach(reference::putIfAbsent);
            }
        }
        CheckFederationConsistencyResult result = new CheckFederationConsistencyResult();
        for (Map.Entry<TPDStorageArray, ItemsInArray> own : items.entrySet()) {
            ItemsInArray missing = new ItemsInArray();
            for (ItemsInArray other : items.values()) {
                lacking(other.domains, own.getValue().domains, missing.domains);
                lacking(other.hosts, own.getValue().hosts, missing.hosts);
                lacking(other.users, own.getValue().users, missing.users);
            }
            Map<String, Object> ownSettings = settings(ArrayStore.of(own.getKey().getUID()));
            reference.forEach((name, value) -> {
                if (!Objects.equals(value, ownSettings.get(name))) {
                    missing.addSetting(name);
                }
            });
            result.missingItems.put(own.getKey(), missing);
        }
        return result;
    }

    // Adds to missing each object of other whose kind and name is neither in own nor already in missing.
    private static void lacking(List<TPDBaseObject> other, List<TPDBaseObject> own, List<TPDBaseObject> missing) {
        for (TPDBaseObject o : other) {
            if (!containsLike(own, o) && !containsLike(missing, o)) {
                missing.add(o);
            }
        }
    }

    private static boolean containsLike(List<TPDBaseObject> list, TPDBaseObject o) {
        for (TPDBaseObject x : list) {
            if (x.getClass() == o.getClass() && Objects.equals(x.getName(), o.getName())) {
                return true;
            }
        }
        return false;
    }

    public static class ItemsInArray {
        private final List<TPDBaseObject> domains = new ArrayList<>();
        private final List<TPDBaseObject> hosts = new ArrayList<>();
        private final List<TPDBaseObject> users = new ArrayList<>();
        private final List<String> settings = new ArrayList<>();

        public ItemsInArray() {
        }

        // domains and domain sets
        public void addDomain(TPDBaseObject domain) {
            domains.add(domain);
        }

        // hosts and host sets
        public void addHost(TPDBaseObject host) {
            hosts.add(host);
        }

        public void addUser(TPDBaseObject user) {
            users.add(user);
        }

        // a setting present on the array: "LDAP", "NTP", "SNMP" or "SYSLOG"
        public void addSetting(String setting) {
            settings.add(setting);
        }

        public List<TPDBaseObject> getDomains() { return domains; }

        public List<TPDBaseObject> getHosts() { return hosts; }

        public List<TPDBaseObject> getUsers() { return users; }

        public List<String> getSettings() { return settings; }
    }

    // A consistency check over some systems; equal checks (same systems) share one computation.
    public static class CheckFederationConsistency {
        private final List<TPDStorageArray> arrays;

        public CheckFederationConsistency(List<TPDStorageArray> arrays) {
            this.arrays = arrays == null ? new ArrayList<TPDStorageArray>() : new ArrayList<>(arrays);
        }

        public List<TPDStorageArray> getArrays() { return arrays; }

        @Override
        public boolean equals(Object o) {
            return o instanceof CheckFederationConsistency && arrays.equals(((CheckFederationConsistency) o).arrays);
        }

        @Override
        public int hashCode() {
            return arrays.hashCode();
        }
    }

    public static class CheckFederationConsistencyResult {
        private final Map<TPDStorageArray, ItemsInArray> missingItems = new LinkedHashMap<>();

        // per system, the items that system lacks
        public Map<TPDStorageArray, ItemsInArray> getMissingItems() { return missingItems; }
    }
}
