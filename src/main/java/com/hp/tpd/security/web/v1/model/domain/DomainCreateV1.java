/*
 * Declares the setters Jackson calls to bind a domain-creation JSON body, mapping domainName,
 * comments and maxVvRetentionTime onto an implementing object.
 */
package com.hp.tpd.security.web.v1.model.domain;

import org.codehaus.jackson.annotate.JsonProperty;

public interface DomainCreateV1 {
    @JsonProperty("domainName")
    void setDomainName(String domainName);

    @JsonProperty("comments")
    void setComments(String comments);

    @JsonProperty("maxVvRetentionTime")
    void setMaxVvRetentionTime(long maxVvRetentionTime);
}
