// Stand-in for the console framework: the session and authorization service. Sessions live in memory.
package com.hp.tpd.foundation.intercomm;

import com.hp.tpd.foundation.web.v1.model.session.SessionContextV1;
import com.hp.tpd.foundation.web.v1.model.session.SessionCredentialsV1;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.user.TPDDomainPriv;
import com.tpd.inform.datastore.TPDDataStore;

import org.apache.http.HttpStatus;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SessionCommunicator {

    private static final String NO_DOMAIN = "DOMAIN_###_NONE";

    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();

    private static class Session implements SessionCredentialsV1, SessionContextV1 {
        final String userName;
        final String password;
        final List<String> systems;

        Session(String userName, String password, List<String> systems) {
            this.userName = userName;
            this.password = password;
            this.systems = Collections.unmodifiableList(systems);
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public String getAuthMethod() {
            return "password";
        }

        public Collection<String> getSelectedSystems() {
            return systems;
        }
    }

    /** Console part: checks the password on each registered array and returns a new session token. */
    public static String openSession(String userName, String password) throws BaseException {
        TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();
        List<String> systems = new ArrayList<>();
        List<String> wwns = TPDApi.getInstance().getAllArraysUID();
        for (String wwn : wwns == null ? Collections.<String>emptyList() : wwns) {
            try {
                TPDStorageArray array = TPDApi.getStorageArrayByUID(wwn);
                if (array != null && userManager.checkPassword(array, userName, password, new ArrayList<String>())) {
                    userManager.addUserConnection(array, userName, "Security console", "127.0.0.1");
                    systems.add(wwn);
                }
            } catch (TPDException e) {
                // this array does not accept the user
            }
        }
        if (systems.isEmpty()) {
            throw new BaseException("Login failed for user " + userName, HttpStatus.SC_UNAUTHORIZED);
        }
        String token = UUID.randomUUID().toString();
        SESSIONS.put(token, new Session(userName, password, systems));
        return token;
    }

    private static Session session(String token) throws BaseException {
        Session s = token == null ? null : SESSIONS.get(token);
        if (s == null) {
            throw new BaseException("Session not found", HttpStatus.SC_UNAUTHORIZED);
        }
        return s;
    }

    private static BaseException forbidden(TPDOperation op) {
        return new BaseException("Operation not authorized: " + op, HttpStatus.SC_FORBIDDEN);
    }

    // Whether the session user holds op on that system: a global (ID 0) privilege always counts; a named
    // domain also counts its own privilege; NO_DOMAIN counts only global ones; null counts any privilege.
    private static boolean authorized(Session s, String wwn, String domain, TPDOperation op) {
        if (s == null || wwn == null || !s.systems.contains(wwn)) {
            return false;
        }
        TPDStorageArray array = SystemUtil.getStorageArray(wwn);
        if (array == null) {
            return false;
        }
        TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();
        Long domainId = null;
        if (domain != null && !NO_DOMAIN.equals(domain)) {
            TPDDomain d = userManager.getDomain(array, domain);
            domainId = d == null ? Long.valueOf(0) : Long.valueOf(d.getID());
        }
        List<TPDArrayUser> users = userManager.getRealTimeArrayUsers(array);
        for (TPDArrayUser user : users == null ? Collections.<TPDArrayUser>emptyList() : users) {
            if (!s.userName.equals(user.getName()) || user.getDomainPriv() == null) {
                continue;
            }
            for (TPDDomainPriv priv : user.getDomainPriv()) {
                if (priv.getUserRole() == null || !priv.getUserRole().isAuthorized(op)) {
                    continue;
                }
                if (domain == null || priv.getDomainID() == 0
                        || (domainId != null && priv.getDomainID() == domainId.longValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Names of the domains the session user may see on that array; null when it holds a global privilege there. */
    public static List<String> getSessionUserDomains(URI baseUri, String token, String systemWWN) {
        List<String> domains = new ArrayList<>();
        Session s = SESSIONS.get(String.valueOf(token));
        TPDStorageArray array = s == null || !s.systems.contains(systemWWN) ? null : SystemUtil.getStorageArray(systemWWN);
        if (array == null) {
            return domains;
        }
        TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();
        List<TPDArrayUser> users = userManager.getRealTimeArrayUsers(array);
        for (TPDArrayUser user : users == null ? Collections.<TPDArrayUser>emptyList() : users) {
            if (!s.userName.equals(user.getName()) || user.getDomainPriv() == null) {
                continue;
            }
            for (TPDDomainPriv priv : user.getDomainPriv()) {
                if (priv.getDomainID() == 0) {
                    return null;
                }
                TPDDomain domain = userManager.getDomain(array, priv.getDomainID());
                if (domain != null) {
                    domains.add(domain.getName());
                }
            }
        }
        return domains;
    }

    private static boolean authorizedAnywhere(Session s, String domain, TPDOperation op) {
        for (String wwn : s.systems) {
            if (authorized(s, wwn, domain, op)) {
                return true;
            }
        }
        return false;
    }

    private static boolean permitted(Session s, String wwn, String domain, List<String> objectUIDs, TPDOperation op) {
        if (objectUIDs == null || objectUIDs.isEmpty()) {
            return wwn == null ? authorizedAnywhere(s, domain, op) : authorized(s, wwn, domain, op);
        }
        List<TPDBaseObject> objects = new ArrayList<>();
        for (String uid : objectUIDs) {
            TPDBaseObject obj = TPDDataStore.getInstance().get(uid);
            if (obj != null) {
                objects.add(obj);
            } else if (!(wwn == null ? authorizedAnywhere(s, domain, op) : authorized(s, wwn, domain, op))) {
                return false;
            }
        }
        return permittedOn(s, wwn, domain, objects, op);
    }

    private static boolean permittedOn(Session s, String wwn, String domain, List<? extends TPDBaseObject> objects,
            TPDOperation op) {
        for (TPDBaseObject obj : objects) {
            String system = obj.getArrayUID() != null ? obj.getArrayUID() : wwn;
            String objDomain = obj instanceof TPDDomain ? obj.getName() : obj.getDomain() != null ? obj.getDomain() : domain;
            if (!authorized(s, system, objDomain, op)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isOperationAuthorizedOnDomain(URI baseUri, String token, String domain, TPDOperation op) {
        Session s = SESSIONS.get(String.valueOf(token));
        return s != null && authorizedAnywhere(s, domain, op);
    }

    public static boolean isOperationAuthorizedAnySystem(URI baseUri, String token, TPDOperation op) {
        Session s = SESSIONS.get(String.valueOf(token));
        return s != null && authorizedAnywhere(s, null, op);
    }

    public static boolean isOperationAuthorized(URI baseUri, String token, String systemWWN, String domain,
            TPDOperation op) {
        return authorized(SESSIONS.get(String.valueOf(token)), systemWWN, domain, op);
    }

    public static void validateOperationAuthorized(URI baseUri, String token, String systemWWN, String domain,
            TPDOperation op) throws BaseException {
        if (!authorized(session(token), systemWWN, domain, op)) {
            throw forbidden(op);
        }
    }

    public static void checkUserPermissions(URI baseUri, String token, String systemWWN, String domain,
            List<String> objectUIDs, TPDOperation op) throws BaseException {
        if (!permitted(session(token), systemWWN, domain, objectUIDs, op)) {
            throw forbidden(op);
        }
    }

    public static boolean validateUserPermissions(URI baseUri, String token, String arrayUID, String domain,
            List<String> objectUIDs, TPDOperation op) {
        Session s = SESSIONS.get(String.valueOf(token));
        return s != null && permitted(s, arrayUID, domain, objectUIDs, op);
    }

    public static boolean validateUserPermissionsOnObjects(URI baseUri, String token, String arrayUID, String domain,
            List<? extends TPDBaseObject> objects, TPDOperation op) {
        Session s = SESSIONS.get(String.valueOf(token));
        if (s == null) {
            return false;
        }
        if (objects == null || objects.isEmpty()) {
            return permitted(s, arrayUID, domain, null, op);
        }
        return permittedOn(s, arrayUID, domain, objects, op);
    }

    public static Collection<String> getAccessibleSystems(URI baseUri, String token) throws BaseException {
        return session(token).systems;
    }

    public static Collection<String> getAuthorizedSystems(URI baseUri, String token, TPDOperation op)
            throws BaseException {
        Session s = session(token);
        List<String> result = new ArrayList<>();
        for (String wwn : s.systems) {
            if (authorized(s, wwn, null, op)) {
                result.add(wwn);
            }
        }
        return result;
    }

    public static void validateSystemAccessible(URI baseUri, String token, String systemWWN) throws BaseException {
        if (!session(token).systems.contains(systemWWN)) {
            throw new BaseException("System not accessible: " + systemWWN, HttpStatus.SC_FORBIDDEN);
        }
    }

    public static SessionCredentialsV1 getSessionCredentials(URI baseUri, String token) throws BaseException {
        return session(token);
    }

    public static SessionContextV1 getSessionContext(URI baseUri, String token) throws BaseException {
        return session(token);
    }

    // The console acts on the array as the session's user: the array API is given that user's credentials.
    public static void setSessionCredsInThreadLocal(URI baseUri, String token, String arrayUID) {
        Session s = SESSIONS.get(String.valueOf(token));
        if (s != null) {
            try {
                TPDApi.getInstance().getUserManager().setCredential(s.userName, s.password, s.getAuthMethod());
            } catch (TPDException e) {
                // the stand-in array takes any credentials
            }
        }
    }
}
