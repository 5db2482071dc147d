/*
 * Supplies the fields of a simple binding dialog: the fixed binding name, a default StartTLS
 * setting, every StartTLS value as an option, and the user attribute. Each getter reads a wrapped
 * TPDLdapConfig when one is present and otherwise falls back to a default.
 */
package com.hp.tpd.security.uiview.v1.wrappers.ldap;

import com.hp.tpd.security.uiview.v1.model.ldap.OptionDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.SimpleBindingDialogDataViewV1;
import com.tpd.inform.data.ldap.TPDLdapBinding;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.ldap.TPDLdapStartTls;

import java.util.ArrayList;
import java.util.List;

public class SimpleBindingDialogDataViewWrapperV1 implements SimpleBindingDialogDataViewV1 {

    private TPDLdapConfig ldapConfig = null;
    /**
     * getStartTlsOptions reuses this one list on every call, so a list returned earlier is cleared
     * and refilled by the next call.
     */
    private List<OptionDialogDataViewV1> startTlsOptions = new ArrayList
            <OptionDialogDataViewV1>();

    public SimpleBindingDialogDataViewWrapperV1() {
    }

    public SimpleBindingDialogDataViewWrapperV1(TPDLdapConfig ldapConfig) {
        this.ldapConfig = ldapConfig;
    }

    @Override
    public String getLdapBinding() {
        return TPDLdapBinding.SIMPLE.toString();
    }

    /**
     * Uses the config's StartTLS setting, and NO when there is no config or that setting is null.
     */
    @Override
    public String getDefaultStartTls() {

        TPDLdapStartTls startTls = null;
        if (ldapConfig != null) {
            startTls = ldapConfig.getLdapStartTls();
        }
        if (startTls == null) {
            startTls = TPDLdapStartTls.NO;
        }
        return startTls.toString();
    }

    @Override
    public List<OptionDialogDataViewV1> getStartTlsOptions() {
        // One option per TPDLdapStartTls value, in declaration order, built afresh on each call.
        startTlsOptions.clear();
        for (TPDLdapStartTls startTls : TPDLdapStartTls.values()) {
            startTlsOptions.add(new OptionDialogDataViewWrapperV1(
                    startTls.toString()));
        }
        return startTlsOptions;
    }

    /**
     * Without a config the user attribute defaults to "uid"; with a config, the config's value is
     * returned even when it is null.
     */
    @Override
    public String getUserAttr() {
        if (ldapConfig == null) {
            return "uid";
        }
        return ldapConfig.getUserAttr();
    }

}
