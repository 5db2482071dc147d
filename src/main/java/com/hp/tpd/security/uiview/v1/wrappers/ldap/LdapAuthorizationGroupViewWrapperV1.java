package com.hp.tpd.security.uiview.v1.wrappers.ldap;

import com.hp.tpd.security.uiview.v1.model.ldap.LdapAuthorizationGroupViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

/**
 * Implementation of LdapAuthorizationGroupViewV1. This class encapsulates all
 * the needfull for the implementation.
 * @see LdapAuthorizationGroupViewV1
 */
public class LdapAuthorizationGroupViewWrapperV1 extends DeviceGetClient implements LdapAuthorizationGroupViewV1 {

	/**
	 * Set only by the constructor and never changed afterwards, so the getter always returns the
	 * value passed in, null included.
	 */
	private String authorizationGroup = null;

	/**
	 * Constructor that takes in the authorization group
	 * @param authorizationGroup The authorization group
	 */
	public LdapAuthorizationGroupViewWrapperV1(final String authorizationGroup) {
		this.authorizationGroup = authorizationGroup;
	}

	@Override
	public String getAuthorizationGroup() {
		return this.authorizationGroup;
	}

}
