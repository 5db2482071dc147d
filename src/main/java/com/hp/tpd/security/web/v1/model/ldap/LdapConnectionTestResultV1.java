/*
 * Read-only result of an LDAP connection test, serialized by Jackson as a success flag and a list
 * of messages.
 */
package com.hp.tpd.security.web.v1.model.ldap;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * LDAP connection test result V1.
 */
public interface LdapConnectionTestResultV1 {

    @JsonProperty("success")
    Boolean getSuccess();

    @JsonProperty("messages")
    List<String> getMessages();
}
