/*
 * Read-only view of a user's privilege in one domain, serialized by Jackson as the DeviceGet
 * members plus domain ID, user role and a default flag.
 */
package com.hp.tpd.security.web.v1.model.domain;

import com.hp.tpd.security.web.v1.model.role.UserRoleV1;
import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface DomainPrivV1 extends DeviceGet {
    @JsonProperty("domainID")
    Long getDomainID();

    @JsonProperty("userRole")
    UserRoleV1 getUserRole();

    @JsonProperty("default")
    Boolean isDefault();
}
