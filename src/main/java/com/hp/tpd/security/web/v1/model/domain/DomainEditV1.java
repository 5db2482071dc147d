/*
 * Setter-only binding contract for a domain edit request; each setter is tied by @JsonProperty to
 * the JSON key Jackson reads.
 */
package com.hp.tpd.security.web.v1.model.domain;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Domain model edit object V1.
 */
public interface DomainEditV1 {

    /**
     * The JSON key is domainName even though the parameter is called name, so clients must send
     * domainName.
     */
    @JsonProperty("domainName")
    void setDomainName(String name);

    @JsonProperty("comments")
    void setComments(String comments);

    @JsonProperty("maxVvRetentionTime")
    void setMaxVvRetentionTime(long maxVvRetentionTime);
}
