/*
 * Supplies the LDAP server and storage system name for an LDAP test dialog from a wrapped
 * TPDLdapConfig, and returns null from both getters when no config was given.
 */
package com.hp.tpd.security.uiview.v1.wrappers.ldap;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapTestDialogDataViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.ldap.TPDLdapConfig;

public class LdapTestDialogDataViewWrapperV1 extends DeviceGetClient implements LdapTestDialogDataViewV1 {

    private TPDLdapConfig ldapConfig = null;

    public LdapTestDialogDataViewWrapperV1() {
    }

    public LdapTestDialogDataViewWrapperV1(TPDLdapConfig ldapConfig) {
        this.ldapConfig = ldapConfig;
        // Copies the parent UID into the array UID because getSystemName looks the array up by
        // array UID. This changes the caller's config object and needs a non-null argument.
        this.ldapConfig.setArrayUID(ldapConfig.getParentUID());

    }

    @Override
    public String getLdapServer() {
        if (ldapConfig == null) {
            return null;
        }
        return ldapConfig.getLdapServer();
    }

    @Override
    public String getSystemName() {
        if (ldapConfig == null) {
            return null;
        }
        TPDStorageArray storageArray = SystemUtil.getStorageArray(ldapConfig.getArrayUID());
        return storageArray.getName();
    }

}
