/*
 * Adds the user's role and domain to a device entry, serialized as JSON role and domain.
 */
package com.hp.tpd.security.uiview.v1.model.user;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface UserViewV1 extends DeviceGet {

    @JsonProperty("role")
    String getUserRole();

    @JsonProperty("domain")
    String getDomain();

}
