/*
 * Simple binding choices for the LDAP dialog: the binding name, the default StartTLS choice with
 * its options, and the user attribute.
 */
package com.hp.tpd.security.uiview.v1.model.ldap;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface SimpleBindingDialogDataViewV1 {

    @JsonProperty("binding")
    String getLdapBinding();

    @JsonProperty("defaultStartTls")
    String getDefaultStartTls();

    @JsonProperty("startTlsOptions")
    List<OptionDialogDataViewV1> getStartTlsOptions();

    /**
     * getUserAttr is exposed under the key "userAttribute".
     */
    @JsonProperty("userAttribute")
    String getUserAttr();

}
