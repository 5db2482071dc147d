/*
 * One LDAP authorization group name, serialized under the key "authorizationGroup".
 */
package com.hp.tpd.security.uiview.v1.model.ldap;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface LdapAuthorizationGroupViewV1 extends DeviceGet {

    @JsonProperty("authorizationGroup")
    String getAuthorizationGroup();

}
