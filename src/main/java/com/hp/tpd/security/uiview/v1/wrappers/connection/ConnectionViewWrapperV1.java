/*
 * Presents a user connection for the console view, reading its fields from the wrapped
 * TPDUserConnection held by the inherited wrapper. It derives the displayed role from the domain
 * privileges, shortens one application name and fixes the category string. It also decides whether
 * a delete-connection link is offered by asking SessionCommunicator about authorization.
 */
package com.hp.tpd.security.uiview.v1.wrappers.connection;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.uiview.v1.model.connection.ConnectionViewV1;
import com.hp.tpd.security.web.v1.wrappers.connection.UserConnectionWrapperV1;
import com.hp.tpd.share.web.annotations.HypermediaLinkDisabler;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.user.TPDDomainPriv;
import com.tpd.inform.data.user.TPDUserConnection;

import java.util.List;

import javax.ws.rs.core.UriInfo;

/**
 * This class wraps on TPD UserConnection and provides the view of a user connection.
 * 
 */
public class ConnectionViewWrapperV1 extends UserConnectionWrapperV1
        implements ConnectionViewV1 {

    /**
     * No argument constructor 
     */
    public ConnectionViewWrapperV1() {

    }

    /**
     * Constructor accepting an API object. The object has all the relevant configurations.
     * 
     * @param apiObject
     *            tpd api object TPDUserConnection
     */
    public ConnectionViewWrapperV1(TPDUserConnection apiObject) {

        super(apiObject);
    }

    @Override
    public String getUserRole() {
        // Stays "*" when no privilege has domain id 0; for example privileges for domains 3 and 5
        // alone yield "*", while adding one for domain 0 yields that entry's role name.
        String roleName = "*";
        List<TPDDomainPriv> domainPrivs = ((TPDUserConnection) apiObject).getDomainPriv();
        if (domainPrivs == null) {
            return null;
        }

        // The loop does not stop on a match, so when several entries have domain id 0 the last
        // one's role wins.
        for (TPDDomainPriv domainPriv : domainPrivs) {
            long domainId = domainPriv.getDomainID();
            if (domainId == 0) {
                roleName = domainPriv.getUserRole().getName();
            }
        }
        return roleName;

    }

    @Override
    public String getAppName() {
        String appName = ((TPDUserConnection) apiObject).getAppName();
        if (appName != null &&
                appName.equals("StoreServ Management Console")) {
            return "SSMC";
        }
        return appName;

    }

    public String getCategory() {

        return "user-connections";
    }

    @Override
    @HypermediaLinkDisabler(rel = "deleteconnection", method = "DELETE")
    public boolean isDeleteConnEnabled(UriInfo uri, String sessionToken) {
        // The annotation ties this result to the DELETE link with rel deleteconnection; the check
        // uses the request's base URI and the session token.
        return SessionCommunicator.isOperationAuthorizedOnDomain(uri.getBaseUri(), sessionToken, "DOMAIN_###_NONE",
                TPDOperation.USER_CONN_REMOVE);
    }

}
