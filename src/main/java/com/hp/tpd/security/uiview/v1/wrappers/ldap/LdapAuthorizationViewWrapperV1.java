package com.hp.tpd.security.uiview.v1.wrappers.ldap;

import com.hp.tpd.security.uiview.v1.model.ldap.LdapAuthorizationGroupViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapAuthorizationMapViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapAuthorizationViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.ldap.TPDLdapParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implementation of LdapAuthorizationViewV1. This class encapsulates all the
 * need objects for the implementation.
 * @see LdapAuthorizationViewV1
 */
public class LdapAuthorizationViewWrapperV1 extends DeviceGetClient implements LdapAuthorizationViewV1 {

	TPDBaseObject apiObject = null;
	private List<LdapAuthorizationGroupViewV1> authorizationGroups = null;
	private List<LdapAuthorizationMapViewV1> authorizationMaps = null;
	private Boolean groupFlag = true;
	
	/**
	 * Zero args constructor
	 */
	public LdapAuthorizationViewWrapperV1() {

	}

	/**
	 * Constructor that takes in an LDAP Configuration
	 *@param apiObject The LDAP Configuration
	 */
	public LdapAuthorizationViewWrapperV1(final TPDLdapConfig apiObject) {
		this.apiObject = apiObject;
	}

	@Override
	public List<LdapAuthorizationGroupViewV1> getAuthorizationGroupDialogData() {

		// Once disableAuthorizationGroup(false) is called, no list is built and null is returned.
		// The flag is unboxed here, so it must not be null.
		if(!this.groupFlag){
			return null;
		}

		// The list is built afresh on each call and created on the first param, so null is
		// returned when getMapParams yields none.
		this.authorizationGroups = null;
		for (final TPDLdapParam param : TPDLdapParam.getMapParams()) {
			if (this.authorizationGroups == null) {
				this.authorizationGroups = new ArrayList<LdapAuthorizationGroupViewV1>();
			}
			this.authorizationGroups.add(new LdapAuthorizationGroupViewWrapperV1(param.getApiName()));
		}
		return this.authorizationGroups;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<LdapAuthorizationMapViewV1> getAuthorizationMapDialogData() {
		if (this.apiObject == null) {
			return null;
		}
		// The cast needs apiObject to be a TPDLdapConfig. The constructor that takes a config sets
		// it from one.
		final Map<String, List<String>> ldapConfigParams = ((TPDLdapConfig) this.apiObject).getParams();

		// The list is built afresh on each call.
		this.authorizationMaps = null;
		for (final TPDLdapParam param : TPDLdapParam.getMapParams()) {
			// Params with no entry in the config give null and are skipped by
			// addAuthorizationMaps.
			final List<String> groupDns = ldapConfigParams.get(param.getApiName());
			this.addAuthorizationMaps(param.getApiName(), groupDns);
		}

		return this.authorizationMaps;
	}

	/**
	 * Adds one map entry per group DN, all with the same authorization group. A null group or DN
	 * list adds nothing. The list stays null until its first entry.
	 */
	private void addAuthorizationMaps(final String authorizationGroup, final List<String> groupDNs) {

		if (authorizationGroup != null && groupDNs != null) {

			for (final String groupDN : groupDNs) {
				final LdapAuthorizationMapViewWrapperV1 authorizationMap = new LdapAuthorizationMapViewWrapperV1(
						authorizationGroup, groupDN);
				if (this.authorizationMaps == null) {
					this.authorizationMaps = new ArrayList<LdapAuthorizationMapViewV1>();
				}
				this.authorizationMaps.add(authorizationMap);
			}

		}

	}

	@Override
	public void disableAuthorizationGroup(final Boolean flag) {
		this.groupFlag = flag;		
	}

}
