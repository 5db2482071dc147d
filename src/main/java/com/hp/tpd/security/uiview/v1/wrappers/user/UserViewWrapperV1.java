package com.hp.tpd.security.uiview.v1.wrappers.user;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.uiview.v1.model.user.UserViewV1;
import com.hp.tpd.security.util.SecurityUtils;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.annotations.HypermediaLinkDisabler;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.user.TPDUserRole;
import com.tpd.inform.util.TPDI18N;

import java.util.Map;

import javax.ws.rs.core.UriInfo;

/**
 * The Class UserViewWrapperV1.
 */
public class UserViewWrapperV1 extends DeviceGetWrapper implements UserViewV1 {

    /** The domains. */
    private String domains = "";

    /** The roles. */
    private String roles = "";

    /**
     * Instantiates a new user view wrapper v 1.
     *
     * @param apiObject the api object
     */
    public UserViewWrapperV1(TPDArrayUser apiObject) {
        super(apiObject);

        // Builds two comma-separated strings in step, so the n-th domain pairs with the n-th role.
        // Order follows the map's iteration order.
        Map<TPDDomain, TPDUserRole> userRolesMap = SecurityUtils.getUserRolesMap(apiObject);
        for (Map.Entry<TPDDomain, TPDUserRole> entry : userRolesMap.entrySet()) {
            TPDDomain tpdDomain = entry.getKey();
            TPDUserRole tpdUserRole = entry.getValue();

            String domainName = tpdDomain.getName();
            String roleName = tpdUserRole.getName();

            // special case for ALL domain
            if (tpdDomain.getID() == 0) {
                domainName = TPDI18N.ALL();
            }

            // Only the domains string is checked, and that check picks the separator for both
            // strings. For example, (A, r1) and (B, r2) give "A,B" and "r1,r2".
            if (domains.isEmpty()) {
                domains += domainName;
                roles += roleName;
            } else {
                domains += "," + domainName;
                roles += "," + roleName;
            }
        }
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.security.uiview.v1.model.user.UserViewV1#getDomain()
     */
    @Override
    public String getDomain() {
        return domains;
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.security.uiview.v1.model.user.UserViewV1#getUserRole()
     */
    @Override
    public String getUserRole() {
        return roles;
    }

    /**
     * Checks if is creates the user enabled.
     *
     * @param uriInfo the uri info
     * @param sessionToken the session token
     * @return true, if is creates the user enabled
     * @throws BaseException the base exception
     */
    @HypermediaLinkDisabler(rel = "createuser", method = "POST")
    public boolean isCreateUserEnabled(UriInfo uriInfo, String sessionToken) throws BaseException {
        // Create, edit and delete all check their operation against the same fixed domain string.
        return SessionCommunicator.isOperationAuthorizedOnDomain(uriInfo.getBaseUri(),
                sessionToken, "DOMAIN_###_NONE", TPDOperation.USER_CREATE);
    }

    /**
     * Checks if is edits the user enabled.
     *
     * @param uriInfo the uri info
     * @param sessionToken the session token
     * @return true, if is edits the user enabled
     * @throws BaseException the base exception
     */
    @HypermediaLinkDisabler(rel = "edituser", method = "PUT")
    public boolean isEditUserEnabled(UriInfo uriInfo, String sessionToken) throws BaseException {
        return SessionCommunicator.isOperationAuthorizedOnDomain(uriInfo.getBaseUri(),
                sessionToken, "DOMAIN_###_NONE", TPDOperation.USER_MODIFY_OWN);
    }

    /**
     * Checks if is edits the password enabled.
     *
     * @param uriInfo the uri info
     * @param sessionToken the session token
     * @return true, if is edits the password enabled
     * @throws BaseException the base exception
     */
    @HypermediaLinkDisabler(rel = "editpassword", method = "PUT")
    public boolean isEditPasswordEnabled(UriInfo uriInfo, String sessionToken)
            throws BaseException {
        // Unlike the other link checks, this one is not tied to a domain. It asks whether the
        // operation is authorized on any system.
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(),
                sessionToken, TPDOperation.USER_SET_PSWD_OWN);
    }

    /**
     * Checks if is delete user enabled.
     *
     * @param uriInfo the uri info
     * @param sessionToken the session token
     * @return true, if is delete user enabled
     * @throws BaseException the base exception
     */
    @HypermediaLinkDisabler(rel = "deleteuser", method = "DELETE")
    public boolean isDeleteUserEnabled(UriInfo uriInfo, String sessionToken) throws BaseException {
        return SessionCommunicator.isOperationAuthorizedOnDomain(uriInfo.getBaseUri(),
                sessionToken, "DOMAIN_###_NONE", TPDOperation.USER_REMOVE);
    }

    
    /**
     * Fixed category key for this view, alongside "roles" in RoleViewWrapperV1.
     */
    public String getCategory() {
        return "users";
    }
}
