/*
 * Describes one system that LDAP configuration could be copied to: its name, its WWN, its LDAP
 * status, whether it is an eligible target, and a note.
 */
package com.hp.tpd.security.uiview.v1.model.ldap;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface LdapCopyConfigSystemsDetailViewV1 extends DeviceGet {

    @JsonProperty("systemName")
    String getSysName();

    @JsonProperty("systemWWN")
    String getSysWWN();

    /**
     * The LDAP status is a String, while eligibility is a primitive boolean.
     */
    @JsonProperty("isLDAPConfigured")
    String getIsLDAPConfigured();

    @JsonProperty("isEligibleTarget")
    boolean getIsEligibleTarget();

    @JsonProperty("note")
    String getNote();
}
