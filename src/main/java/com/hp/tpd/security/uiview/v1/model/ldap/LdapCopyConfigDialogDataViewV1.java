/*
 * Data for copying LDAP configuration to other systems: the candidate target systems and the LDAP
 * service account name.
 */
package com.hp.tpd.security.uiview.v1.model.ldap;

import com.hp.tpd.security.uiview.v1.wrappers.ldap.LdapCopyConfigSystemsDetailViewWrapperV1;
import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface LdapCopyConfigDialogDataViewV1 extends DeviceGet {

    /**
     * The list is typed with a concrete class from the wrappers package rather than an interface,
     * so this model depends on that package.
     */
    @JsonProperty("availableSystemToReplicateLDAP")
    List<LdapCopyConfigSystemsDetailViewWrapperV1> getAvailableSystemToReplicateLDAP();

    @JsonProperty("ldapServiceAccount")
    String getLdapServiceAccount();

}
