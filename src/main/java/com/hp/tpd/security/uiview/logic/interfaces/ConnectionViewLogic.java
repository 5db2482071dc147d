/*
 * Contract for the logic module behind the connection views: list connections across the session
 * or for one system, fetch a single connection, and gather the data for a dialog that deletes
 * several connections. Every method takes the request base URI and session token and may throw
 * `BaseException`.
 */
package com.hp.tpd.security.uiview.logic.interfaces;

import com.hp.tpd.security.uiview.v1.model.connection.ConnectionMultipleDeleteInfoV1;
import com.hp.tpd.security.uiview.v1.model.connection.ConnectionViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

/**
 * Interfaces for connection views logic classes.
 */
public interface ConnectionViewLogic extends LogicModule {
    /**
     * Without a system WWN, connections of every system reachable in the session are listed.
     */
    public List<ConnectionViewV1> getConnectionWrappers(URI reqBaseURI, String sessionToken)
            throws BaseException;

    /**
     * A single connection is addressed by both its system WWN and its connection UID.
     */
    public ConnectionViewV1 getConnectionWrapper(URI reqBaseURI, String sessionToken,
            String systemWWN, String connectionUID) throws BaseException;

    public List<ConnectionViewV1> getConnectionWrappers(URI reqBaseURI, String sessionToken,
            String systemWWN) throws BaseException;

    /**
     * A single call takes several connection IDs, for a dialog that deletes them together.
     */
    public ConnectionMultipleDeleteInfoV1 getDialogDataForConnectionDelete(URI reqBaseURI,
            String sessionToken, List<String> connIds) throws BaseException;

}
