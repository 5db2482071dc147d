/*
 * Data for an LDAP delete dialog: the LDAP server and the system name, under ldapServer and
 * systemName.
 */
package com.hp.tpd.security.uiview.v1.model.ldap;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface LdapDeleteDialogDataViewV1 extends DeviceGet {

    @JsonProperty("ldapServer")
    String getLdapServer();

    @JsonProperty("systemName")
    String getSystemName();

}
