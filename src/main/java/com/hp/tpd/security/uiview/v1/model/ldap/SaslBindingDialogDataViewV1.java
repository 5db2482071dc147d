/*
 * SASL binding choices for the LDAP dialog: the binding name, the default mechanism with its
 * mechanism options, and the Kerberos realm and server.
 */
package com.hp.tpd.security.uiview.v1.model.ldap;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface SaslBindingDialogDataViewV1 {

    @JsonProperty("binding")
    String getLdapBinding();

    @JsonProperty("defaultSaslMechanism")
    String getDefaultSaslMechanism();

    /**
     * Each option exposes its value under "type".
     */
    @JsonProperty("saslMechanismOptions")
    List<OptionDialogDataViewV1> getSaslMechanismOptions();

    @JsonProperty("kerberosRealm")
    String getKerberosRealm();

    @JsonProperty("kerberosServer")
    String getKerberosServer();

}
