/*
 * Adds parsed CA certificate details to the LDAP config model and fixes the raw certificate's key
 * as "sslCaCert".
 */
package com.hp.tpd.security.uiview.v1.model.ldap;

import com.hp.tpd.security.web.v1.model.ldap.LdapConfigV1;
import com.hp.tpd.share.BaseException;

import org.codehaus.jackson.annotate.JsonProperty;

public interface LdapConfigViewV1 extends LdapConfigV1 {

    /**
     * Declared to throw BaseException, so building this property can fail during serialization.
     */
    @JsonProperty("sslCaCertInfo")
    LdapCertificateDialogDataViewV1 getSSLCaCertInfo() throws BaseException;

    @Override
    @JsonProperty("sslCaCert")
    String getSSLCaCert();

}
