/*
 * Builds UserConnectionV1 wrappers for the sessions open on an array, taken from the user
 * manager's cached connection list, so results come from the cache rather than a live read. Like
 * the user lookup, it keeps the constructor's session token and sets it as thread-local
 * credentials, with the base URI and array UID, before each fetch. Lookup by UID is a linear scan
 * of that list.
 */
package com.hp.tpd.security.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.security.web.v1.model.connection.UserConnectionV1;
import com.hp.tpd.security.web.v1.wrappers.connection.UserConnectionWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.user.TPDUserConnection;
import com.tpd.inform.util.TPDStringUtil;

import java.net.URI;
import java.util.List;

public class GetUserConnectionApiObjects extends
        GetApiObjects<UserConnectionV1, TPDUserConnection> {

    /**
     * This token is fixed for the object's lifetime; the sessionToken argument of getApiObjects is
     * not used.
     */
    private String sessionToken = null;

    public GetUserConnectionApiObjects(String sessionToken) {
        super("connection");
        this.sessionToken = sessionToken;
    }

    @Override
    protected Iterable<TPDUserConnection> getApiObjects(TPDStorageArray array,
            URI baseUri, String sessionToken) throws BaseException {
        SessionCommunicator.setSessionCredsInThreadLocal(baseUri,
                this.sessionToken, array.getArrayUID());
        return TPDApi.getInstance().getUserManager()
                .getCachedUserConnections(array);
    }

    @Override
    protected TPDUserConnection getApiObject(TPDStorageArray array,
            String objectUID, URI baseUri) throws BaseException {
        // Credentials are set again here because this path does not go through getApiObjects in
        // this class.
        SessionCommunicator.setSessionCredsInThreadLocal(baseUri,
                this.sessionToken, array.getArrayUID());
        List<TPDUserConnection> connections = TPDApi.getInstance().getUserManager()
                .getCachedUserConnections(array);
        for (TPDUserConnection connection : connections) {
            if (TPDStringUtil.nonNullEquals(connection.getUID(), objectUID)) {
                return connection;
            }
        }
        // No match yields null rather than an exception.
        return null;
    }

    @Override
    protected UserConnectionV1 newWrapper(TPDUserConnection apiObject,
            TPDStorageArray array, URI baseUri) throws BaseException,
            TPDException {
        return new UserConnectionWrapperV1(apiObject);
    }
}
