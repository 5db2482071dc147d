/*
 * Edits one storage-array user, either by changing its password or by replacing its set of
 * role/domain authorizations; which one depends on whether the request carries a new password.
 * execute first runs preEditCheck, which finds the user by UID among the array's live users and
 * runs the matching permission and input checks, then sizes the task and hands off to the base
 * executor. executeUpdate applies the change. For authorizations it removes current domain/role
 * pairs absent from the request and adds requested pairs not already held; for passwords it sets
 * the new one. arrayUser is filled by preEditCheck and read by every later step, so preEditCheck
 * must run first.
 */
package com.hp.tpd.security.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.web.v1.model.session.SessionCredentialsV1;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.util.SecurityUtils;
import com.hp.tpd.security.web.v1.wrappers.user.UserAuthorizationWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.user.UserEditWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.user.TPDStaticRole;
import com.tpd.inform.data.user.TPDUserConnection;
import com.tpd.inform.data.user.TPDUserRole;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.util.TPDI18N;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.servlet.http.HttpServletResponse;

public class EditUserExec extends UpdateOperationExecutor {

	private TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();
	/**
	 * Request UID, compared with each live array user's UID in preEditCheck.
	 */
	private String userUID = null;
	/**
	 * Null until preEditCheck finds the user; stays null, causing a 404, if the array is unknown
	 * or no UID matches.
	 */
	private TPDArrayUser arrayUser = null;
	/**
	 * Request body; a null new password selects the authorization path in every method here, a
	 * non-null one the password path.
	 */
	private UserEditWrapperV1 userEditWrapper = null;
	private int maxSteps = 0;

	public EditUserExec (URI reqBaseURI, String sessionToken, String systemWWN, String userUID, UserEditWrapperV1 userEditWrapper) throws BaseException {

		super(reqBaseURI, sessionToken, systemWWN);

		this.userUID = userUID;
		this.userEditWrapper = userEditWrapper;
	}

	public ApplicationTaskResponse execute () throws BaseException {

		this.preEditCheck();

		// Three base steps; the authorization path adds one per requested pair, so two pairs give
		// 5, while the password path stays at 3.
		maxSteps = 3;
		String localizedName;

		if (userEditWrapper.getNewPassword() == null) {

			localizedName = ViewUtils.localizedString("OperationTaskName.UPDATE_AUTHORIZATION", "Update authorization for user " + arrayUser.getName(), new String[] { arrayUser.getName() });
			maxSteps += userEditWrapper.getAuthorization().size();

		} else {

			localizedName = ViewUtils.localizedString("OperationTaskName.UPDATE_PASSWORD", "Update password for user " + arrayUser.getName(), new String[] { arrayUser.getName() });
		}

		return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps, arrayUser );
	}

	@Override
	public void executeUpdate () throws Exception {

		if (userEditWrapper.getNewPassword() == null) {

			// Get the user roles for the domain
			Map<TPDDomain, TPDUserRole> userRolesMap = SecurityUtils.getUserRolesMap(arrayUser);

			List<UserAuthorizationWrapperV1> newUserAuths = userEditWrapper.getAuthorization();

			// First pass: a current domain entry is removed unless some requested pair has both
			// the same role name and the same domain name. Example: current {D1: admin, D2:
			// browse} with requested [(D1, edit)] removes both D1 and D2, since D1's role differs.
			for (Entry<TPDDomain, TPDUserRole> entry : userRolesMap.entrySet()) {

				TPDDomain tpdDomain = entry.getKey();
				TPDUserRole userRole = entry.getValue();

				boolean foundDomain = false;

				for (UserAuthorizationWrapperV1 newUserAuth : newUserAuths) {

					if (newUserAuth.getRoleName().equals(userRole.getName()) && newUserAuth.getDomainName().equals(tpdDomain.getName())) {

						foundDomain = true;
						break;
					}
				}

				if (!foundDomain) {

					removeDomainFromUser(arrayUser, tpdDomain, userRole.getName());
				}
			}

			// The array's role and domain lists are fetched once here rather than once per
			// requested pair.
			TPDStorageArray stArray = SystemUtil.getStorageArray(systemWWN);
			List<TPDUserRole> tpdUserRoles = userManager.getUserRoles(stArray);
			IList<TPDDomain> tpdDomains = userManager.getDomains(stArray);

			// Second pass walks userRolesMap as it was read before the removals and adds each
			// requested pair that no current entry matches.
			for (UserAuthorizationWrapperV1 newUserAuth : newUserAuths) {

				boolean foundDomain = false;

				for (Entry<TPDDomain, TPDUserRole> entry : userRolesMap.entrySet()) {

					TPDDomain tpdDomain = entry.getKey();
					TPDUserRole tpdUserRole = entry.getValue();

					if (newUserAuth.getRoleName().equals(tpdUserRole.getName()) && newUserAuth.getDomainName().equals(tpdDomain.getName())) {

						foundDomain = true;
						break;
					}
				}

				if (!foundDomain) {

					// Names are resolved against the array's full lists; continuing the example,
					// (D1, edit) matches no entry read before removal, so it is added.
					TPDDomain tpdDomain = SecurityUtils.getTPDBaseObject(tpdDomains, newUserAuth.getDomainName());
					TPDUserRole tpdUserRole = SecurityUtils.getTPDBaseObject(tpdUserRoles, newUserAuth.getRoleName());

					addDomainToUser(arrayUser, tpdUserRole, tpdDomain);
				}
			}

		} else {

			setPassword(arrayUser);
		}
	}

	/**
	 * Throws 404 when the array for systemWWN is unknown or no live user has the requested UID;
	 * otherwise dispatches to the password or authorization check for the found user.
	 */
	public void preEditCheck () throws BaseException {

		TPDStorageArray stArray = SystemUtil.getStorageArray(systemWWN);

		if (stArray != null) {
			
			SessionCommunicator.setSessionCredsInThreadLocal(reqBaseURI, this.getSessionToken(), systemWWN);

			List<TPDArrayUser> tpdUsers = userManager.getRealTimeArrayUsers(stArray);

			for (TPDArrayUser tpdUser : tpdUsers) {

				if (tpdUser.getUID().equals(userUID)) {

					arrayUser = tpdUser;
					break;
				}
			}
		}		

		if (arrayUser == null) {

			throw new BaseException("User not found").setExtendedErrorMessage("Users.0014", new String[] {}).setHttpStatusCode(HttpServletResponse.SC_NOT_FOUND);
		}

		if (userEditWrapper.getNewPassword() == null) {

			preEditAuthorizationCheck(arrayUser);

		} else {

			preEditPasswordCheck(arrayUser);
		}
	}

	/**
	 * The permission checked depends on whether the caller's session user name equals the target
	 * user's name: USER_SET_PSWD_OWN for self, USER_SET_PSWD_ANY for anyone else.
	 */
	public void preEditPasswordCheck (TPDArrayUser arrayUser) throws BaseException {

		SessionCredentialsV1 sessionCredential = SessionCommunicator.getSessionCredentials(reqBaseURI, this.getSessionToken());

		if (sessionCredential.getUserName().equals(arrayUser.getName())) {

			SessionCommunicator.validateOperationAuthorized(reqBaseURI, this.getSessionToken(), arrayUser.getArrayUID(), null, TPDOperation.USER_SET_PSWD_OWN);

		} else {

			SessionCommunicator.validateOperationAuthorized(reqBaseURI, this.getSessionToken(), arrayUser.getArrayUID(), null, TPDOperation.USER_SET_PSWD_ANY);
		}

		String currentPassword = userEditWrapper.getCurrentPassword();
		String newPassword = userEditWrapper.getNewPassword();

		// A null or empty new password is rejected with 400 Users.0018, but only after the
		// permission check above has run.
		if (newPassword != null && !newPassword.isEmpty()) {

			SecurityUtils.validatePassword(array, newPassword);

			String sessionUserName = sessionCredential.getUserName();
			String userName = arrayUser.getName();

			// Only a self-service change must prove the current password; changing another user's
			// password needs none. Checks run as: current given, current correct, new differs from
			// current.
			if (sessionUserName.equals(userName)) {

				if (currentPassword == null || currentPassword.isEmpty()) {

					throw new BaseException("Current password not specified").setExtendedErrorMessage("Users.0019", new String[] {}).setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
				}

				try {

					List<String> messages = new ArrayList<String>();

					if (!userManager.checkPassword(array, arrayUser.getName(), currentPassword, messages)) {

						throw new BaseException("Incorrect current password").setExtendedErrorMessage("Users.0020", new String[] {}).setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
					}

				} catch (TPDException e) {

					throw new BaseException("Incorrect current password").setExtendedErrorMessage("Users.0020", new String[] {}).setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
				}

				if (currentPassword.equals(newPassword)) {

					throw new BaseException("New password cannot be the same as current password").setExtendedErrorMessage("Users.0021", new String[] {}).setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
				}
			}

		} else {

			throw new BaseException("Password not specified").setExtendedErrorMessage("Users.0018", new String[] {}).setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
		}
	}

	/**
	 * Rejects, in this order: missing authorization list (400), reserved user (409), the caller's
	 * own account (409), a user with a cached open connection (409), then per pair a missing
	 * domain or role name, an unknown role or domain, or the SERVICE role.
	 */
	public void preEditAuthorizationCheck (TPDArrayUser arrayUser) throws BaseException {

		SessionCredentialsV1 sessionCredential = SessionCommunicator.getSessionCredentials(reqBaseURI, this.getSessionToken());

		if (sessionCredential.getUserName().equals(arrayUser.getName())) {

			SessionCommunicator.validateOperationAuthorized(reqBaseURI, this.getSessionToken(), systemWWN , null, TPDOperation.USER_MODIFY_OWN);

		} else {

			SessionCommunicator.validateOperationAuthorized(reqBaseURI, this.getSessionToken(), systemWWN, "DOMAIN_###_NONE", TPDOperation.USER_MODIFY_ANY);
		}

		List<UserAuthorizationWrapperV1> authorizations = userEditWrapper.getAuthorization();

		if (authorizations == null || authorizations.isEmpty()) {

			throw new BaseException("User authorization not specified").setExtendedErrorMessage("Users.0003", new String[] {}).setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
		}

		if (userManager.isReservedUser(arrayUser)) {

			throw new BaseException("User is resevered user").setExtendedErrorMessage("Users.0015", new String[] { arrayUser.getName() }).setHttpStatusCode(HttpServletResponse.SC_CONFLICT);			
		}

		// The caller can never change their own authorizations through this path, whatever the
		// earlier permission check allowed.
		if (sessionCredential.getUserName().equals(arrayUser.getName())) {

			throw new BaseException("User is currently logged in").setExtendedErrorMessage("Users.0017", new String[] { arrayUser.getName() }).setHttpStatusCode(HttpServletResponse.SC_CONFLICT);
		}

		List<TPDUserConnection> tpdConnections = userManager.getCachedUserConnections(array);

		// A cached connection whose name matches the target user's name means the user has an open
		// connection, and role changes are refused.
		if (SecurityUtils.getTPDBaseObject(tpdConnections, arrayUser.getName()) != null) {

			throw new BaseException("User is currently logged in").setExtendedErrorMessage("Users.0017", new String[] { arrayUser.getName() }).setHttpStatusCode(HttpServletResponse.SC_CONFLICT);
		}

		for (UserAuthorizationWrapperV1 authorization : authorizations) {

			String roleName = authorization.getRoleName();
			String domainName = authorization.getDomainName();

			// Domain is checked before role, so a pair missing both reports Users.0025.
			if (domainName == null || domainName.isEmpty()) {

				throw new BaseException("User domain not specified").setExtendedErrorMessage("Users.0025", new String[] { }).setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
			}

			if (roleName == null || roleName.isEmpty()) {

				throw new BaseException("User role not specified").setExtendedErrorMessage("Users.0005", new String[] { }).setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
			}

			List<TPDUserRole> tpdUserRoles = userManager.getUserRoles(array);
			TPDUserRole tpdUserRole = SecurityUtils.getTPDBaseObject(tpdUserRoles, roleName);

			if (tpdUserRole == null) {

				throw new BaseException("Invalid user role").setExtendedErrorMessage("Users.0012", new String[] { roleName }).setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
			}

			// The localized ALL name and the NONE name are accepted without lookup; any other
			// domain name must exist on the array.
			if (domainName != null && !domainName.equals(TPDI18N.ALL()) && !domainName.equals(TPDDomain.NAME_NONE.toString())) {

				IList<TPDDomain> tpdDomains = userManager.getDomains(array);
				TPDDomain userDomain = SecurityUtils.getTPDBaseObject(tpdDomains, domainName);

				if(userDomain == null) {

					throw new BaseException("Invalid virtual domain name").setExtendedErrorMessage("Users.0011", new String[] { domainName }).setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
				}
			}

			// SERVICE passes the role lookup above but is still refused, with 409 rather than 400.
			if (roleName.equals(TPDStaticRole.SERVICE.toString())) {

				throw new BaseException(TPDStaticRole.SERVICE.toString() + " role cannot be added to an existing user").setExtendedErrorMessage("Users.0023", new String[] { TPDStaticRole.SERVICE.toString() }).setHttpStatusCode(HttpServletResponse.SC_CONFLICT);
			}
		}
	}

	/**
	 * Records a task step and the USER_MODIFY command for the array's version, then removes the
	 * user's authorization for the domain. An array error is only written to the task; the method
	 * returns normally, so executeUpdate goes on with the remaining entries.
	 */
	public void removeDomainFromUser (TPDArrayUser arrayUser, TPDDomain domain, String userRole) throws BaseException {

		super.updateApplicationTask (ViewUtils.localizedString("OperationTaskName.REMOVE_AUTHORIZATION", "Remove current role for user", new String[] {userRole, arrayUser.getName()}) );

		TPDVersion version = SystemUtil.getStorageArray(systemWWN).getVersion();
		super.setApplicationTaskExecCommand(TPDOperation.USER_MODIFY.getOperationName(version));

		try {

			SessionCommunicator.setSessionCredsInThreadLocal(reqBaseURI, this.getSessionToken(), systemWWN);
			userManager.removeFromArrayUser(arrayUser, domain);

		} catch (TPDException ex) {

			super.updateApplicationTask(ex.getLocalizedMessage());
		}
	}

	/**
	 * Same step pattern as removeDomainFromUser, with the array's name added to the step message
	 * for the role being granted.
	 */
	public void addDomainToUser (TPDArrayUser arrayUser, TPDUserRole userRole, TPDDomain userDomain) throws BaseException {

		TPDStorageArray stArray = SystemUtil.getStorageArray(systemWWN);
		super.updateApplicationTask (ViewUtils.localizedString("OperationTaskName.ADD_AUTHORIZATION", "Add new role for user", new String[] { userRole.getName(), arrayUser.getName(), stArray.getName() }) );

		TPDVersion version = stArray.getVersion();
		super.setApplicationTaskExecCommand(TPDOperation.USER_MODIFY.getOperationName(version));

		try {

			SessionCommunicator.setSessionCredsInThreadLocal(reqBaseURI, this.getSessionToken(), systemWWN);
			userManager.addToArrayUser(arrayUser, userDomain, userRole);

		} catch (TPDException ex) {

			// Unlike removal, the error text goes to the task and the task fails; later pairs are
			// not added.
			super.updateApplicationTask(ex.getLocalizedMessage());
			throw new BaseException(ex);
		}
	}

	/**
	 * Records a USER_SET_PSWD step for the array's version, then sets the request's new password,
	 * with credentials placed in thread-local storage first as in the other array calls.
	 */
	public void setPassword (TPDArrayUser arrayUser) throws BaseException {

		super.updateApplicationTask (ViewUtils.localizedString("OperationTaskName.UPDATE_PASSWORD", "Update password", new String[] { arrayUser.getName() }) );

		TPDVersion version = SystemUtil.getStorageArray(systemWWN).getVersion();
		super.setApplicationTaskExecCommand(TPDOperation.USER_SET_PSWD.getOperationName(version));

		try {

			SessionCommunicator.setSessionCredsInThreadLocal(reqBaseURI, this.getSessionToken(), systemWWN);
			userManager.setPassword(arrayUser, userEditWrapper.getNewPassword());

		} catch (TPDException ex) {

			// A rejected password is reported on the task and fails it.
			super.updateApplicationTask(ex.getLocalizedMessage());
			throw new BaseException(ex);
		}
	}
}
