/*
 * Gives the password-change dialog the user's name and UID, whether the current password must be
 * entered, and the allowed password length bounds, as JSON fields.
 */
package com.hp.tpd.security.uiview.v1.model.user;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface PasswordEditDialogDataViewV1 extends DeviceGet {

    @JsonProperty("userName")
    String getUserName();

    @JsonProperty("userUID")
    String getUserUID();

    @JsonProperty("currentPasswordRequired")
    Boolean isCurrentPasswordRequired();

    @JsonProperty("minPasswordLen")
    Long getMinPasswordLen();

    @JsonProperty("maxPasswordLen")
    Long getMaxPasswordLen();

}
