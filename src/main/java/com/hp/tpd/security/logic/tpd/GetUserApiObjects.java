/*
 * Fetches array users as UserV1 wrappers, reading them in real time from the array through the
 * user manager rather than from a cache. The session token is fixed when the object is built.
 * Before each fetch it is set as thread-local session credentials, together with the base URI and
 * array UID, so the user-manager call runs under that session. Lookup by UID scans the full list.
 */
package com.hp.tpd.security.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.security.web.v1.model.user.UserV1;
import com.hp.tpd.security.web.v1.wrappers.user.UserWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.util.TPDStringUtil;

import java.net.URI;
import java.util.List;

public class GetUserApiObjects extends GetApiObjects<UserV1, TPDArrayUser> {

    /**
     * Both fetch paths use this stored token; the sessionToken parameter of getApiObjects is
     * ignored in its favour.
     */
    private String sessionToken = null;

    public GetUserApiObjects(String sessionToken) {
        super("user");
        this.sessionToken = sessionToken;
    }

    @Override
    protected Iterable<TPDArrayUser> getApiObjects(TPDStorageArray array,
            URI baseUri, String sessionToken) throws BaseException {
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
        List<TPDArrayUser> users = TPDApi.getInstance().getUserManager()
                .getRealTimeArrayUsers(array);
        for (TPDArrayUser user : users) {
            // The first user whose UID matches wins. When nothing matches, null is returned rather
            // than a not-found exception.
            if (TPDStringUtil.nonNullEquals(user.getUID(), objectUID)) {
                return user;
            }
        }
        return null;
    }

    @Override
    protected UserV1 newWrapper(TPDArrayUser apiObject, TPDStorageArray array,
            URI baseUri) throws BaseException, TPDException {
        return new UserWrapperV1(apiObject);
    }
}
