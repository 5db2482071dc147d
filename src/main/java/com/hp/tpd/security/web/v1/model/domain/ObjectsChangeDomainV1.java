/*
 * Getter-only view of the object names a change-domain request lists, split into CPG, LD, volume,
 * host, host set and volume set names, each read from its own JSON key so every category can be
 * handled on its own.
 */
package com.hp.tpd.security.web.v1.model.domain;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Objects Change Domain model V1.
 */
public interface ObjectsChangeDomainV1 {
    @JsonProperty("cpgNames")
    public List<String> getCpgNames();

    @JsonProperty("ldNames")
    public List<String> getLdNames();

    @JsonProperty("volumeNames")
    public List<String> getVolumeNames();

    @JsonProperty("hostNames")
    public List<String> getHostNames();

    @JsonProperty("hostSetNames")
    public List<String> getHostSetNames();

    @JsonProperty("volumeSetNames")
    public List<String> getVolumeSetNames();
}
