/*
 * Holds a list of LDAP authorization wrappers: Jackson fills it from the ldapAuthorizations key,
 * and the getter lets server code read the list back.
 */
package com.hp.tpd.security.web.v1.model.ldap;

import com.hp.tpd.security.web.v1.wrappers.ldap.LdapAuthorizationWrapperV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface LdapAuthorizationEditV1 {
  @JsonProperty("ldapAuthorizations")
  void setLdapAuthorizations(List<LdapAuthorizationWrapperV1> modelList);

  /**
   * Without an annotation, bean naming still ties this getter to the ldapAuthorizations property.
   */
  List<LdapAuthorizationWrapperV1> getLdapAuthorizations();
}
