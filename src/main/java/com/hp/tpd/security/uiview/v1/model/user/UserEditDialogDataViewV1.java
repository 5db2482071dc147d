/*
 * Gives the user-edit dialog the user's name and UID plus per-system authorizations; the setter
 * lets the authorization list be replaced after the object is built.
 */
package com.hp.tpd.security.uiview.v1.model.user;

import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface UserEditDialogDataViewV1 extends DeviceGet {

    @JsonProperty("userName")
    String getUserName();
    
    @JsonProperty("userUID")
    String getUserUID();
    
    @JsonProperty("authorizations")
    List<AuthorizationsViewV1> getAuthorizations();

    void setAuthorizations(List<AuthorizationsViewV1> authBySystem);

}
