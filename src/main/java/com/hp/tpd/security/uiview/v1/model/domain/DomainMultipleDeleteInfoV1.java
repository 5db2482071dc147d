/*
 * Groups the per-domain delete details under "domains", together with the UIDs of the domains that
 * may be deleted.
 */
package com.hp.tpd.security.uiview.v1.model.domain;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface DomainMultipleDeleteInfoV1 extends BaseGet {

    @JsonProperty("domains")
    List<DomainDeleteInfoV1> getDomainDeleteInfo();

    /**
     * Unannotated, unlike its sibling, so its JSON exposure depends on the mapper's
     * auto-detection.
     */
    List<String> getDeletableDomainUIDs();
}
