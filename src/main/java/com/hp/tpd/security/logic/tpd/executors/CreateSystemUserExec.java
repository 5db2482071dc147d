package com.hp.tpd.security.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.util.SecurityUtils;
import com.hp.tpd.security.web.v1.wrappers.user.UserAuthorizationWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.user.UsersCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.user.TPDUserRole;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.util.TPDI18N;

import java.net.URI;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * Creates a user and adds them to the system.
 */
public class CreateSystemUserExec extends CreateOperationExecutor {
	/**
	 * The user manager is taken once when the executor is built and serves both the pre-create
	 * checks and the create steps.
	 */
	private TPDUserManagerIfc userManager = TPDApi.getInstance()
			.getUserManager();
	private UsersCreateWrapperV1 usersCreateWrapper = null;

	public CreateSystemUserExec(URI reqBaseURI, String sessionToken,
			String parentTaskUID, String systemWWN,
			UsersCreateWrapperV1 usersCreateWrapper) throws BaseException {
		super(parentTaskUID, reqBaseURI, sessionToken, systemWWN,
				TPDNotificationSubType.USER_GENERAL);
		this.usersCreateWrapper = usersCreateWrapper;
	}

	@Override
	protected void createShadowObjects() throws BaseException {
		// Not used.
	}

	@Override
	public void executeCreate() throws Exception {
		// Only the first authorization creates the user; every later one is added to that user. A
		// failed create or add ends the task as failed.
		List<UserAuthorizationWrapperV1> authorizationList = usersCreateWrapper
				.getAuthorization();

		// Session credentials are put on this thread before the array, domain and role lookups
		// below.
		SessionCommunicator.setSessionCredsInThreadLocal(reqBaseURI,
				this.getSessionToken(), super.getSystemWWN());
		TPDStorageArray stArray = SystemUtil.getStorageArray(super
				.getSystemWWN());
		IList<TPDDomain> tpdDomains = userManager.getDomains(stArray);
		List<TPDUserRole> tpdUserRoles = userManager.getUserRoles(stArray);
		TPDArrayUser createdUser = null;
		for (UserAuthorizationWrapperV1 authorization : authorizationList) {
			// preCreateCheck does not look up the all or none domain names, so tpdDomain can be
			// null here. createUser and addToUser then pick their messages without a domain. The
			// role was already found non-null in preCreateCheck.
			TPDDomain tpdDomain = SecurityUtils.getTPDBaseObject(tpdDomains,
					authorization.getDomainName());
			TPDUserRole tpdUserRole = SecurityUtils.getTPDBaseObject(
					tpdUserRoles, authorization.getRoleName());
			if (createdUser == null) {
				createdUser = createUser(stArray, usersCreateWrapper
						.getUserName(), usersCreateWrapper.getPassword(),
						tpdDomain, tpdUserRole);
			} else if (!addToUser(createdUser, tpdDomain, tpdUserRole,
					stArray.getArrayUID(), stArray.getName())) {
				throw new BaseException("Authorization not added to user " + createdUser.getName());
			}
		}
	}

	@Override
	protected void shadowObjectsExtraBeforeRemove() {
		// Not used.
	}

	@Override
	protected void shadowObjectsExtraAfterCreate() {
		// Not used.
	}

	@Override
	protected String buildShadowObjectURI(TPDBaseObject shadowObject)
			throws BaseException {
		// Shadow objects are not used.
		return null;
	}

	@Override
	protected CacheValidationParams getWaitForObjectValidationParams() {
		// Shadow objects are not used.
		return null;
	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		// Validation runs before super.execute, so bad input fails with an HTTP status before any
		// application task is started.
		preCreateCheck(); // check for pre-create errors
		String defaultName = String.format("Create user (%s)", usersCreateWrapper.getUserName());
		String localizedName = ViewUtils.localizedString("OperationTaskName.CREATE_USER", defaultName,
				new String[] { usersCreateWrapper.getUserName() });
		// The step count stays at 4 however many authorizations are given.
		int maxSteps = 4;
		return super.execute(localizedName, TPDTaskType.USER_OPERATION,
				maxSteps);
	}

	/**
	 * Performs pre-create check operations.
	 * @throws BaseException
	 *             Security exception about the error that occurred
	 */
	private void preCreateCheck() throws BaseException {
		// Throws Exception when userName field is empty or null
		String username = usersCreateWrapper.getUserName();
		// The checks go in order: user name, password, authorization list. The first one missing
		// fails with 400 and its own message code.
		String password = usersCreateWrapper.getPassword();
		List<UserAuthorizationWrapperV1> authorizationList = usersCreateWrapper.getAuthorization();
		if (username == null || username.isEmpty()) {
			throw new BaseException("User name not specified")
					.setExtendedErrorMessage("Users.0001", new String[] {}).setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
		}
		// Throws Exception when password is empty or null
		else if (password == null || password.isEmpty()) {
			throw new BaseException("Password not specified")
					.setExtendedErrorMessage("Users.0002", new String[] {}).setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
		}
		else if (authorizationList == null || authorizationList.isEmpty()) {
			throw new BaseException("User authorization not specified")
					.setExtendedErrorMessage("Users.0003", new String[] {}).setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
		}
		for (UserAuthorizationWrapperV1 authorization : authorizationList) {
			// The system WWN is the same on every pass, but it is checked for each authorization
			// together with its domain and role names.
			String arrayWWN = super.getSystemWWN();
			String roleName = authorization.getRoleName();
			String domainName = authorization.getDomainName();
			// Throws Exception when arrayId is empty or null
			if (arrayWWN == null || arrayWWN.isEmpty()) {
				throw new BaseException("System WWN not specified")
						.setExtendedErrorMessage("Users.0004", new String[] {})
						.setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
			} else if (domainName == null || domainName.isEmpty()) {
				throw new BaseException("User domain not specified")
						.setExtendedErrorMessage("Users.0025", new String[] {})
						.setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
			}
			// Throws Exception when roleName is empty or null
			else if (roleName == null || roleName.isEmpty()) {
				throw new BaseException("User role not specified")
						.setExtendedErrorMessage("Users.0005", new String[] {})
						.setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
			}

			// Check with perms to allow create user on the system
			SessionCommunicator
					.validateOperationAuthorized(reqBaseURI, this
							.getSessionToken(), arrayWWN,
							"DOMAIN_###_NONE",
							TPDOperation.USER_CREATE);

			// Throws Exception when userName is invalid
			SecurityUtils.validateUserName(arrayWWN, username);
			// Throws Exception when password is invalid
			TPDStorageArray stArray = SystemUtil.getStorageArray(arrayWWN);
			SecurityUtils.validatePassword(stArray, password);


			// If a specific domain is given, get the virtual domain
			// object
			TPDDomain tpdDomain = null;
			// domainName cannot be null here. The all and none domain names skip the lookup and
			// leave tpdDomain null, so the user is created without a domain.
			if (domainName != null && !domainName.equals(TPDI18N.ALL())
					&& !domainName.equals(TPDDomain.NAME_NONE.toString())) {

				IList<TPDDomain> tpdDomains = userManager.getDomains(stArray);
				tpdDomain = SecurityUtils.getTPDBaseObject(tpdDomains,
						domainName);
				// Throws Exception when virtual domain is not found
				if (tpdDomain == null) {
					throw new BaseException("Invalid virtual domain name")
							.setExtendedErrorMessage("Users.0011",
									new String[] { domainName })
							.setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
				}
			}

			// Get the userRole object
			List<TPDUserRole> tpdUserRoles = userManager
					.getUserRoles(stArray);
			TPDUserRole tpdUserRole = SecurityUtils.getTPDBaseObject(
					tpdUserRoles, roleName);
			// Throws Exception when user role is not found
			if (tpdUserRole == null) {
				throw new BaseException("Invalid user role name")
						.setExtendedErrorMessage("Users.0012",
								new String[] { roleName }).setHttpStatusCode(
								HttpServletResponse.SC_BAD_REQUEST);
			}

			// Credentials are set again for the system WWN before the live user list is read.
			SessionCommunicator.setSessionCredsInThreadLocal(reqBaseURI,
					this.getSessionToken(), arrayWWN);

			// The live user list is read from the array so that a name already on the system fails
			// with 409 before any create step runs.
			List<TPDArrayUser> tpdUsers = userManager.getRealTimeArrayUsers(stArray);
			if (SecurityUtils.getTPDBaseObject(tpdUsers, username) != null) {
				throw new BaseException("User already exists")
						.setExtendedErrorMessage(
								"Users.0013",
								new String[] { username, stArray.getName() })
						.setHttpStatusCode(HttpServletResponse.SC_CONFLICT);
			}
		}
	}

	/**
	 * Calls the underlying TPD API to create the user on the system
	 * Updates the ApplicationTask, with the appropriate state/status
	 * and message, according to the result from TPD API.
	 * @param stArray
	 * @param userName
	 * @param password
	 * @param domain
	 * @param role
	 * @return the created user
	 */
	private TPDArrayUser createUser(TPDStorageArray stArray, String userName, String password, TPDDomain domain, TPDUserRole role) throws TPDException {
		TPDArrayUser arrayUser = null;
		// A null domain selects the task message that names no domain. The role is never null
		// here, because preCreateCheck rejects unknown roles.
		if (domain == null) {
			super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.CREATE_USER_ON_SYSTEM", "Create user on system", new String[] { userName, stArray.getName(), role.getName() }));
		} else {
			super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.CREATE_USER_ON_SYSTEM_DOMAIN", "Create user on system in domain", new String[] { userName, stArray.getName(), role.getName(), domain.getName() }));
		}
		super.setApplicationTaskExecCommand(TPDOperation.USER_CREATE
				.getOperationName(stArray.getVersion()));
		// A TPDException is written to the application task and rethrown, so the task fails.
		try {
			arrayUser = userManager.createArrayUser(stArray, userName, password, false, domain, role);
		} catch (TPDException ex) {
			super.updateApplicationTask(ex.getLocalizedMessage());
			throw ex;
		}
		return arrayUser;
	}

	/**
	 * Creates a new authorization for that user
	 * Updates the ApplicationTask, with the appropriate state/status
	 * and message, according to the result from TPD API.
	 * @param user
	 * @param domain
	 * @param role
	 * @param systemWWN
	 * @param systemName
	 * @return true if the authorization was added successfully
	 */
	private boolean addToUser(TPDArrayUser user, TPDDomain domain, TPDUserRole role, String systemWWN, String systemName) {
		if (domain == null) {
			super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.ADD_AUTHORIZATION", "Add new authorization", new String[] { role.getName(), user.getName(), systemName }));
		} else {
			super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.ADD_AUTHORIZATION_DOMAIN", "Add new authorization in domain", new String[] { role.getName(), user.getName(), domain.getName(), systemName }));
		}
		// The array is looked up again by WWN to get the version that names the modify operation.
		TPDVersion version = SystemUtil.getStorageArray(systemWWN).getVersion();
		super.setApplicationTaskExecCommand(TPDOperation.USER_MODIFY.getOperationName(version));
		// A TPDException is written to the task and reported as false, not thrown.
		try {
			userManager.addToArrayUser(user, domain, role);
			return true;
		} catch (TPDException ex) {
			super.updateApplicationTask(ex.getLocalizedMessage());
			return false;
		}
	}

}
