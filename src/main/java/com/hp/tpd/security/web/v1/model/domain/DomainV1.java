/*
 * Declares the JSON fields a domain read returns, each bound to its property name by a Jackson
 * annotation; the domain tests expect createdBy to be the user of the creating session.
 */
package com.hp.tpd.security.web.v1.model.domain;

import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Read-only JSON view of a domain; name, UID and system come from DeviceGet.
 */
public interface DomainV1 extends DeviceGet {
    @JsonProperty("createDate")
    LocalizedCalendar getCreateDate();

    @JsonProperty("createdBy")
    String getCreatedBy();

    @JsonProperty("comments")
    String getComments();

    /**
     * In seconds, as the array reports it; -1 when no retention limit is set.
     */
    @JsonProperty("maxVolRetention")
    long getMaxVolRetention();
}
