package com.hp.tpd.security.uiview.v1.model.role;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Name and description of a role.
 */
public interface RoleViewDataV1 extends DeviceGet {

    /**
     * Get the role Name.
     *
     * @return the role Name
     */

    @JsonProperty("roleName")
    String getRoleName();

    /**
     * Get the role Description.
     *
     * @return the role Description
     */

    @JsonProperty("roleDesc")
    String getRoleDesc();

}
