// Stand-in for the array client API: the user manager, working on the arrays' in-memory stores.
package com.tpd.inform.api.impl;

import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.comm.TPDConnectionState;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.ldap.op.TPDUpdateLdapConfig;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.user.TPDDomainPriv;
import com.tpd.inform.data.user.TPDStaticRole;
import com.tpd.inform.data.user.TPDUserConnection;
import com.tpd.inform.data.user.TPDUserRole;
import com.tpd.inform.data.user.op.TPDSetDomain;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class UserManager implements TPDUserManagerIfc {
    // A reserved (built-in) account may be neither edited nor deleted.
    public static final String RESERVED_USER = "admin-reserved";

    private static final AtomicLong PIDS = new AtomicLong(1000);
    private final ThreadLocal<String> credentialUser = new ThreadLocal<>();

    static List<TPDUserRole> builtInRoles(String wwn) {
        List<TPDUserRole> roles = new ArrayList<>();
        for (TPDStaticRole s : TPDStaticRole.values()) {
            TPDUserRole r = new TPDUserRole(s, wwn);
            r.getRbacRole().setUID(wwn + ":rbacrole:" + r.getName());
            roles.add(r);
        }
        return roles;
    }

    private static ArrayStore store(TPDStorageArray array) throws TPDException {
        return ArrayStore.get(array);
    }

    private static ArrayStore storeOrNull(TPDBaseObject obj) {
        return obj == null ? null : ArrayStore.of(obj.getArrayUID());
    }

    // --- domains ---

    @Override
    public IList<TPDDomain> getDomains(TPDStorageArray array) {
        ArrayStore s = storeOrNull(array);
        return IList.of(s == null ? new ArrayList<TPDDomain>() : s.domains);
    }

    @Override
    public IList<TPDDomain> getDomains(TPDStorageArray array, boolean includeNoneDomain) {
        List<TPDDomain> list = new ArrayList<>();
        if (includeNoneDomain) {
            list.add(TPDDomain.makeNoneDomain(array.getUID()));
        }
        list.addAll(getDomains(array));
        return IList.of(list);
    }

    @Override
    public TPDDomain getDomain(TPDStorageArray array, long domainId) {
        if (domainId == 0) {
            return TPDDomain.makeNoneDomain(array.getUID());
        }
        for (TPDDomain d : getDomains(array)) {
            if (d.getID() == domainId) {
                return d;
            }
        }
        return null;
    }

    @Override
    public TPDDomain getDomain(TPDStorageArray array, String name) {
        ArrayStore s = storeOrNull(array);
        return s == null ? null : s.byName(s.domains, name);
    }

    @Override
    public void createDomain(TPDStorageArray array, String name, String comments, long maxVvRetentionSecs)
            throws TPDException {
        ArrayStore s = store(array);
        if (name == null || name.isEmpty() || s.byName(s.domains, name) != null) {
            throw new TPDException("Domain " + name + " already exists or has no name");
        }
        if (s.domains.size() >= s.maxDomains) {
            throw new TPDException("The domain limit of " + s.array.getName() + " is reached");
        }
        TPDDomain d = new TPDDomain();
        d.setName(name);
        d.setID(s.nextId());
        d.setComments(comments);
        d.setMaxVolumeRetention(maxVvRetentionSecs);
        d.setCreateDate(Calendar.getInstance());
        d.setCreatedBy(credentialUser.get());
        d.setParentUID(array.getUID());
        d.setSetNames(new ArrayList<String>());
        s.domains.add(s.add(d));
    }

    @Override
    public void updateDomain(TPDDomain domain, String newName, String comments, long maxVvRetentionSecs)
            throws TPDException {
        ArrayStore s = ArrayStore.get(domain);
        TPDDomain d = (TPDDomain) s.find(domain.getUID());
        if (d == null) {
            throw new TPDException("Domain " + domain.getName() + " does not exist");
        }
        if (newName != null && !newName.equals(d.getName())) {
            if (s.byName(s.domains, newName) != null) {
                throw new TPDException("Domain " + newName + " already exists");
            }
            renameDomainReferences(s, d.getName(), newName);
            d.setName(newName);
        }
        if (comments != null) {
            d.setComments(comments);
        }
        d.setMaxVolumeRetention(maxVvRetentionSecs == TPDSetDomain.UNSET_MAX_VV_RETENTION ? -1 : maxVvRetentionSecs);
        ArrayStore.stamp(d);
    }

    private static void renameDomainReferences(ArrayStore s, String oldName, String newName) {
        for (TPDBaseObject o : s.all()) {
            if (oldName.equals(o.getDomain()) && !(o instanceof TPDDomain)) {
                o.setDomain(newName);
                ArrayStore.stamp(o);
            }
        }
        for (TPDArrayUser u : s.users) {
            for (TPDDomainPriv p : privs(u)) {
                if (oldName.equals(p.getDomain())) {
                    p.setName(newName);
                    p.setDomain(newName);
                }
            }
        }
        for (TPDObjectSet set : s.sets(TPDObjectSetType.DOMAIN)) {
            if (set.getMembers() != null && set.getMembers().remove(oldName)) {
                set.getMembers().add(newName);
                ArrayStore.stamp(set);
            }
        }
    }

    @Override
    public void removeDomain(TPDDomain domain) throws TPDException {
        ArrayStore s = ArrayStore.get(domain);
        TPDBaseObject d = s.find(domain.getUID());
        if (!(d instanceof TPDDomain)) {
            throw new TPDException("Domain " + domain.getName() + " does not exist");
        }
        if (!isEmpty((TPDDomain) d)) {
            throw new TPDException("Domain " + domain.getName() + " is not empty");
        }
        s.domains.remove(d);
        for (TPDObjectSet set : s.sets(TPDObjectSetType.DOMAIN)) {
            if (set.getMembers() != null && set.getMembers().remove(d.getName())) {
                ArrayStore.stamp(set);
            }
        }
    }

    @Override
    public boolean isEmpty(TPDDomain domain) {
        ArrayStore s = storeOrNull(domain);
        if (s == null) {
            return true;
        }
        String name = domain.getName();
        List<TPDBaseObject> inDomain = new ArrayList<>();
        inDomain.addAll(s.cpgs);
        inDomain.addAll(s.hosts);
        inDomain.addAll(s.volumes);
        inDomain.addAll(s.sets(null));
        for (TPDBaseObject o : inDomain) {
            if (name != null && name.equals(o.getDomain())) {
                return false;
            }
        }
        for (TPDArrayUser u : s.users) {
            for (TPDDomainPriv p : privs(u)) {
                if (p.getDomainID() == domain.getID()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String getDomainHashKey(String domainName, String systemWWN) {
        return systemWWN + domainName;
    }

    @Override
    public TPDBaseObject getObject(String uid) {
        for (ArrayStore s : ArrayStore.arrays()) {
            TPDBaseObject o = s.find(uid);
            if (o != null && !(o instanceof TPDStorageArray)) {
                return o;
            }
        }
        return null;
    }

    // --- roles and users ---

    @Override
    public List<TPDUserRole> getUserRoles(TPDStorageArray array) {
        ArrayStore s = storeOrNull(array);
        return s == null ? new ArrayList<TPDUserRole>() : new ArrayList<>(s.roles);
    }

    @Override
    public TPDUserRole getUserRoleByUID(TPDStorageArray array, String uid) {
        for (TPDUserRole r : getUserRoles(array)) {
            if (r.getUID().equals(uid)) {
                return r;
            }
        }
        return null;
    }

    @Override
    public List<TPDArrayUser> getRealTimeArrayUsers(TPDStorageArray array) {
        ArrayStore s = storeOrNull(array);
        return s == null ? new ArrayList<TPDArrayUser>() : new ArrayList<>(s.users);
    }

    private static List<TPDDomainPriv> privs(TPDArrayUser u) {
        return u.getDomainPriv() == null ? new ArrayList<TPDDomainPriv>() : u.getDomainPriv();
    }

    private static TPDDomainPriv makePriv(ArrayStore s, TPDDomain domain, TPDUserRole role) {
        long id = domain == null ? 0 : domain.getID();
        TPDDomainPriv p = new TPDDomainPriv(id, id == 0 ? null : domain.getName(), role, Boolean.FALSE);
        p.setName(p.getDomain());
        p.setArrayUID(s.array.getUID());
        p.setUID(s.array.getUID() + ":priv:" + id + ":" + role.getName());
        return p;
    }

    private static TPDUserRole checkRole(ArrayStore s, TPDUserRole role) throws TPDException {
        TPDUserRole r = role == null ? null : s.byName(s.roles, role.getName());
        if (r == null) {
            throw new TPDException("Role " + role + " does not exist on " + s.array.getName());
        }
        return r;
    }

    private static TPDDomain checkDomain(ArrayStore s, TPDDomain domain) throws TPDException {
        if (domain == null || domain.getID() == 0) {
            return null;
        }
        TPDDomain d = s.byName(s.domains, domain.getName());
        if (d == null) {
            throw new TPDException("Domain " + domain.getName() + " does not exist on " + s.array.getName());
        }
        return d;
    }

    private static void updatePrimaryDomain(TPDArrayUser u) {
        List<TPDDomainPriv> privs = privs(u);
        for (int i = 0; i < privs.size(); i++) {
            privs.get(i).setDefault(i == 0);
        }
        u.setDomain(privs.isEmpty() ? null : privs.get(0).getDomain());
        ArrayStore.stamp(u);
    }

    @Override
    public TPDArrayUser createArrayUser(TPDStorageArray array, String name, String password, boolean unused,
            TPDDomain domain, TPDUserRole role) throws TPDException {
        ArrayStore s = store(array);
        if (name == null || name.isEmpty() || s.byName(s.users, name) != null) {
            throw new TPDException("User " + name + " already exists or has no name");
        }
        checkPasswordRule(name, password);
        TPDDomain d = checkDomain(s, domain);
        TPDUserRole r = checkRole(s, role);
        TPDArrayUser u = new TPDArrayUser();
        u.setName(name);
        List<TPDDomainPriv> privs = new ArrayList<>();
        privs.add(makePriv(s, d, r));
        u.setDomainPriv(privs);
        s.add(u);
        s.passwords.put(u.getUID(), password);
        updatePrimaryDomain(u);
        s.users.add(u);
        return u;
    }

    private static TPDArrayUser liveUser(ArrayStore s, TPDArrayUser user) throws TPDException {
        TPDBaseObject u = s.find(user.getUID());
        if (!(u instanceof TPDArrayUser)) {
            throw new TPDException("User " + user.getName() + " does not exist");
        }
        return (TPDArrayUser) u;
    }

    // The array's password rule: a password may not be the user name.
    private static void checkPasswordRule(String name, String password) throws TPDException {
        if (password != null && password.equals(name)) {
            throw new TPDException("The password of user " + name + " may not be the user name");
        }
    }

    @Override
    public void addToArrayUser(TPDArrayUser user, TPDDomain domain, TPDUserRole role) throws TPDException {
        ArrayStore s = ArrayStore.get(user);
        TPDArrayUser u = liveUser(s, user);
        TPDDomain d = checkDomain(s, domain);
        TPDUserRole r = checkRole(s, role);
        if (TPDStaticRole.SERVICE.toString().equals(r.getName())) {
            throw new TPDException("The service role cannot be added to an existing user");
        }
        List<TPDDomainPriv> privs = new ArrayList<>(privs(u));
        long id = d == null ? 0 : d.getID();
        privs.removeIf(p -> p.getDomainID() == id);
        privs.add(makePriv(s, d, r));
        u.setDomainPriv(privs);
        updatePrimaryDomain(u);
    }

    @Override
    public void removeFromArrayUser(TPDArrayUser user, TPDDomain domain) throws TPDException {
        ArrayStore s = ArrayStore.get(user);
        TPDArrayUser u = liveUser(s, user);
        long id = domain == null ? 0 : domain.getID();
        List<TPDDomainPriv> privs = new ArrayList<>(privs(u));
        if (!privs.removeIf(p -> p.getDomainID() == id)) {
            throw new TPDException("User " + u.getName() + " has no privilege in domain "
                    + (domain == null ? "-" : domain.getName()));
        }
        u.setDomainPriv(privs);
        updatePrimaryDomain(u);
    }

    @Override
    public void setPassword(TPDArrayUser user, String newPassword) throws TPDException {
        ArrayStore s = ArrayStore.get(user);
        TPDArrayUser u = liveUser(s, user);
        checkPasswordRule(u.getName(), newPassword);
        s.passwords.put(u.getUID(), newPassword);
        ArrayStore.stamp(u);
    }

    @Override
    public void removeArrayUser(TPDArrayUser user) throws TPDException {
        ArrayStore s = ArrayStore.get(user);
        TPDArrayUser u = liveUser(s, user);
        if (isReservedUser(u)) {
            throw new TPDException("User " + u.getName() + " is reserved");
        }
        s.users.remove(u);
        s.passwords.remove(u.getUID());
    }

    @Override
    public boolean isReservedUser(TPDArrayUser user) {
        return user != null && RESERVED_USER.equals(user.getName());
    }

    @Override
    public boolean hasScheduledTask(TPDArrayUser user) {
        ArrayStore s = storeOrNull(user);
        return s != null && s.schedules.containsValue(user.getName());
    }

    @Override
    public boolean checkPassword(TPDStorageArray array, String user, String password, List<String> messages)
            throws TPDException {
        ArrayStore s = store(array);
        TPDArrayUser u = s.byName(s.users, user);
        boolean ok = u != null && password != null && password.equals(s.passwords.get(u.getUID()));
        if (messages != null) {
            if (u == null) {
                messages.add("User " + user + " is not a user of " + s.array.getName());
            } else {
                messages.add(ok ? "User " + user + " authenticated on " + s.array.getName()
                        : "Invalid password for user " + user + " on " + s.array.getName());
            }
        }
        return ok;
    }

    @Override
    public TPDArrayUser getCurrentArrayUser(TPDStorageArray array) {
        ArrayStore s = storeOrNull(array);
        return s == null ? null : s.byName(s.users, credentialUser.get());
    }

    // --- connections ---

    @Override
    public List<TPDUserConnection> getCachedUserConnections(TPDStorageArray array) {
        ArrayStore s = storeOrNull(array);
        return s == null ? new ArrayList<TPDUserConnection>() : new ArrayList<>(s.connections);
    }

    @Override
    public List<TPDUserConnection> getCachedUserConnections() {
        List<TPDUserConnection> all = new ArrayList<>();
        for (ArrayStore s : ArrayStore.arrays()) {
            all.addAll(s.connections);
        }
        return all;
    }

    @Override
    public void dropUserConnection(TPDUserConnection connection) throws TPDException {
        ArrayStore s = ArrayStore.get(connection);
        TPDBaseObject c = s.find(connection.getUID());
        if (!(c instanceof TPDUserConnection)) {
            throw new TPDException("Connection " + connection.getPid() + " does not exist");
        }
        s.connections.remove(c);
    }

    @Override
    public TPDUserConnection addUserConnection(TPDStorageArray array, String userName, String appName,
            String ipAddress) {
        ArrayStore s = ArrayStore.of(array.getUID());
        TPDArrayUser u = s.byName(s.users, userName);
        TPDUserConnection c = new TPDUserConnection();
        long pid = PIDS.incrementAndGet();
        c.setName(userName);
        c.setPid(pid);
        c.setUID(s.array.getUID() + ":connection:" + pid);
        c.setAppName(appName);
        c.setIpAddress(ipAddress);
        c.setAppHost(ipAddress);
        c.setClient("API");
        c.setConnectTime(Calendar.getInstance());
        c.setCurrent(Boolean.FALSE);
        c.setSecure(Boolean.TRUE);
        c.setTimedOut(Boolean.FALSE);
        if (u != null) {
            c.setDomainPriv(new ArrayList<>(privs(u)));
            c.setDomain(u.getDomain());
        }
        s.connections.add(s.add(c));
        return c;
    }

    // --- LDAP ---

    @Override
    public TPDLdapConfig getLdapConfig(TPDStorageArray array) throws TPDException {
        return store(array).ldapConfig;
    }

    @Override
    public synchronized void saveLdapConfig(TPDStorageArray array, TPDUpdateLdapConfig update) throws TPDException {
        ArrayStore s = store(array);
        if (s.array.getConnectionState() != TPDConnectionState.CONNECTED) {
            throw new TPDException(s.array.getName() + " is not connected");
        }
        Map<String, List<String>> params = new HashMap<>();
        if (s.ldapConfig != null && s.ldapConfig.getParams() != null) {
            params.putAll(s.ldapConfig.getParams());
        }
        update.applyTo(params);
        setLdapParams(s, params);
    }

    private static void setLdapParams(ArrayStore s, Map<String, List<String>> params) {
        TPDLdapConfig config = s.ldapConfig;
        if (config == null) {
            config = new TPDLdapConfig();
            config.setParentUID(s.array.getUID());
            s.add(config);
        }
        config.setParams(params);
        config.setName(config.getLdapServerHostName() != null ? config.getLdapServerHostName() : config.getLdapServer());
        ArrayStore.stamp(config);
        s.ldapConfig = config;
    }

    @Override
    public void clearLdapConfig(TPDStorageArray array) throws TPDException {
        store(array).ldapConfig = null;
    }

    @Override
    public void copyLDAPConfig(TPDStorageArray src, TPDStorageArray dst) throws TPDException {
        TPDLdapConfig config = store(src).ldapConfig;
        if (config == null) {
            throw new TPDException("LDAP is not configured on " + src.getName());
        }
        Map<String, List<String>> params = new HashMap<>();
        for (Map.Entry<String, List<String>> e : config.getParams().entrySet()) {
            params.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        setLdapParams(store(dst), params);
    }

    // --- federation copies ---

    @Override
    public void setCredential(String user, String password, String authMethod) {
        credentialUser.set(user);
    }

    @Override
    public Collection<TPDBaseObject> copyDomains(TPDStorageArray src, TPDStorageArray dst,
            Collection<? extends TPDBaseObject> domains) throws TPDException {
        ArrayStore d = store(dst);
        List<TPDBaseObject> copied = new ArrayList<>();
        for (TPDBaseObject o : domains) {
            TPDDomain srcDomain = (TPDDomain) o;
            if (d.byName(d.domains, srcDomain.getName()) == null) {
                createDomain(dst, srcDomain.getName(), srcDomain.getComments(), srcDomain.getMaxVolumeRetention());
            }
            // the copy carries the source's set names: the caller adds it to those sets on dst
            TPDDomain copy = new TPDDomain();
            copy.setName(srcDomain.getName());
            copy.setArrayUID(dst.getUID());
            copy.setSetNames(srcDomain.getSetNames() == null ? null : new ArrayList<>(srcDomain.getSetNames()));
            copied.add(copy);
        }
        return copied;
    }

    @Override
    public Collection<TPDBaseObject> copyUsers(TPDStorageArray src, TPDStorageArray dst, List<TPDBaseObject> users,
            boolean withPassword) throws TPDException {
        ArrayStore s = store(src);
        ArrayStore d = store(dst);
        List<TPDBaseObject> copied = new ArrayList<>();
        for (TPDBaseObject o : users) {
            TPDArrayUser srcUser = liveUser(s, (TPDArrayUser) o);
            List<TPDDomainPriv> privs = new ArrayList<>();
            for (TPDDomainPriv p : privs(srcUser)) {
                TPDDomain dom = null;
                if (p.getDomainID() != 0) {
                    dom = d.byName(d.domains, p.getDomain());
                    if (dom == null) {
                        throw new TPDException("Domain " + p.getDomain() + " of user " + srcUser.getName()
                                + " does not exist on " + dst.getName());
                    }
                }
                privs.add(makePriv(d, dom, checkRole(d, p.getUserRole())));
            }
            TPDArrayUser u = d.byName(d.users, srcUser.getName());
            if (u == null) {
                u = new TPDArrayUser();
                u.setName(srcUser.getName());
                d.add(u);
                d.users.add(u);
            }
            u.setDomainPriv(privs);
            if (withPassword) {
                d.passwords.put(u.getUID(), s.passwords.get(srcUser.getUID()));
            }
            updatePrimaryDomain(u);
            copied.add(u);
        }
        return copied;
    }
}
