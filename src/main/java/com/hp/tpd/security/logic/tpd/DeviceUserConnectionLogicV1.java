/*
 * Serves read and remove operations for user connections. Every read builds a
 * GetUserConnectionApiObjects helper with the caller's session token and delegates to it, choosing
 * the overload by whether a system WWN or connection UID is given. Removal hands the list of
 * connection UIDs to RemoveConnsExec and returns its task response.
 */
package com.hp.tpd.security.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.security.logic.interfaces.UserConnectionLogic;
import com.hp.tpd.security.logic.tpd.executors.RemoveConnsExec;
import com.hp.tpd.security.web.v1.model.connection.UserConnectionV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.user.TPDUserConnection;

import java.net.URI;
import java.util.List;

public class DeviceUserConnectionLogicV1 implements UserConnectionLogic {

    @Override
    public List<UserConnectionV1> getConnectionWrappers(final URI reqBaseURI, final String sessionToken) throws BaseException {

        return getApiObjects(sessionToken).getWrappers(reqBaseURI, sessionToken);
    }

    @Override
    public UserConnectionV1 getConnectionWrapper(final URI reqBaseURI, final String sessionToken, final String connectionUID)
            throws BaseException {
        return getApiObjects(sessionToken).getWrapperWithUID(reqBaseURI, sessionToken, connectionUID);
    }

    @Override
    public List<UserConnectionV1> getConnectionWrappers(final URI reqBaseURI, final String sessionToken, final String systemWWN)
            throws BaseException {
        return getApiObjects(sessionToken).getWrappers(reqBaseURI, sessionToken, systemWWN);
    }

    @Override
    public UserConnectionV1 getConnectionWrapper(final URI reqBaseURI, final String sessionToken, final String systemWWN, final String connectionUID)
            throws BaseException {
        return getApiObjects(sessionToken).getWrapper(reqBaseURI, sessionToken, systemWWN, connectionUID);
    }

    @Override
    public ApplicationTaskResponse removeConnections(URI baseUri, String sessionToken, List<String> connUIDs) throws BaseException {
        // Connections are removed by UID alone, with no system WWN. The whole list goes to one
        // executor run.
        RemoveConnsExec exec = new RemoveConnsExec(baseUri, sessionToken, connUIDs);
        return exec.execute();
    }

    /**
     * Unlike the LDAP and role helpers, this one is built with the session token, and a new one is
     * made for each call.
     */
    private GetApiObjects<UserConnectionV1, TPDUserConnection> getApiObjects(String sessionToken) {
        return new GetUserConnectionApiObjects(sessionToken);
    }
}
