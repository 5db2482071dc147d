/*
 * Holds the data for an LDAP copy-configuration dialog: a list of per-system detail wrappers and a
 * service account string, exposed through the interface getters and plain setters. The constructor
 * and setters keep the given list reference itself, so later changes a caller makes to that list
 * show through the getter.
 */
package com.hp.tpd.security.uiview.v1.wrappers.ldap;

import com.hp.tpd.security.uiview.v1.model.ldap.LdapCopyConfigDialogDataViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

import java.util.ArrayList;
import java.util.List;

public class LdapCopyConfigDialogViewWrapperV1 extends DeviceGetClient implements LdapCopyConfigDialogDataViewV1 {

    /**
     * Starts as an empty list, but the constructor always replaces it with its argument, which may
     * be null.
     */
    List<LdapCopyConfigSystemsDetailViewWrapperV1> availableSystemToReplicateLDAP = new ArrayList<LdapCopyConfigSystemsDetailViewWrapperV1>();
    String ldapServiceAccount;

    public LdapCopyConfigDialogViewWrapperV1(
            List<LdapCopyConfigSystemsDetailViewWrapperV1> availableSystemToReplicateLDAP,
            String ldapServiceAccount) {
        this.availableSystemToReplicateLDAP = availableSystemToReplicateLDAP;
        this.ldapServiceAccount = ldapServiceAccount;
    }

    @Override
    public List<LdapCopyConfigSystemsDetailViewWrapperV1> getAvailableSystemToReplicateLDAP() {
        return availableSystemToReplicateLDAP;
    }

    @Override
    public String getLdapServiceAccount() {
        return ldapServiceAccount;
    }

    public void setAvailableSystemToReplicateLDAP(
            List<LdapCopyConfigSystemsDetailViewWrapperV1> availableSystemToReplicateLDAP) {
        this.availableSystemToReplicateLDAP = availableSystemToReplicateLDAP;
    }

    public void setLdapServiceAccount(String ldapServiceAccount) {
        this.ldapServiceAccount = ldapServiceAccount;
    }

}
