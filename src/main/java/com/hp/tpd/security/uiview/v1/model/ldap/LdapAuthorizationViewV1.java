/*
 * Carries both the authorization maps and the authorization groups that an LDAP authorization
 * dialog shows.
 */
package com.hp.tpd.security.uiview.v1.model.ldap;

import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface LdapAuthorizationViewV1 extends DeviceGet {

    /**
     * The getter names differ from their keys, for example getAuthorizationMapDialogData
     * serializes as "authorizationMaps".
     */
    @JsonProperty("authorizationMaps")
    List<LdapAuthorizationMapViewV1> getAuthorizationMapDialogData();

    @JsonProperty("authorizationGroups")
    List<LdapAuthorizationGroupViewV1> getAuthorizationGroupDialogData();

    /**
     * A mutator with no JSON mapping; the implementing class decides what it changes.
     */
    void disableAuthorizationGroup(Boolean enabled);
    
}
