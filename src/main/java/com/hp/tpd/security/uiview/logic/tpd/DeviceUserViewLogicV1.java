/*
 * Builds the data behind the user-management lists and dialogs for storage systems. It covers user
 * lists and single users, the settings for the create, edit and password dialogs, per-user delete
 * checks, and the domain and role choices that can be granted. User lookups go through a
 * GetUserViewApiObjects built from the session token on each call. The edit, password and delete
 * paths then check the session's rights with SessionCommunicator before reading system details.
 * Password limits, domains and roles come from the TPDApi array and user managers. Before cached
 * user connections are read, the session credentials for the target system are put into
 * thread-local state, so that call has to come first.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.foundation.web.v1.model.session.SessionCredentialsV1;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.uiview.logic.interfaces.UserViewLogic;
import com.hp.tpd.security.uiview.v1.model.user.AuthorizationsViewV1;
import com.hp.tpd.security.uiview.v1.model.user.PasswordEditDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.user.UserCreateDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.user.UserEditDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.user.UserMultipleDeleteInfoV1;
import com.hp.tpd.security.uiview.v1.model.user.UserViewV1;
import com.hp.tpd.security.uiview.v1.wrappers.user.AuthorizationsViewWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.user.PasswordEditDialogDataViewWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.user.UserCreateDialogDataViewWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.user.UserDeleteInfoWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.user.UserEditDialogDataViewWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.user.UserMultipleDeleteInfoWrapperV1;
import com.hp.tpd.security.util.SecurityUtils;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.v1.wrappers.OperationDeniedInfoWrapperV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDArrayManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.user.TPDStaticRole;
import com.tpd.inform.data.user.TPDUserAuthorizations;
import com.tpd.inform.data.user.TPDUserConnection;
import com.tpd.inform.data.user.TPDUserRole;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.util.TPDI18N;
import com.tpd.inform.util.TPDStringUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceUserViewLogicV1 implements UserViewLogic {
	/**
	 * User manager taken once from the TPDApi singleton at construction and shared by every method
	 * of this instance.
	 */
	TPDUserManagerIfc tpdUserManager;

	public DeviceUserViewLogicV1() {
		tpdUserManager = TPDApi.getInstance().getUserManager();
	}
	
	@Override
	public List<UserViewV1> getUserViewWrappers(URI baseUri,
			String sessionToken) throws BaseException {
		// Delegates the whole listing to a per-call GetUserViewApiObjects bound to this session
		// token.
		return getApiViewObjects(sessionToken).getWrappers(baseUri, sessionToken);
	}

	@Override
	public List<UserCreateDialogDataViewV1> getDialogDataForUserCreate(URI baseURI,
            String sessionToken) throws BaseException{
		// Checks USER_CREATE before any system is listed, passing only the operation and leaving
		// the other filters null.
		SessionCommunicator.checkUserPermissions(baseURI, sessionToken,
				null, null, null, TPDOperation.USER_CREATE);
		
		// Stays null until the first authorized system is seen, so a session with no authorized
		// systems gets null rather than an empty list.
		List<UserCreateDialogDataViewV1> userCreateDialogDatas = null;
		Collection<String> authorizedSystems = SessionCommunicator.getAuthorizedSystems(baseURI, sessionToken, TPDOperation.USER_CREATE);
		
		for (String systemWWN : authorizedSystems) {
			TPDStorageArray storageArray = SystemUtil.getStorageArray(systemWWN);
			if (userCreateDialogDatas == null) {
				userCreateDialogDatas= new ArrayList<UserCreateDialogDataViewV1>();
			}
			UserCreateDialogDataViewWrapperV1 userCreateDialogData = new UserCreateDialogDataViewWrapperV1(storageArray.getName(), systemWWN);
		
			TPDArrayManagerIfc arrayManager = TPDApi.getInstance().getArrayManager();
			// Each entry carries its own system's name, WWN and password length bounds, so two
			// systems can report different limits in the same response.
			userCreateDialogData.setMaxPasswordLen(arrayManager.getMaxPasswordLength(storageArray, false));
			userCreateDialogData.setMinPasswordLen(arrayManager.getMinPasswordLength(storageArray));
			userCreateDialogDatas.add(userCreateDialogData);
		}
		return userCreateDialogDatas;
	}

	@Override
	public UserEditDialogDataViewV1 getDialogDataForUserEdit(URI baseURI, String sessionToken, String systemWWN, String userUID) throws BaseException {
		TPDArrayUser arrayUser = null;
		// A null view and a view with no API object both end in the same 403 "User not found"
		// error below.
		UserViewV1 userView = getApiViewObjects(sessionToken).getWrapper(baseURI, sessionToken, systemWWN, userUID);

		if (userView != null) {
			arrayUser = userView.getApiObject();
		}
		if (arrayUser == null)
			throw new BaseException("User not found").setExtendedErrorMessage("Users.0014", new String[] {}).setHttpStatusCode(403);
		
		SessionCredentialsV1 sessionCredential = SessionCommunicator.getSessionCredentials(baseURI, sessionToken);
		// Editing one's own account is checked as USER_MODIFY_OWN with no domain argument; any
		// other account is checked as USER_MODIFY_ANY with the domain string shown.
		if(sessionCredential.getUserName().equals(arrayUser.getName())) {
			SessionCommunicator.validateOperationAuthorized(baseURI, sessionToken, arrayUser.getArrayUID(), null, TPDOperation.USER_MODIFY_OWN);
		}
		else {
			SessionCommunicator.validateOperationAuthorized(baseURI, sessionToken, arrayUser.getArrayUID(), "DOMAIN_###_NONE", TPDOperation.USER_MODIFY_ANY);
		}
		
		// These rejections come after the authorization check above, so a session without rights
		// gets that error first.
		if (tpdUserManager.isReservedUser(arrayUser)) {
			throw new BaseException("User is reserved user").setExtendedErrorMessage("Users.0015", new String[] {arrayUser.getName()}).setHttpStatusCode(403);
		}
		// A session user who passes the USER_MODIFY_OWN check above is still refused here with the
		// logged-in error.
		if(sessionCredential.getUserName().equals(arrayUser.getName())) {
			throw new BaseException("User is currently logged in").setExtendedErrorMessage("Users.0017", new String[] {arrayUser.getName()}).setHttpStatusCode(403);
		}
		
		TPDStorageArray stArray = SystemUtil.getAccessibleSystem(baseURI, sessionToken, systemWWN);
		
		// Must run before getCachedUserConnections so the connection read uses this session's
		// credentials for systemWWN.
		SessionCommunicator.setSessionCredsInThreadLocal(baseURI, sessionToken, systemWWN);
		List<TPDUserConnection> tpdConnections = tpdUserManager.getCachedUserConnections(stArray);

		// An open connection under the user's name elsewhere also blocks editing, with the same
		// Users.0017 error as self-editing.
		if (SecurityUtils.getTPDBaseObject(tpdConnections, arrayUser.getName()) != null) {
			throw new BaseException("User is currently logged in").setExtendedErrorMessage("Users.0017", new String[] {arrayUser.getName()}).setHttpStatusCode(403);
		}

		UserEditDialogDataViewV1 userSetting = new UserEditDialogDataViewWrapperV1(stArray.getName(), systemWWN, arrayUser.getName(), userUID);
		List<AuthorizationsViewV1> auths = new ArrayList <AuthorizationsViewV1>();
		// One authorization row is built per domain-to-role entry, each holding a single role
		// name. Domain ID 0 is shown with the localized ALL label. Here the object name is just
		// the domain name, for example domain "d1" with role "edit" gives object "d1" and roles
		// ["edit"]; the available-authorizations list instead prefixes the system name.
		Map<TPDDomain, TPDUserRole> userRolesMap = SecurityUtils.getUserRolesMap(arrayUser);
		for (Map.Entry<TPDDomain, TPDUserRole> entry : userRolesMap.entrySet()) {
			  TPDDomain tpdDomain = entry.getKey();
			  TPDUserRole tpdUserRole = entry.getValue();
			  String domainName = tpdDomain.getName();
			  String roleName = tpdUserRole.getName();
			  List<String> roleNames = new ArrayList<String>();
			  roleNames.add(roleName);
			  
			  if(tpdDomain.getID() == 0) {
				  domainName = TPDI18N.ALL();
			  }
			  String objectName = domainName;
			  TPDUserAuthorizations userAuths = new TPDUserAuthorizations(objectName, stArray.getName(), domainName, roleNames, stArray.getUID());
			  AuthorizationsViewWrapperV1 authViewWrapper = new AuthorizationsViewWrapperV1(userAuths);
			  auths.add(authViewWrapper);
			}
		userSetting.setAuthorizations(auths);
		return userSetting;
	}
	
	@Override
	public PasswordEditDialogDataViewV1 getDialogDataForPasswordEdit(URI baseURI, String sessionToken, String systemWWN, String userUID) throws BaseException {
		TPDArrayUser arrayUser = null;
		// Same lookup and not-found handling as the edit dialog.
		UserViewV1 userView = getApiViewObjects(sessionToken).getWrapper(baseURI, sessionToken, systemWWN, userUID);
		if (userView != null) {
			arrayUser = userView.getApiObject();
		}
		if (arrayUser == null)
			throw new BaseException("User not found").setExtendedErrorMessage("Users.0014", new String[] {}).setHttpStatusCode(403);
		
		
		// Check if it's the users own password or password changes of other users
		SessionCredentialsV1 sessionCredential = SessionCommunicator.getSessionCredentials(baseURI, sessionToken);
		// Own-password and other-user password changes are checked as separate operations, and
		// only the latter carries the domain string.
		if(sessionCredential.getUserName().equals(arrayUser.getName())) {
			SessionCommunicator.validateOperationAuthorized(baseURI, sessionToken, arrayUser.getArrayUID(), null, TPDOperation.USER_SET_PSWD_OWN);
		}
		else {
			SessionCommunicator.validateOperationAuthorized(baseURI, sessionToken, arrayUser.getArrayUID(), "DOMAIN_###_NONE", TPDOperation.USER_SET_PSWD_ANY);
		}
		TPDStorageArray stArray = SystemUtil.getAccessibleSystem(baseURI, sessionToken, systemWWN);
		
		PasswordEditDialogDataViewWrapperV1 pswdDialogData = new PasswordEditDialogDataViewWrapperV1(stArray.getName(), systemWWN, arrayUser.getName(), arrayUser.getUID());
		
		SessionCredentialsV1 creds = SessionCommunicator.getSessionCredentials(baseURI, sessionToken);
		
		// Current password is demanded only when the target is the session's own user; otherwise
		// the wrapper keeps whatever default it was built with.
		if (creds.getUserName().equals(arrayUser.getName())) {// if user is changing the credentials of active session user
			pswdDialogData.setIsCurrentPasswordRequired(true);
		}
		
		TPDArrayManagerIfc arrayManager = TPDApi.getInstance().getArrayManager();
		// Limits come from the target user's system, not from every authorized system as in the
		// create dialog.
		pswdDialogData.setMaxPasswordLen(arrayManager.getMaxPasswordLength(stArray, false));
		pswdDialogData.setMinPasswordLen(arrayManager.getMinPasswordLength(stArray));
		return pswdDialogData;
	}
	
	/**
	 * Returns one delete-info entry per requested UID in request order, recording blocking reasons
	 * on the entry instead of throwing. A null or empty UID list gives an empty container, and a
	 * UID repeated in the request gets its own entry each time.
	 */
	@Override
	public UserMultipleDeleteInfoV1 getDialogDataForUsersDelete(URI reqBaseURI, String sessionToken, List<String> userUIDs) throws BaseException {
		UserMultipleDeleteInfoWrapperV1 wrappers = new UserMultipleDeleteInfoWrapperV1();
		// All users visible to the session are loaded once, then each requested UID is found by a
		// linear scan that stops at the first match.
		List<UserViewV1> userViews = getApiViewObjects(sessionToken).getWrappers(reqBaseURI, sessionToken);
		if (userUIDs != null && !userUIDs.isEmpty()) {
			for (String userUID : userUIDs) {
				// If something's wrong with the UID, this info object will represent it in the client.
				UserDeleteInfoWrapperV1 wrapper = new UserDeleteInfoWrapperV1(userUID);
				
				TPDArrayUser arrayUser = null;
				for (UserViewV1 userView : userViews) {
					if (TPDStringUtil.nonNullEquals(userView.getApiObject().getUID(), userUID)) {
						arrayUser = userView.getApiObject();
						break;
					}
				}
				// An unknown UID becomes an entry with a delete inhibitor and the localized
				// Users.0014 reason, keyed by the UID itself since there is no name.
				if (arrayUser == null) {
					String reason =  ViewUtils.localizedString("Users.0014", "User not found");
					OperationDeniedInfoWrapperV1 deniedInfo = new OperationDeniedInfoWrapperV1(userUID);
					deniedInfo.setObjectId(userUID).setLocalizedReason(reason);
					wrapper.setHasDeleteInhibitor(true);
					wrapper.setDeniedInfo(deniedInfo);
				}
				else {
					// System is resolved from the user's own array UID, so one request may mix
					// users from several systems.
					TPDStorageArray storageArray = SystemUtil.getStorageArray(arrayUser.getArrayUID());
					wrapper.setUserName(arrayUser.getName());
					wrapper.setSystemName(storageArray.getName());
				
					SessionCredentialsV1 sessionCredential = SessionCommunicator.getSessionCredentials(reqBaseURI, sessionToken);
					// Unlike validateOperationAuthorized, this returns a boolean, so a denied user
					// turns into an inhibitor entry while the other UIDs are still processed.
					boolean authorized = SessionCommunicator.isOperationAuthorized(reqBaseURI, sessionToken, arrayUser.getArrayUID(), "DOMAIN_###_NONE", TPDOperation.USER_REMOVE);
				
					if (!authorized) {
						OperationDeniedInfoWrapperV1 deniedInfo = new OperationDeniedInfoWrapperV1(arrayUser.getName());
						deniedInfo.setObjectId(arrayUser.getUID()).setLocalizedReason(ViewUtils.localizedString("Security.0001", "Permission denied"));
						wrapper.setHasDeleteInhibitor(true);
						wrapper.setDeniedInfo(deniedInfo);
					}
					else {
						// All four flags are set on the entry even though at most one reason text
						// is reported below.
						boolean isReservedUser = tpdUserManager.isReservedUser(arrayUser);
						boolean hasScheduledTask = tpdUserManager.hasScheduledTask(arrayUser);
						// Thread-local credentials for this user's system must be in place before
						// the cached connections are read on the next line.
						SessionCommunicator.setSessionCredsInThreadLocal(reqBaseURI,
								sessionToken, arrayUser.getArrayUID());
						List<TPDUserConnection> tpdConnections = tpdUserManager.getCachedUserConnections(storageArray);
						boolean hasActiveConnection = SecurityUtils.getTPDBaseObject(tpdConnections, arrayUser.getName()) != null;
						boolean isSessionUser = sessionCredential.getUserName().equals(arrayUser.getName());

						wrapper.setIsReservedUser(isReservedUser);
						wrapper.setHasScheduledTask(hasScheduledTask);
						wrapper.setHasActiveConnection(hasActiveConnection);
						wrapper.setIsSessionUser(isSessionUser);

						String reason = null;
						// Reasons are ranked reserved, then scheduled task, then logged in. For
						// example, a reserved user who is also connected reports only Users.0015,
						// though both flags are true.
						if (isReservedUser) {
							reason = ViewUtils.localizedString("Users.0015", "User is reserved user", arrayUser.getName());
						}
						else if (hasScheduledTask) {
							reason = ViewUtils.localizedString("Users.0016", "User has scheduled task", arrayUser.getName());
						}
						else if (hasActiveConnection || isSessionUser) {
							reason = ViewUtils.localizedString("Users.0017", "User is currently logged in", arrayUser.getName());
						}
						if (reason != null) {
							OperationDeniedInfoWrapperV1 deniedInfo = new OperationDeniedInfoWrapperV1(arrayUser.getName());
							deniedInfo.setObjectId(arrayUser.getUID()).setLocalizedReason(reason);
							wrapper.setHasDeleteInhibitor(true);
							wrapper.setDeniedInfo(deniedInfo);
						}
					}
				}
				wrappers.addUserDeleteInfo(wrapper);
			}
		}
		return wrappers;
	}
	
	@Override
	public List<AuthorizationsViewV1> getDialogDataForAvailAuthorizations(URI reqBaseURI, String sessionToken) throws BaseException {
		// Offers domains and roles on every system where the session may create users.
		Collection<String> authorizedSystems = SessionCommunicator.getAuthorizedSystems(reqBaseURI, sessionToken, TPDOperation.USER_CREATE);
		return _getDialogDataForAvailAuthorizations(reqBaseURI, sessionToken, authorizedSystems);
	}

	@Override
	public List<AuthorizationsViewV1> getDialogDataForSystemAvailAuthorizations(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {
		// Wraps the single given WWN; no permission check is made in this method.
		Collection<String> authorizedSystems = new ArrayList<String>();
		authorizedSystems.add(systemWWN);
		return _getDialogDataForAvailAuthorizations(reqBaseURI, sessionToken, authorizedSystems);
	}

	/**
	 * Builds one authorization row per domain of each system. UIDs with no matching system and
	 * null domain entries are skipped. A TPDException from the managers is rethrown wrapped in a
	 * BaseException.
	 */
	private List<AuthorizationsViewV1> _getDialogDataForAvailAuthorizations(URI reqBaseURI, String sessionToken,
																			Collection<String> authorizedSystemUIDs) throws BaseException {
		List<AuthorizationsViewV1> authViews = new ArrayList <AuthorizationsViewV1>();
		try {
			for (String arrayUID : authorizedSystemUIDs) {
				TPDStorageArray stArray = TPDApi.getStorageArrayByUID(arrayUID);
				if (stArray == null)
					continue;

				boolean includeNoneDomain = true;
				IList<TPDDomain> dmObjects = tpdUserManager.getDomains(stArray, includeNoneDomain);
				Iterator<TPDDomain> itrTpdDomain = dmObjects.iterator();
				while (itrTpdDomain.hasNext()) {
					TPDDomain tpdDomain = itrTpdDomain.next();
					if (tpdDomain == null)
						continue;
					String domainName = null;
					List<String> userRoles = new ArrayList<String>();

					// Domain ID 0 is shown as the localized ALL label and offers every role
					// defined on the system, sorted by name, for example ["super", "browse",
					// "edit"] becomes ["browse", "edit", "super"]. Any other domain offers only
					// the BROWSE and EDIT static roles.
					if(tpdDomain.getID() == 0) {
						domainName = TPDI18N.ALL();
						List<TPDUserRole> arrayRoles = tpdUserManager.getUserRoles(stArray);
						for (TPDUserRole tpdUserRole : arrayRoles) {
							userRoles.add(tpdUserRole.getName());
						}
						// sort alphabetically
						Collections.sort(userRoles);
					} else {
						domainName = tpdDomain.getName();
						userRoles.add(TPDStaticRole.BROWSE.toString());
						userRoles.add(TPDStaticRole.EDIT.toString());
					}
					// System name and domain name are joined with no separator, for example "s1"
					// and "d1" give "s1d1", which keeps rows distinct across systems.
					String objectName = stArray.getName()+domainName;
					TPDUserAuthorizations userAuths = new TPDUserAuthorizations(objectName, stArray.getName(), domainName, userRoles, stArray.getUID());
					AuthorizationsViewWrapperV1 authViewWrapper = new AuthorizationsViewWrapperV1(userAuths);
					authViews.add(authViewWrapper);
				}
			}
			return authViews;
		} catch (TPDException ex) {
			throw new BaseException(ex);
		}
	}

	@Override
	public UserViewV1 getUserViewWrapper(URI baseUri, String sessionToken,
			String systemWWN, String userUID) throws BaseException {
		// Single-user lookup shares the same per-call helper as the list.
		return getApiViewObjects(sessionToken).getWrapper(baseUri, sessionToken, systemWWN, userUID);
	}
	
	private GetApiObjects<UserViewV1, TPDArrayUser> getApiViewObjects(String sessionToken) {
		// A new helper is made per call, so no lookup state carries between requests.
		return new GetUserViewApiObjects(sessionToken);
	}
}
