package com.hp.tpd.security.uiview.v1.model.role;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A right of a role.
 */
public interface RoleRightV1 extends DeviceGet {

    /**
     * Get the Right of the Role (Role Level Permissions).
     *
     * @return the rights of role
     */

    @JsonProperty("rightName")
    String getRight();

    /**
     * Setter with no JSON mapping. The JSON key is "rightName", while the accessor pair is
     * getRight/setRight.
     */
    void setRight(String rightName);

    /**
     * Get the Right Description of the Role (Role Level Permissions).
     *
     * @return the rightDesc of role
     */

    @JsonProperty("rightDesc")
    String getRightDesc();

    /**
     * Setter with no JSON mapping; the value is read back through getRightDesc as "rightDesc".
     */
    void setRightDesc(String rightDesc);
}
