/*
 * Declares the JSON properties of an import-source sync: the cluster, the source array name and
 * the objects to copy grouped by type, each read as an OIUObjectToBeCopiedListWrapperV1.
 */
package com.hp.tpd.security.web.v1.model.federation.consistency;

import com.hp.tpd.security.web.v1.wrappers.federation.consistency.OIUObjectToBeCopiedListWrapperV1;

import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Write-only request to copy objects of an import-source system into a federation.
 */
public interface SyncOIUFederationV1 {
    @JsonProperty("federationClusterUID")
    void setFederationClusterUID(String federationClusterUID);

    /**
     * Unlike the plain sync, this request has no smart SAN port map.
     */
    @JsonProperty("sourceArrayName")
    void setSourceArrayName(String sourceArrayName);

    /**
     * Keyed by the TPDFederationConsistencyUtil object types DOMAINS, DOMAINSETS, HOSTS and HOSTSETS.
     */
    @JsonProperty("toBeCopiedMap")
    void setToBeCopiedMap(Map<Integer, List<OIUObjectToBeCopiedListWrapperV1>> toBeCopiedMap);
}
