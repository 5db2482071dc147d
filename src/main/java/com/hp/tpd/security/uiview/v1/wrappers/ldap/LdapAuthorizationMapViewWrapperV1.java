package com.hp.tpd.security.uiview.v1.wrappers.ldap;

import com.hp.tpd.security.uiview.v1.model.ldap.LdapAuthorizationMapViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

/**
 * Implementation of the LdapAuthorizationMapViewV1. This class encapsulates
 * everything needed for the implementation from the infrastructure layer.
 * @see LdapAuthorizationMapViewV1
 */
public class LdapAuthorizationMapViewWrapperV1 extends DeviceGetClient implements LdapAuthorizationMapViewV1 {
	/**
	 * Both fields are set only by the constructor and never changed, so each instance pairs one
	 * authorization group with one LDAP group DN.
	 */
	private String authorizationGroup = null;
	private String groupDN = null;

	/**
	 * Constructor which takes in the authorizationGroup and the LDAP Group DN
	 * @param authorizationGroup The Authorization Group
	 * @param groupDN The LDAP Group DN
	 */
	public LdapAuthorizationMapViewWrapperV1(final String authorizationGroup, final String groupDN) {
		this.authorizationGroup = authorizationGroup;
		this.groupDN = groupDN;
	}

	@Override
	public String getAuthorizationGroup() {
		return this.authorizationGroup;
	}

	@Override
	public String getGroupDN() {
		return this.groupDN;
	}

}
