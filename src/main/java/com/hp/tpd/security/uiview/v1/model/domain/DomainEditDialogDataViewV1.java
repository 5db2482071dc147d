/*
 * Data for a domain edit dialog: the current name, comments and retention setting, plus the
 * allowed retention bounds.
 */
package com.hp.tpd.security.uiview.v1.model.domain;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface DomainEditDialogDataViewV1 extends DeviceGet {

    @JsonProperty("domainName")
    public String getDomainName();

    @JsonProperty("comments")
    public String getComments();

    /**
     * By name this value is in hours while the bounds below are in seconds, so convert before
     * comparing: 24 hours is 86400 seconds.
     */
    @JsonProperty("currentMaxVvRetentionTimeInHours")
    public long getCurrentMaxVvRetentionTimeInHours();

    @JsonProperty("minRetentionSeconds")
    public long getMinRetentionSeconds();

    @JsonProperty("maxRetentionSeconds")
    public long getMaxRetentionSeconds();
}
