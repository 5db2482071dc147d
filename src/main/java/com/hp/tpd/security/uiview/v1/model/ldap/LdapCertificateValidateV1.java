/*
 * Input holder for a CA certificate; the annotation sits on the setter so that "sslCaCert" binds
 * when JSON is read.
 */
package com.hp.tpd.security.uiview.v1.model.ldap;

import org.codehaus.jackson.annotate.JsonProperty;

public interface LdapCertificateValidateV1 {

    @JsonProperty("sslCaCert")
    void setSslCaCert(String sslCaCert);

    String getSslCaCert();
}
