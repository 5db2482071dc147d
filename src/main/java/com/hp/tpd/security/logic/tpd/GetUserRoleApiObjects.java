/*
 * Fetches user roles from the user manager and wraps them as UserRoleV1. Unlike the user and
 * connection lookups, it sets no thread-local session credentials and never uses a session token.
 * A single role is fetched directly by UID instead of by scanning the list.
 */
package com.hp.tpd.security.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.security.web.v1.model.role.UserRoleV1;
import com.hp.tpd.security.web.v1.wrappers.role.UserRoleWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.user.TPDUserRole;

import java.net.URI;

public class GetUserRoleApiObjects extends
        GetApiObjects<UserRoleV1, TPDUserRole> {

    public GetUserRoleApiObjects() {
        super("role");
    }

    @Override
    protected Iterable<TPDUserRole> getApiObjects(TPDStorageArray array,
            URI baseUri, String sessionToken) throws BaseException {
        return TPDApi.getInstance().getUserManager().getUserRoles(array);
    }

    @Override
    protected TPDUserRole getApiObject(TPDStorageArray array, String roleUID,
            URI baseUri) throws BaseException {
        // Whatever getUserRoleByUID returns, null included, is passed straight back to the caller.
        return TPDApi.getInstance().getUserManager()
                .getUserRoleByUID(array, roleUID);
    }

    @Override
    protected UserRoleV1 newWrapper(TPDUserRole apiObject,
            TPDStorageArray array, URI baseUri) throws BaseException,
            TPDException {
        return new UserRoleWrapperV1(apiObject);
    }
}
