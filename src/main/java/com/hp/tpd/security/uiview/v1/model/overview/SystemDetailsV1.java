package com.hp.tpd.security.uiview.v1.model.overview;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * SystemDetails class that composes of the system WWN, the LDAP server and
 * connections stats breakdown by application and by role
 *
 */
public interface SystemDetailsV1 extends BaseGet {
    /**
     * Get the WWN of the system
     *
     * @return a string json object containing the system WWN
     */
    @JsonProperty("systemWWN")
    String getSystemWWN();

    /**
     * Get the LDAP server IP
     *
     * @return a string json object containing the ldap ip
     */
    @JsonProperty("ldapServer")
    String getLdapServer();

    /**
     * Get the connection breakdown stats by application in the selected domain(s)
     *
     * @return a pieChart json object containing name and data fields
     */
    @JsonProperty("connectionsByApplication")
    PieChartV1 getConnectionsByApplication();

    /**
     * Get the connection breakdown stats by role in the selected domain(s)
     *
     * @return a pieChart json object containing name and data fields
     */
    @JsonProperty("connectionsByRole")
    PieChartV1 getConnectionsByRole();
}
