/*
 * Contract for the logic module behind the domain views. It covers domain lists and single domains
 * with capacities in a caller-chosen unit, data for the create, edit and multi-delete dialogs, and
 * a device-map index rooted at one domain. Every method can throw `BaseException`.
 */
package com.hp.tpd.security.uiview.logic.interfaces;

import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.security.uiview.v1.model.domain.DomainCreateDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.domain.DomainEditDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.domain.DomainMultipleDeleteInfoV1;
import com.hp.tpd.security.uiview.v1.model.domain.DomainViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.List;

import javax.ws.rs.core.UriInfo;

/**
 * Interfaces for Domain views logic classes.
 */
public interface DomainViewLogic extends LogicModule {

    /**
     * `units` selects the `CapacityUnit` in which the returned views express capacities.
     */
    public List<DomainViewV1> getDomainViewWrappers(URI reqBaseURI, String sessionToken,
            CapacityUnit units) throws BaseException;

    /**
     * A domain is identified by its system WWN together with its domain UID.
     */
    public DomainViewV1 getDomainViewWrapper(URI reqBaseURI, String sessionToken,
            CapacityUnit units, String systemWWN, String domainUID) throws BaseException;

    /**
     * Returns a list, one entry per item, whereas the edit dialog returns one object for a single
     * domain.
     */
    public List<DomainCreateDialogDataViewV1> getDialogDataForDomainCreate(URI reqBaseURI,
            String sessionToken) throws BaseException;

    public DomainEditDialogDataViewV1 getDialogDataForDomainEdit(URI reqBaseURI,
            String sessionToken, String systemWWN, String domainUID) throws BaseException;

    /**
     * Takes several domain IDs at once, for deleting multiple domains in one dialog.
     */
    public DomainMultipleDeleteInfoV1 getDialogDataForDomainsDelete(URI reqBaseURI,
            String sessionToken, List<String> domainIds) throws BaseException;

    /**
     * Unlike the other methods, this one takes the JAX-RS `UriInfo` instead of a base URI. `depth`
     * bounds how far the map index extends from the domain.
     */
    public DeviceMapIndex getDomainMapIndex(UriInfo uriInfo, String sessionToken, String systemWWN,
            String domainUID, int depth, CapacityUnit units) throws BaseException;
}
