/*
 * Binds each list of copyable items to its JSON property. Every list holds ObjectWrapperV1
 * entries, so settings, domains, sets, hosts and users share one item shape on the wire.
 */
package com.hp.tpd.security.web.v1.model.federation.consistency;

import com.hp.tpd.security.web.v1.wrappers.federation.consistency.ObjectWrapperV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Read-only JSON view of the items of one system that can be copied into a federation, one list
 * per object type. Each item can be sent back as the object of a sync request.
 */
public interface ItemsInArrayV1 {
    @JsonProperty("settings")
    List<ObjectWrapperV1> getSettings();

    @JsonProperty("domains")
    List<ObjectWrapperV1> getDomains();

    @JsonProperty("domainSets")
    List<ObjectWrapperV1> getDomainSets();

    @JsonProperty("hosts")
    List<ObjectWrapperV1> getHosts();

    @JsonProperty("hostSets")
    List<ObjectWrapperV1> getHostSets();

    @JsonProperty("users")
    List<ObjectWrapperV1> getUsers();
}
