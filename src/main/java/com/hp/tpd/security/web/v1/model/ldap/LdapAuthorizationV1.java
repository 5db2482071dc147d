/*
 * Setters Jackson uses to bind one LDAP authorization entry: an authorization group, its group DN
 * and an isAdded flag.
 */
package com.hp.tpd.security.web.v1.model.ldap;

import org.codehaus.jackson.annotate.JsonProperty;

public interface LdapAuthorizationV1 {
  @JsonProperty("authorizationGroup")
  void setAuthorizationGroup(String property);

  @JsonProperty("groupDN")
  void setGroupDN(String property);

  @JsonProperty("isAdded")
  void setIsAdded(Boolean property);
}
