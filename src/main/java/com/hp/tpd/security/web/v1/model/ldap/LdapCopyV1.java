/*
 * Binds only the LDAP service account password, read from the JSON key password.
 */
package com.hp.tpd.security.web.v1.model.ldap;

import org.codehaus.jackson.annotate.JsonProperty;

public interface LdapCopyV1 {
  @JsonProperty("password")
  void setLdapServiceAccountPassword(String property);
}
