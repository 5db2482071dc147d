/*
 * Groups the per-connection delete details under the key "connections", together with the UIDs of
 * the connections that can be deleted.
 */
package com.hp.tpd.security.uiview.v1.model.connection;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ConnectionMultipleDeleteInfoV1 extends BaseGet {

    @JsonProperty("connections")
    List<ConnectionDeleteInfoV1> getConnectionDeleteInfo();

    /**
     * Has no JsonProperty, so whether it is serialized, and under which key, depends on the
     * mapper's auto-detection.
     */
    List<String> getDeletableConnectionUIDs();
}
