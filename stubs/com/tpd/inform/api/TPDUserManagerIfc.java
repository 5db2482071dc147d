// Stand-in for the array client API: the user manager (domains, users, roles, connections, LDAP, federation copies).
package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.ldap.op.TPDUpdateLdapConfig;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.user.TPDUserConnection;
import com.tpd.inform.data.user.TPDUserRole;
import com.tpd.inform.datastore.immutable.IList;

import java.util.Collection;
import java.util.List;

public interface TPDUserManagerIfc {

    IList<TPDDomain> getDomains(TPDStorageArray array);

    IList<TPDDomain> getDomains(TPDStorageArray array, boolean includeNoneDomain) throws TPDException;

    TPDDomain getDomain(TPDStorageArray array, long domainId);

    TPDDomain getDomain(TPDStorageArray array, String name);

    void createDomain(TPDStorageArray array, String name, String comments, long maxVvRetentionSecs) throws TPDException;

    void updateDomain(TPDDomain domain, String newName, String comments, long maxVvRetentionSecs) throws TPDException;

    void removeDomain(TPDDomain domain) throws TPDException;

    boolean isEmpty(TPDDomain domain);

    String getDomainHashKey(String domainName, String systemWWN);

    TPDBaseObject getObject(String uid);

    List<TPDUserRole> getUserRoles(TPDStorageArray array);

    TPDUserRole getUserRoleByUID(TPDStorageArray array, String uid);

    List<TPDArrayUser> getRealTimeArrayUsers(TPDStorageArray array);

    TPDArrayUser createArrayUser(TPDStorageArray array, String name, String password, boolean unused,
            TPDDomain domain, TPDUserRole role) throws TPDException;

    void addToArrayUser(TPDArrayUser user, TPDDomain domain, TPDUserRole role) throws TPDException;

    void removeFromArrayUser(TPDArrayUser user, TPDDomain domain) throws TPDException;

    void setPassword(TPDArrayUser user, String newPassword) throws TPDException;

    void removeArrayUser(TPDArrayUser user) throws TPDException;

    boolean isReservedUser(TPDArrayUser user);

    boolean hasScheduledTask(TPDArrayUser user);

    boolean checkPassword(TPDStorageArray array, String user, String password, List<String> messages) throws TPDException;

    TPDArrayUser getCurrentArrayUser(TPDStorageArray array) throws TPDException;

    List<TPDUserConnection> getCachedUserConnections(TPDStorageArray array);

    List<TPDUserConnection> getCachedUserConnections();

    void dropUserConnection(TPDUserConnection connection) throws TPDException;

    TPDUserConnection addUserConnection(TPDStorageArray array, String userName, String appName, String ipAddress);

    TPDLdapConfig getLdapConfig(TPDStorageArray array) throws TPDException;

    void saveLdapConfig(TPDStorageArray array, TPDUpdateLdapConfig update) throws TPDException;

    void clearLdapConfig(TPDStorageArray array) throws TPDException;

    void copyLDAPConfig(TPDStorageArray src, TPDStorageArray dst) throws TPDException;

    void setCredential(String user, String password, String authMethod) throws TPDException;

    Collection<TPDBaseObject> copyDomains(TPDStorageArray src, TPDStorageArray dst,
            Collection<? extends TPDBaseObject> domains) throws TPDException;

    Collection<TPDBaseObject> copyUsers(TPDStorageArray src, TPDStorageArray dst, List<TPDBaseObject> users,
            boolean withPassword) throws TPDException;
}
