/*
 * For an LDAP test dialog, with the same two keys as the delete dialog data: ldapServer and
 * systemName.
 */
package com.hp.tpd.security.uiview.v1.model.ldap;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface LdapTestDialogDataViewV1 extends DeviceGet {

    @JsonProperty("ldapServer")
    String getLdapServer();

    @JsonProperty("systemName")
    String getSystemName();

}
