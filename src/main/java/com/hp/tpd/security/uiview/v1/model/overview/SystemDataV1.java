package com.hp.tpd.security.uiview.v1.model.overview;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * SystemData class that composes of user connection and
 * maximum connection data of the system
 *
 */
public interface SystemDataV1 extends DeviceGet {
    /**
     * Get the connection information for a particular domain (or name of the system)
     *
     * @return an integer json object containing the number of connections
     */
    @JsonProperty("userConnectionsCount")
    Integer getUserConnectionsCount();

    /**
     * Get the maximum connection information for the system
     *
     * @return an integer json object containing the number of maximum connections
     */
    @JsonProperty("maxConnectionsCount")
    Integer getMaxConnectionsCount();

    /**
     * Get the connection percent information for a particular domain (class object)
     *
     * @return an float json object containing the number of percentage of connections
     */
    @JsonProperty("connectionPercent")
    Float getConnectionPercent();

    /**
     * Get the indication whether a system is using LDAP for user authentication
     *
     * @return a boolean json object containing true or false
     */
    @JsonProperty("useLdap")
    Boolean getUseLdap();
}
