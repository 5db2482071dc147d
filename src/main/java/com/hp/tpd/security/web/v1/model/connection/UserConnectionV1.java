/*
 * Read-only contract for one user connection, exposing each field as a getter that Jackson
 * serializes under the name given in its JsonProperty annotation.
 */
package com.hp.tpd.security.web.v1.model.connection;

import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.search.IndexFieldForSearch;
import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface UserConnectionV1 extends DeviceGet {

    /**
     * Of the getters declared here, only this one carries IndexFieldForSearch.
     */
    @JsonProperty("userName")
    @IndexFieldForSearch
    String getUserName();

    @JsonProperty("ipAddress")
    String getIpAddress();

    @JsonProperty("client")
    String getClient();

    @JsonProperty("userRole")
    String getUserRole();

    @JsonProperty("connectTime")
    LocalizedCalendar getConnectTime();

    /**
     * Jackson auto-detects is-prefixed getters only for primitive boolean, so the explicit
     * JsonProperty is what puts this boxed Boolean into the JSON.
     */
    @JsonProperty("current")
    Boolean isCurrent();

    @JsonProperty("secure")
    Boolean isSecure();

    @JsonProperty("appName")
    String getAppName();

    @JsonProperty("appVersion")
    String getAppVersion();

    @JsonProperty("appHost")
    String getAppHost();

    @JsonProperty("timedOut")
    Boolean isTimedOut();

    @JsonProperty("appNameAndVersion")
    String getAppNameAndVersion();
}
