/*
 * Declares the single JSON property of a check result, missingItems, a map from system WWN to that
 * system's missing items.
 */
package com.hp.tpd.security.web.v1.model.federation.consistency;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Read-only JSON view of a consistency check: for each compared system WWN, the items another
 * compared system has and this one lacks.
 */
public interface CheckFederationConsistencyResultV1 {
    @JsonProperty("missingItems")
    Map<String, ItemsInArrayV1> getMissingItems();
}
