/*
 * Supplies a storage array's users to the generic GetApiObjects machinery and wraps each one as a
 * UserViewV1. Both lookup methods first store session credentials for the target array in
 * thread-local state through SessionCommunicator. They then ask the TPDApi user manager for the
 * array's real-time user list. newWrapper turns each returned TPDArrayUser into a
 * UserViewWrapperV1. The token used is always the one given at construction, not the sessionToken
 * argument of getApiObjects.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.security.uiview.v1.model.user.UserViewV1;
import com.hp.tpd.security.uiview.v1.wrappers.user.UserViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.util.TPDStringUtil;

import java.net.URI;
import java.util.List;

public class GetUserViewApiObjects extends
        GetApiObjects<UserViewV1, TPDArrayUser> {
    /**
     * Captured once at construction; every lookup below uses it when it sets the thread-local
     * credentials.
     */
    private String sessionToken = null;

    public GetUserViewApiObjects(String sessionToken) {
        super("user");
        this.sessionToken = sessionToken;
    }

    @Override
    protected Iterable<TPDArrayUser> getApiObjects(TPDStorageArray array,
            URI baseUri, String sessionToken) throws BaseException {

        // Runs before the user-manager call, so that call sees this array's UID and base URI on
        // the current thread.
        SessionCommunicator.setSessionCredsInThreadLocal(baseUri,
                this.sessionToken, array.getArrayUID());
        return TPDApi.getInstance().getUserManager()
                .getRealTimeArrayUsers(array);
    }

    @Override
    protected TPDArrayUser getApiObject(TPDStorageArray array, String objectUID,
            URI baseUri) throws BaseException {
        SessionCommunicator.setSessionCredsInThreadLocal(baseUri,
                this.sessionToken, array.getArrayUID());
        // There is no lookup by UID here: the whole real-time list is fetched and then scanned in
        // order.
        List<TPDArrayUser> userList = TPDApi.getInstance().getUserManager()
                .getRealTimeArrayUsers(array);
        for (TPDArrayUser apiUser : userList) {
            // The first user whose UID matches objectUID is returned; any later duplicates are
            // never reached.
            if (TPDStringUtil.nonNullEquals(apiUser.getUID(), objectUID)) {
                return apiUser;
            }
        }
        // When nothing matches, including when the list is empty, the result is null rather than
        // an exception.
        return null;
    }

    @Override
    protected UserViewV1 newWrapper(TPDArrayUser apiObject,
            TPDStorageArray array, URI baseUri) throws BaseException,
            TPDException {
        return new UserViewWrapperV1(apiObject);
    }
}
