package com.hp.tpd.security.uiview.v1.model.role;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.net.URI;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Roles of one or more requested systems. The system name and WWN are flat strings, and the roles
 * are a list.
 */
public interface RoleViewV1 extends BaseGet {

    /**
     * Get the name of the system or systems as requested
     *
     * @return a string json object containing system names
     */
    @JsonProperty("systemName")
    String getSystemName();

    /**
     * Get the WWN of the system or systems as requested
     * 
     * @return a string json object containing the system WWN
     */
    @JsonProperty("systemWWN")
    String getSystemWWN();

    /**
     * Get the roles of the system
     *
     * @return a json list containing the roles
     */
    @JsonProperty("roles")
    List<RoleViewDataV1> getRoleBySystem();


    /**
     * Not a getter, so it adds no JSON field. It takes a console base URI, a session id and a
     * system WWN.
     */
    void updateRoleData(URI ssmcUri, String userSessionId, String systemWWN);

}
