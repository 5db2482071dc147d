/*
 * Exposes one array user, held as the base class's API object, as read-only REST data: its storage
 * system's name, its domains and roles as joined name strings, and localized yes/no default-domain
 * flags. Each getter casts that API object to TPDArrayUser, so the wrapper must hold such a user.
 * Four annotated methods decide per session whether the create, edit, edit-password and delete
 * links are offered. Each asks SessionCommunicator whether the session token may run the matching
 * operation, and any BaseException from that call propagates.
 */
package com.hp.tpd.security.web.v1.wrappers.user;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.util.SecurityUtils;
import com.hp.tpd.security.web.v1.model.user.UserV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.annotations.HypermediaLinkDisabler;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.util.TPDI18N;
import com.tpd.inform.util.TPDStringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.UriInfo;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class UserWrapperV1 extends DeviceGetWrapper implements UserV1 {

	Boolean isCreateUserEnabled = true;
	Boolean isEditUserEnabled = true;
	Boolean isEditPasswordEnabled = true;
	Boolean isDeleteUserEnabled = true;

	public UserWrapperV1() {
		super();
	}

	public UserWrapperV1(TPDArrayUser userObj) {
		super(userObj);
	}

	@Override
	public String getSystem() {
		// Looks up the array that owns this user; when no array matches, the system name is null
		// rather than an error.
		TPDArrayUser user = (TPDArrayUser) super.apiObject;
		TPDStorageArray system = TPDApi.getInstance().getArrayManager().getStorageArray(user);
		if (system == null)
			return null;
		else
			return system.getName();
	}

	@Override
	public String getDomain() {
		TPDArrayUser user = (TPDArrayUser) super.apiObject;
		// Both this getter and getUserRole build their list through SecurityUtils and hand it to
		// getBaseObjectNames to produce a single string.
		List<TPDBaseObject> domains = SecurityUtils.getUserDomainList(user);
		return SecurityUtils.getBaseObjectNames(domains);
	}

	@Override
	public String getUserRole() {
		TPDArrayUser user = (TPDArrayUser) super.apiObject;
		List<TPDBaseObject> roles = SecurityUtils.getUserDomainRoleList(user);
		return SecurityUtils.getBaseObjectNames(roles);
	}

	@Override
	public String getDefaultDomain() {
		TPDArrayUser user = (TPDArrayUser) super.apiObject;
		List<Boolean> defaultFlags = SecurityUtils.getDefaultDomainList(user);
		List<String> defaultLabels = new ArrayList<String>();
		// Null flags are dropped, so the result can have fewer entries than the user has domains.
		// For example, flags true, null and false give the localized yes and no labels joined with
		// a comma and space.
		for (Boolean isDefault : defaultFlags) {
			if (isDefault != null) {
				defaultLabels.add((isDefault == Boolean.TRUE ? TPDI18N.getString("LOCALIZED_API", "common.data.yes") : TPDI18N
						.getString("LOCALIZED_API", "common.data.no")));
			}
		}
		return TPDStringUtil.getStringBySeparator(defaultLabels, ", ", "");
	}

	/**
	 * Create, edit and delete are checked against the same fixed domain string. The password check
	 * instead uses isOperationAuthorizedAnySystem with no domain.
	 */
	@HypermediaLinkDisabler(rel = "createuser", method = "POST")
	public boolean isCreateUserEnabled(UriInfo uriInfo, final String sessionToken) throws BaseException {
		return SessionCommunicator.isOperationAuthorizedOnDomain(uriInfo.getBaseUri(), sessionToken,
				"DOMAIN_###_NONE", TPDOperation.USER_CREATE);
	}

	@HypermediaLinkDisabler(rel = "edituser", method = "PUT")
	public boolean isEditUserEnabled(UriInfo uriInfo, final String sessionToken) throws BaseException {
		return SessionCommunicator.isOperationAuthorizedOnDomain(uriInfo.getBaseUri(), sessionToken,
				"DOMAIN_###_NONE", TPDOperation.USER_MODIFY_OWN);
	}

	@HypermediaLinkDisabler(rel = "editpassword", method = "PUT")
	public boolean isEditPasswordEnabled(UriInfo uriInfo, final String sessionToken) throws BaseException {
		return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken,
				TPDOperation.USER_SET_PSWD_OWN);
	}

	@HypermediaLinkDisabler(rel = "deleteuser", method = "DELETE")
	public boolean isDeleteUserEnabled(UriInfo uriInfo, final String sessionToken) throws BaseException {
		return SessionCommunicator.isOperationAuthorizedOnDomain(uriInfo.getBaseUri(), sessionToken,
				"DOMAIN_###_NONE", TPDOperation.USER_REMOVE);
	}

}
