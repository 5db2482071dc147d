/*
 * Data for a domain-creation dialog: the allowed retention range in seconds, under
 * minRetentionSeconds and maxRetentionSeconds.
 */
package com.hp.tpd.security.uiview.v1.model.domain;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface DomainCreateDialogDataViewV1 extends DeviceGet {

    @JsonProperty("minRetentionSeconds")
    public long getMinRetentionSeconds();

    @JsonProperty("maxRetentionSeconds")
    public long getMaxRetentionSeconds();

}
