/*
 * Getter view of the user name and password that an LDAP connection test runs with.
 */
package com.hp.tpd.security.web.v1.model.ldap;

import org.codehaus.jackson.annotate.JsonProperty;

public interface LdapConnectionTestV1 {
  @JsonProperty("userName")
  public String getUserName();

  @JsonProperty("password")
  public String getPassword();

}
