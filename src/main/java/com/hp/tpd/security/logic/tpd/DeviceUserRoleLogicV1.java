/*
 * Serves read operations for user roles. Listing and per-system lookups go through a new
 * GetUserRoleApiObjects helper. A lookup by UID alone walks the session's accessible systems, asks
 * the TPD user manager on each one, and returns the first role whose UID matches. If no system has
 * it, an object-not-found error is thrown.
 */
package com.hp.tpd.security.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.logic.interfaces.UserRoleLogic;
import com.hp.tpd.security.web.v1.model.role.UserRoleV1;
import com.hp.tpd.security.web.v1.wrappers.role.UserRoleWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.user.TPDUserRole;

import java.net.URI;
import java.util.Collection;
import java.util.List;

/**
 * Implementation of the User Role logic interface.
 */
public class DeviceUserRoleLogicV1 implements UserRoleLogic {

    @Override
    public List<UserRoleV1> getRoleWrappers(final URI reqBaseURI, final String sessionToken) throws BaseException {
        return getApiObjects().getWrappers(reqBaseURI, sessionToken);
    }

    @Override
    public UserRoleV1 getRoleWrapperByUID(final URI reqBaseURI, final String sessionToken, final String roleUID)
            throws BaseException {
        Collection<String> systemWWNs = SessionCommunicator.getAccessibleSystems(reqBaseURI, sessionToken);
        for (String systemWWN : systemWWNs) {
            // Systems are searched in the collection's iteration order. The first system that
            // holds a matching role wins, and the rest are not queried.
            TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
            TPDUserRole role = TPDApi.getInstance().getUserManager().getUserRoleByUID(array, roleUID);
            // A role is accepted only if it is non-null and its UID is exactly equal to the
            // requested one.
            if (role != null && role.getUID().equals(roleUID)) {
                return new UserRoleWrapperV1(role);
            }
        }
        // Reached when no system matched, including when the session has no accessible system at
        // all.
        throw ErrorsUtil.makeObjectNotFound("uid", roleUID);
    }

    @Override
    public List<UserRoleV1> getRoleWrappers(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {
        return getApiObjects().getWrappers(reqBaseURI, sessionToken, systemWWN);
    }

    @Override
    public UserRoleV1 getRoleWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String roleUID) throws BaseException {
        return getApiObjects().getWrapper(reqBaseURI, sessionToken, systemWWN, roleUID);
    }

    private GetApiObjects<UserRoleV1, TPDUserRole> getApiObjects() {
        return new GetUserRoleApiObjects();
    }
}
