/*
 * Describes one user for a delete dialog: name, UID and system, flags for blocking conditions such
 * as an active connection or a scheduled task, and details of a denied operation.
 */
package com.hp.tpd.security.uiview.v1.model.user;

import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;

import org.codehaus.jackson.annotate.JsonProperty;

public interface UserDeleteInfoV1 extends BaseGet {

    @JsonProperty("userName")
    String getUserName();

    @JsonProperty("userUID")
    String getUserUID();

    @JsonProperty("systemName")
    String getSystemName();

    /**
     * The flag getters return primitive booleans, so these JSON fields are always true or false,
     * never null.
     */
    @JsonProperty("hasActiveConnection")
    boolean getHasActiveConnection();

    @JsonProperty("isSessionUser")
    boolean getIsSessionUser();

    @JsonProperty("isReservedUser")
    boolean getIsReservedUser();

    @JsonProperty("hasScheduledTask")
    boolean getHasScheduledTask();

    @JsonProperty("hasDeleteInhibitor")
    boolean getHasDeleteInhibitor();

    @JsonProperty("deniedInfo")
    OperationDeniedInfoV1 getDeniedInfo();

}
