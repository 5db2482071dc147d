/*
 * Binds a domain-creation request that, beyond name, comments and maxVvRetentionTime, also carries
 * a list of system WWNs.
 */
package com.hp.tpd.security.web.v1.model.domain;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Domain Create model V1.
 */
public interface DomainsCreateV1 {
    @JsonProperty("domainName")
    void setDomainName(String domainName);

    @JsonProperty("comments")
    void setComments(String comments);

    /**
     * Jackson reads the systemWWNs JSON array into a List of strings; when the key is absent the
     * setter is not called.
     */
    @JsonProperty("systemWWNs")
    void setSystemWWNs(List<String> systemWWNs);

    @JsonProperty("maxVvRetentionTime")
    void setMaxVvRetentionTime(long maxVvRetentionTime);
}
