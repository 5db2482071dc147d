/*
 * Gives the user-creation dialog the minimum and maximum password lengths, serialized as JSON
 * fields.
 */
package com.hp.tpd.security.uiview.v1.model.user;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface UserCreateDialogDataViewV1 extends DeviceGet {

    @JsonProperty("minPasswordLen")
    Long getMinPasswordLen();

    @JsonProperty("maxPasswordLen")
    Long getMaxPasswordLen();
}
