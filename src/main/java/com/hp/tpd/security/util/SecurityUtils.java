package com.hp.tpd.security.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.web.v1.model.session.SessionContextV1;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDArrayManagerIfc;
import com.tpd.inform.api.TPDConstant;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDLicense;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.node.TPDCacheType;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.user.TPDDomainPriv;
import com.tpd.inform.data.user.TPDUserRole;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.util.TPDI18N;
import com.tpd.inform.util.TPDStringUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.text.StrBuilder;

/**
 * Utility for security services logic.
 */
public class SecurityUtils {

    /**
     * Bytes in one GiB (2^30). The division in getMaxConnections truncates, so 4.9 GiB of control
     * memory counts as 4.
     */
    private static final long onegb = 1073741824L;
    /**
     * Uses + rather than *, so an empty domain name fails here with Domains.0008. Unlike user
     * names, the vertical bar is not allowed.
     */
    private static final Pattern DOMAIN_NAME_PATTERN = Pattern.compile("[a-zA-Z0-9._-]+");
    /**
     * Same character set as domain names plus the vertical bar.
     */
    private static final Pattern USERNAME_PATTERN = Pattern.compile("[a-zA-Z0-9._|-]+");

    /**
     * Get the domains list for given User.
     *
     * @param user
     *            TPDArrayUser
     * @return domains list
     */
    public static List<TPDBaseObject> getUserDomainList(TPDArrayUser user) {
        List<TPDBaseObject> domainList = new ArrayList<TPDBaseObject>();
        TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();
        TPDStorageArray stArray = SystemUtil.getStorageArray(user.getArrayUID());

        if (stArray == null) {
            return domainList;
        }

        List<TPDDomainPriv> domainPrivObjs = user.getDomainPriv();

        if (domainPrivObjs == null) {
            return domainList;
        }

        for (TPDDomainPriv domainPriv : domainPrivObjs) {
            TPDDomain domain = userManager.getDomain(stArray, domainPriv.getDomainID());

            if (domain != null) {
                domainList.add(domain);
            } else {
                // A privilege whose domain can't be resolved still gets a placeholder entry. This
                // keeps one entry per privilege, in the same order as getDefaultDomainList.
                domainList.add(TPDDomain.makeNoneDomain(user.getArrayUID()));
            }
        }

        return domainList;
    }

    /**
     * Get the domain roles/privileges for given User.
     *
     * @param user
     *            TPDArrayUser
     * @return roles/privileges
     */
    public static List<TPDBaseObject> getUserDomainRoleList(TPDArrayUser user) {
        List<TPDBaseObject> roleList = new ArrayList<TPDBaseObject>();

        if (user == null) {
            return roleList;
        }

        List<TPDDomainPriv> domainPrivObjs = user.getDomainPriv();

        if (domainPrivObjs == null) {
            return roleList;
        }

        for (TPDDomainPriv domainPriv : domainPrivObjs) {
            TPDUserRole role = domainPriv.getUserRole();

            // Null roles are dropped, so this list can be shorter than the domain list and is not
            // index-aligned with it.
            if (role != null) {
                roleList.add(role);
            }
        }

        return roleList;
    }

    /**
     * Get the Map of Domain Roles for given User.
     *
     * @param user
     *            TPDArrayUser
     * @return userRolesMap
     */
    public static Map<TPDDomain, TPDUserRole> getUserRolesMap(TPDArrayUser user) {
        Map<TPDDomain, TPDUserRole> userRolesMap = new HashMap<TPDDomain, TPDUserRole>();

        if (user == null) {
            return userRolesMap;
        }

        TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();
        TPDStorageArray stArray = SystemUtil.getStorageArray(user.getArrayUID());

        if (stArray == null) {
            return userRolesMap;
        }

        List<TPDDomainPriv> domainPrivObjs = user.getDomainPriv();

        if (domainPrivObjs == null) {
            return userRolesMap;
        }

        for (TPDDomainPriv domainPriv : domainPrivObjs) {
            TPDDomain domain = userManager.getDomain(stArray, domainPriv.getDomainID());
            TPDUserRole role = domainPriv.getUserRole();

            if (domain == null) {
                domain = TPDDomain.makeNoneDomain(user.getArrayUID());
            }

            // A null role is stored as is here, unlike getUserDomainRoleList. If two privileges
            // yield equal domains, the later role replaces the earlier one.
            userRolesMap.put(domain, role);
        }

        return userRolesMap;
    }

    /**
     * Returns the list containing Boolean value if domain is set as default.
     *
     * @param user
     *            TPDArrayUser
     * @return defaultDomainList
     */
    public static List<Boolean> getDefaultDomainList(TPDArrayUser user) {
        List<Boolean> defaultDomainList = new ArrayList<Boolean>();

        if (user == null) {
            return defaultDomainList;
        }

        List<TPDDomainPriv> domainPrivs = user.getDomainPriv();

        if (domainPrivs == null) {
            return defaultDomainList;
        }

        for (TPDDomainPriv domainPriv : domainPrivs) {
            // One entry per privilege, in privilege order, so index i matches index i of
            // getUserDomainList.
            defaultDomainList.add(domainPriv.getDefault());
        }

        return defaultDomainList;
    }

    /**
     * Get comma separated basename of list of TPDBaseObject.
     *
     * @param list
     *            TPDBaseObject list
     * @return String with comma separated base names
     */
    public static String getBaseObjectNames(List<TPDBaseObject> list) {
        return getBaseObjectNames(list, ", ", "");
    }

    /**
     * Get delimiter separated basename of list of TPDBaseObject.
     *
     * @param list
     *            TPDBaseObject list
     * @param sepString
     *            The seperation string
     * @param defaultValue
     *            The default
     * @return String with delimiter separated base names
     */
    public static String getBaseObjectNames(List<TPDBaseObject> list, String sepString,
        String defaultValue) {
        if (list == null || list.isEmpty()) {
            return defaultValue;
        }

        List<String> names = new ArrayList<>();

        for (TPDBaseObject obj : list) {
            if (obj != null) {
                if (obj instanceof TPDUserRole) {
                    names.add(obj.toString());
                } else if (obj instanceof TPDDomain) {
                    TPDDomain domain = (TPDDomain) obj;

                    // Domain ID 0 is shown with the localized "all" label instead of its own name.
                    if (domain.getID() == 0) {
                        names.add(TPDI18N.ALL());
                    } else {
                        names.add(obj.getName());
                    }
                } else {
                    names.add(obj.getName());
                }
            }
        }

        // defaultValue is passed on again because names can still be empty when every list entry
        // was null.
        return TPDStringUtil.getStringBySeparator(names, sepString, defaultValue);
    }

    /**
     * Validates user name.
     *
     * Throws exception if user name is invalid.
     * The UPI seems to allow only hyphen, dot, underscore, vertical bar, and alpha numeric.
     * User name starting with hyphen and dot is not allowed
     *
     * @param arrayUID
     *            The UID of the array the user name is intended for. Used to get the arrays max
     *            length of a user name.
     * @param userName
     *            user name to validate
     * @throws BaseException
     *             If the user name is invalid
     */
    public static void validateUserName(String arrayUID, String userName) throws BaseException {
        boolean validChars = USERNAME_PATTERN.matcher(userName).matches();

        if (!validChars) {
            throw new BaseException("Invalid character in user name")
                .setExtendedErrorMessage("Users.0006").setHttpStatusCode(400);
        }

        // This runs after the pattern check, so only the leading character remains to be tested.
        if (userName.startsWith("-") || userName.startsWith(".")) {
            throw new BaseException("User name is not allowed to start with hyphen or period")
                .setExtendedErrorMessage("Users.0007").setHttpStatusCode(400);
        }

        // The pattern allows only ASCII characters, so this character count equals the byte count.
        // The limit is looked up per array.
        long max_name_len = TPDConstant.MAX_NAME_LEN.getValue(arrayUID);

        if (userName.length() > max_name_len) {
            throw new BaseException("User name too long")
                .setExtendedErrorMessage("Users.0008", Integer.toString(userName.length()),
                    Long.toString(max_name_len))
                .setHttpStatusCode(400);
        }
    }

    /**
     * Validates domain name.
     * Throws exception if domain name is invalid.
     *
     * The UPI seems to allow only hyphen, dot, _, and alpha numeric.
     * Domain name starting with hyphen is not allowed
     *
     * @param arrayUID
     *            The UID of the array the domain name is intended for. Used to get the arrays max
     *            length of a domain.
     * @param domainName
     *            domain name to validate
     * @throws BaseException
     *             If the domain name is invalid
     */
    public static void validateDomainName(String arrayUID, String domainName) throws BaseException {
        boolean validChars = DOMAIN_NAME_PATTERN.matcher(domainName).matches();

        if (!validChars) {
            throw new BaseException("Invalid character in domain name")
                .setExtendedErrorMessage("Domains.0008").setHttpStatusCode(400);
        }

        // A leading period is accepted for domain names, unlike user names.
        if (domainName.startsWith("-")) {
            throw new BaseException("Domain name is not allowed to start with hyphen")
                .setExtendedErrorMessage("Domains.0009").setHttpStatusCode(400);
        }

        // The pattern allows only ASCII characters, so this character count equals the byte count.
        long max_name_len = TPDConstant.MAX_DOMAIN_NAME.getValue(arrayUID);

        if (domainName.length() > max_name_len) {
            throw new BaseException("Domain name too long")
                .setExtendedErrorMessage("Domains.0010", Integer.toString(domainName.length()),
                    Long.toString(max_name_len))
                .setHttpStatusCode(400);
        }
    }

    /**
     * Validates given password.
     *
     * @param storageArray
     *            The array the password is intended for. This is used to determine the maximum and
     *            minimum password length for the array.
     * @param password
     *            password to validate.
     * @throws BaseException
     *             if the password length is below the arrays min or above its max password length.
     */
    public static void validatePassword(TPDStorageArray storageArray, String password) throws BaseException {
        TPDArrayManagerIfc arrayManager = TPDApi.getInstance().getArrayManager();
        long min_pswd_len = arrayManager.getMinPasswordLength(storageArray);
        long max_pswd_len = arrayManager.getMaxPasswordLength(storageArray, false);

        // The minimum is checked first, so a password failing both limits reports "too short".
        if (password.length() < min_pswd_len) {
            throw new BaseException("Password too short")
                .setExtendedErrorMessage("Users.0009", Integer.toString(password.length()),
                    storageArray.getName(), Long.toString(min_pswd_len))
                .setHttpStatusCode(400);
        }

        if (password.length() > max_pswd_len) {
            throw new BaseException("Password too long")
                .setExtendedErrorMessage("Users.0010", Integer.toString(password.length()),
                    storageArray.getName(), Long.toString(max_pswd_len))
                .setHttpStatusCode(400);
        }
    }

    /**
     * Get a TPDBaseObject with given name from list of objects.
     *
     * @param <T>
     *            The object type being retrieved
     * @param objects
     *            list of objects to look into.
     * @param objectName
     *            name of the object to look for.
     *
     * @return TPDBaseObject
     */
    public static <T extends TPDBaseObject> T getTPDBaseObject(Iterable<T> objects, String objectName) {
        // A null or empty collection returns null. Matching is case-sensitive and the first match
        // wins. A null objectName never matches.
        if (!TPDCollectionUtil.nullOrEmpty(objects)) {
            for (T object : objects) {
                if (object.getName().equals(objectName)) {
                    return object;
                }
            }
        }

        return null;
    }

    /**
     * Get the max number of connections user could have depending on the system's Control Memory.
     *
     * @param array
     *            Storage array
     * @return maxConnections
     */
    public static int getMaxConnections(TPDStorageArray array) {
        // Integer division rounds down, so the tiers below act on whole GiB. For example, 8.5 GiB
        // gives 8, which yields 96 rather than 128.
        long cntlMemoryGb = array.getNodesTotalMemory(TPDCacheType.CONTROL) / onegb;

        // Tier limits are inclusive: up to 4 GiB gives 64, up to 8 gives 96, up to 16 gives 128,
        // up to 32 gives 192, and anything above 32 gives 256.
        if (cntlMemoryGb <= 4) {
            return 64;
        }

        if (cntlMemoryGb <= 8) {
            return 96;
        }

        if (cntlMemoryGb <= 16) {
            return 128;
        }

        if (cntlMemoryGb <= 32) {
            return 192;
        }

        return 256;
    }

    /**
     * Check the system has domain license.
     *
     * @param requestUri
     *            to use
     * @param sessionToken
     *            to use
     * @return TRUE or FALSE
     */
    public static boolean hasDomainLicense(URI requestUri, String sessionToken) {
        boolean domainExists = false;
        SessionContextV1 context;

        try {
            // A failed session lookup is reported as "no license" instead of being propagated.
            context = SessionCommunicator.getSessionContext(requestUri, sessionToken);
        } catch (BaseException e) {
            return false;
        }

        // One selected system with domains enabled is enough. Systems that can't be fetched are
        // skipped, not treated as errors.
        for (String arrayWWN : context.getSelectedSystems()) {
            TPDStorageArray array;

            try {
                array = TPDApi.getStorageArrayByUID(arrayWWN);
            } catch (TPDException ex) {
                continue;
            }

            TPDLicense license = array.getLicense();

            if ((license != null) && license.isDomainsEnabled()) {
                domainExists = true;
                break;
            }
        }

        return domainExists;
    }

    /**
     * Get the TPDBaseObject with given name and arrayUID from list of objects.
     *
     * @param <T>
     *            The object type being retrieved
     * @param objects
     *            list of objects to look into.
     * @param objectName
     *            name of the object to look for
     * @param systemWWN
     *            ArrayUID of the object
     * @return TPDBaseObject
     */
    public static <T extends TPDBaseObject> T getTPDBaseObject(Iterable<T> objects, String objectName,
        String systemWWN) {
        for (T object : objects) {
            // Both the name and the array UID must match exactly; the first such object is
            // returned.
            if ((object.getName().equals(objectName)) && (object.getArrayUID().equals(systemWWN))) {
                return object;
            }
        }

        return null;

    }

    /**
     * Compares source system LdapConfig against target version for compatibility.
     *
     * @param sourceConfig
     *          The Ldap configuration to restore
     * @param sourceSystemVersion
     *          The version of the system the configuration is from
     * @param targetSystemVersion
     *          The version of the system the configuration is restoring to
     * @return null if the appliance management console (UPI) of the target system supports the source system
     *      Ldap configuration, or a description of the setting(s) that the target system can't support
     */
    public static String targetSupportsLdapConfig(TPDLdapConfig sourceConfig,
            TPDVersion sourceSystemVersion, TPDVersion targetSystemVersion) {
        // Nothing to do unless the source system is 3.3.1 and newer than the target system
        if (!sourceSystemVersion.isBaseEquals("3.3.1") ||
            (sourceSystemVersion.compareBase(targetSystemVersion) <= 0)) {
            return null;
        }

        // The source system is 3.3.1 and the target system is older, so all the 3.3.1 features
        //  need to be validated on the target system
        StrBuilder unsupportedParams = new StrBuilder();
        // Each non-null field is a 3.3.1 setting the older target can't hold; each one adds a
        // localized label.
        if (sourceConfig.getLdapServiceAccount() != null) {
            unsupportedParams.append(ViewUtils.localizedString("Ldaps.0022", "Service user"));
        }

        if (sourceConfig.getTwoFactorCertField() != null) {
            // appendSeparator adds ", " only when something is already in the builder, so the
            // first listed item has no leading comma.
            unsupportedParams.appendSeparator(", ").append(ViewUtils.localizedString("Ldaps.0023", "X509 certificate field"));
        }

        if (sourceConfig.getTwoFactorObjectAttr() != null) {
            unsupportedParams.appendSeparator(", ").append(ViewUtils.localizedString("Ldaps.0024", "X509 object name"));
        }

        // An empty builder means none of the checked settings are set, so the configuration is
        // compatible and null is returned.
        if (!unsupportedParams.isEmpty()) {
            String defaultMsg = String.format("Target system version %s does not support source system version %s parameters (%s)",
                    targetSystemVersion, sourceSystemVersion, unsupportedParams);
            return ViewUtils.localizedString("Ldaps.0021", defaultMsg,
                    targetSystemVersion.toString(), sourceSystemVersion.toString(), unsupportedParams);
        }

        return null;
    }
}
