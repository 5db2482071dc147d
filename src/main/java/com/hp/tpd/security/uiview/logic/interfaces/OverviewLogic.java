/*
 * Contract for the logic module behind the overview page: summary data for a chosen set of
 * systems, the names of the session's systems, and details for one system. Every method may throw
 * `BaseException`.
 */
package com.hp.tpd.security.uiview.logic.interfaces;

import com.hp.tpd.security.uiview.v1.model.overview.SystemDataV1;
import com.hp.tpd.security.uiview.v1.model.overview.SystemDetailsV1;
import com.hp.tpd.security.uiview.v1.model.overview.SystemNamesV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

public interface OverviewLogic extends LogicModule {
    /**
     * selectedSystems picks which of the session's systems are shown.
     */
    public List<SystemDataV1> getSystemsView(URI reqBaseURI, String sessionToken, String selectedSystems)
            throws BaseException;

    /**
     * Takes no system filter, so it covers the session as a whole.
     */
    public SystemNamesV1 getSystemNames(URI reqBaseURI, String sessionToken) throws BaseException;

    /**
     * Details are for one system, identified by its WWN.
     */
    public SystemDetailsV1 getSystemDetails(URI reqBaseURI, String sessionToken, String systemWWN)
            throws BaseException;

}
