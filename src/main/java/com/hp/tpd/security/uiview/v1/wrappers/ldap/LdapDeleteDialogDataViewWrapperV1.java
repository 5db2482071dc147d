/*
 * Supplies the LDAP server and storage system name shown in an LDAP delete dialog, both read from
 * a wrapped TPDLdapConfig. Without a config, whether from the no-argument constructor or a null
 * argument, both getters return null.
 */
package com.hp.tpd.security.uiview.v1.wrappers.ldap;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapDeleteDialogDataViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.ldap.TPDLdapConfig;

public class LdapDeleteDialogDataViewWrapperV1 extends DeviceGetClient
        implements LdapDeleteDialogDataViewV1 {

    private TPDLdapConfig ldapConfig = null;

    public LdapDeleteDialogDataViewWrapperV1() {
    }

    public LdapDeleteDialogDataViewWrapperV1(TPDLdapConfig apiObject) {
        this.ldapConfig = apiObject;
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
        // Resolves the system name by looking up the storage array through SystemUtil with the
        // config's array UID.
        TPDStorageArray storageArray = SystemUtil.getStorageArray(ldapConfig.getArrayUID());
        return storageArray.getName();
    }

}
