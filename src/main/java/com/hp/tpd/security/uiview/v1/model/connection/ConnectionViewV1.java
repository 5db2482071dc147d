/*
 * Re-declares three UserConnectionV1 getters only to fix their JSON keys as "current", "userRole"
 * and "appName".
 */
package com.hp.tpd.security.uiview.v1.model.connection;

import com.hp.tpd.security.web.v1.model.connection.UserConnectionV1;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ConnectionViewV1 extends UserConnectionV1 {

    @Override
    @JsonProperty("current")
    Boolean isCurrent();

    @Override
    @JsonProperty("userRole")
    String getUserRole();

    @Override
    @JsonProperty("appName")
    String getAppName();

}
