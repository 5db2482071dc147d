/*
 * Supplies the fields of a SASL binding dialog: the fixed binding name, a default SASL mechanism,
 * every mechanism as an option, and the Kerberos realm and server. Values come from a
 * TPDLdapConfig when one was given. With the no-argument or WWN constructor the config stays null,
 * and the getters fall back to defaults or null.
 */
package com.hp.tpd.security.uiview.v1.wrappers.ldap;

import com.hp.tpd.security.uiview.v1.model.ldap.OptionDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.SaslBindingDialogDataViewV1;
import com.tpd.inform.data.ldap.TPDLdapBinding;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.ldap.TPDLdapType;
import com.tpd.inform.data.ldap.TPDSaslMechanism;

import java.util.ArrayList;
import java.util.List;

public class SaslBindingDialogDataViewWrapperV1 implements SaslBindingDialogDataViewV1 {

    private String systemWWN = null;
    private TPDLdapConfig ldapConfig = null;
    private List<OptionDialogDataViewV1> saslMechanismOptions = null;

    public SaslBindingDialogDataViewWrapperV1() {
    }

    public SaslBindingDialogDataViewWrapperV1(String systemWWN) {
        this.systemWWN = systemWWN;
    }

    public SaslBindingDialogDataViewWrapperV1(TPDLdapConfig ldapConfig) {
        this.ldapConfig = ldapConfig;
    }

    @Override
    public String getLdapBinding() {
        // Always the SASL binding name, whatever the config holds.
        return TPDLdapBinding.SASL.toString();
    }

    /**
     * Picks the default in this order: the config's stored mechanism, then GSSAPI when the
     * config's LDAP type is MSAD, then PLAIN. For example, an MSAD config with no mechanism set
     * gives GSSAPI, and no config at all gives PLAIN.
     */
    @Override
    public String getDefaultSaslMechanism() {

        TPDSaslMechanism saslMechanism = null;
        if (ldapConfig != null) {
            saslMechanism = ldapConfig.getSaslMechanism();
            if (saslMechanism == null && ldapConfig.getLdapType() != null
                    && ldapConfig.getLdapType() == TPDLdapType.MSAD) {
                saslMechanism = TPDSaslMechanism.GSSAPI;
            }
        }
        if (saslMechanism == null) {
            saslMechanism = TPDSaslMechanism.PLAIN;
        }
        return saslMechanism.toString();
    }

    @Override
    public List<OptionDialogDataViewV1> getSaslMechanismOptions() {
        // Offers every TPDSaslMechanism value in declaration order. The list is built afresh on
        // each call and created only inside the loop, so it stays null unless at least one value
        // exists.
        saslMechanismOptions = null;
        for (TPDSaslMechanism saslMechanism : TPDSaslMechanism.values()) {
            if (saslMechanismOptions == null) {
                saslMechanismOptions = new ArrayList<OptionDialogDataViewV1>();
            }
            saslMechanismOptions.add(new OptionDialogDataViewWrapperV1(
                    saslMechanism.toString()));
        }

        return saslMechanismOptions;

    }

    /**
     * Both Kerberos fields come straight from the config and are null when there is no config.
     */
    @Override
    public String getKerberosRealm() {
        if (ldapConfig == null) {
            return null;
        }
        return ldapConfig.getKerberosRealm();
    }

    @Override
    public String getKerberosServer() {
        if (ldapConfig == null) {
            return null;
        }
        return ldapConfig.getKerberosServer();
    }

}
