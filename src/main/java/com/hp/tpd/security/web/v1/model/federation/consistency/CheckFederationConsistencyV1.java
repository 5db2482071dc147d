/*
 * Declares one JSON property, systemWWNs, which a request body sets with the list of systems to
 * compare.
 */
package com.hp.tpd.security.web.v1.model.federation.consistency;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Write-only request to compare the copyable items of some systems.
 */
public interface CheckFederationConsistencyV1 {
    @JsonProperty("systemWWNs")
    void setSystemWWNs(List<String> systemWWNs);
}
