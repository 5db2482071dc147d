/*
 * Exposes the role names granted for one groupable device entry as a JSON roleNames list.
 */
package com.hp.tpd.security.uiview.v1.model.user;

import com.hp.tpd.share.web.model.base.GroupableDeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AuthorizationsViewV1 extends GroupableDeviceGet {

    @JsonProperty("roleNames")
    List<String> getRoleNames();

}
