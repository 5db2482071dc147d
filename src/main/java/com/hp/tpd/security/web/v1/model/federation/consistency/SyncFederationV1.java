/*
 * Declares the JSON properties a sync body sets: the federation cluster UID, an optional source
 * array name, the objects to copy grouped by type, and smart SAN ports per destination.
 */
package com.hp.tpd.security.web.v1.model.federation.consistency;

import com.hp.tpd.security.web.v1.wrappers.federation.consistency.ObjectToBeCopiedListWrapperV1;

import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Write-only request to copy objects and settings between the systems of a federation.
 */
public interface SyncFederationV1 {
    /**
     * Names the federation cluster whose systems take part in the copy.
     */
    @JsonProperty("federationClusterUID")
    void setFederationClusterUID(String federationClusterUID);

    /**
     * Null for a federation sync; the name of the source array for a copy to the federation.
     */
    @JsonProperty("sourceArrayName")
    void setSourceArrayName(String sourceArrayName);

    /**
     * Keyed by the TPDFederationConsistencyUtil object types (SETTINGS, DOMAINS, DOMAINSETS, HOSTS,
     * HOSTSETS, USERS).
     */
    @JsonProperty("toBeCopiedMap")
    void setToBeCopiedMap(Map<Integer, List<ObjectToBeCopiedListWrapperV1>> toBeCopiedMap);

    /**
     * Keyed by destination system WWN; the smart SAN ports to use for the hosts copied there.
     */
    @JsonProperty("systemSmartSanPortsMap")
    void setSystemSmartSanPortsMap(Map<String, List<String>> systemSmartSanPortsMap);
}
