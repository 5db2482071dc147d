/*
 * Clears a system's LDAP configuration as a tracked application task. The constructor resolves the
 * system name once, for use in the task messages. execute checks that the first config UID
 * resolves, failing with 404 if not, and that the session may clear the LDAP config on the system.
 * It then starts the task with three steps plus one per UID. executeRemove looks up each UID in
 * the data store cache and clears the configuration for each one found. It then waits for the
 * cleared UIDs to disappear. A missing object or a failed clear is recorded on the task and makes
 * the result false without throwing.
 */
package com.hp.tpd.security.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.TPDDataStoreInterface;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * Deletes the LDAP configuration of a system.
 */
public class DeleteLdapConfigExec extends RemoveOperationExecutor {
	private TPDUserManagerIfc userManager = TPDApi.getInstance()
			.getUserManager();
	private String systemName = null;
	/**
	 * Shared data store singleton; executeRemove reads it to see whether each UID is still
	 * present.
	 */
	TPDDataStoreInterface cache = TPDDataStore.getInstance();
	private List<String> ldapUIDs;

	/**
	 * Filled by executeRemove with the UIDs whose clearing succeeded; only these are passed to the
	 * wait.
	 */
	List<String> uidsDeleted = new ArrayList<String>();

	public DeleteLdapConfigExec(URI reqBaseURI,
			String sessionToken, String systemWWN, List<String> ldapUIDs)
			throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN, ldapUIDs);
		this.ldapUIDs = ldapUIDs;
		// Resolved once here and reused in the task name and in each step message.
		systemName = TPDApi.getInstance().getArrayName(systemWWN);
	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		// Only the first UID is looked up before the task starts.
		TPDLdapConfig ldapConfig = (TPDLdapConfig) userManager
				.getObject(ldapUIDs.get(0));

		// 1 - perform pre-delete checks, looking for pre-delete failures
		// Throws Exception when ldapConfig is not found
		if (ldapConfig == null) {
			throw new BaseException("LDAP configuration not found")
					.setExtendedErrorMessage("Ldaps.0003", new String[] {})
					.setHttpStatusCode(HttpServletResponse.SC_NOT_FOUND);
		}

		// Check with perms to allow delete LDAP config on specified system
		SessionCommunicator
				.checkUserPermissions(reqBaseURI, this
						.getSessionToken(), systemWWN, null,
						ldapUIDs, TPDOperation.CLEAR_LDAP_CONFIG);

		// if we have passed all pre-checks, then start the task for this delete main op
		TPDBaseObject object=null;
		// The object is passed to the base execute only when exactly one UID is given; otherwise
		// it stays null.
		if (ldapUIDs.size() == 1) {
			object = userManager
					.getObject(deleteUIDs.get(0));

		}
		String defaultName = String.format("Delete LDAP (%s)", systemName);
		String localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_LDAP", defaultName,
				new String[] { systemName });
		// For example, one UID gives 4 steps.
		int maxSteps=3+ldapUIDs.size();
		return super.execute(localizedName,
				TPDTaskType.USER_OPERATION, maxSteps, object);

	}

	@Override
	protected boolean executeRemove() {
		boolean fullSuccess = true;

		for (String ldapUID : ldapUIDs) {
			// Presence is read from the data store cache, not from the user manager.
			TPDBaseObject tpdBaseObject = cache.get(ldapUID);
				if (tpdBaseObject != null) {
					if (deleteLdapConfig(ldapUID)) {
						uidsDeleted.add(tpdBaseObject.getUID());
					} else {
						fullSuccess = false;
					}
				} else {
					super.setApplicationTaskInvalidObject(ViewUtils.localizedString("Ldaps.0003", "LDAP configuration not found", new String[]{}));
					fullSuccess = false;
				}
			}
			boolean multiple = uidsDeleted.size() > 1;
			super.setApplicationTaskCheckIfRemoved(multiple);
			try
			{
				super.waitForObjectsToDisappear(uidsDeleted);
			} catch (Exception e)
			{
				super.updateApplicationTask(e.getMessage());
				fullSuccess = false;
			}
		return fullSuccess;
	}


	private boolean deleteLdapConfig(String ldapUID) {
		TPDStorageArray storageArray;
		super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.DELETE_SYSTEM_LDAP", "Delete LDAP on system", new String[] { systemName }));
		// The system's version selects the name of the SET_AUTH_PARAM command recorded on the
		// task.
		TPDVersion version = SystemUtil.getStorageArray(systemWWN).getVersion();
		super.setApplicationTaskExecCommand(TPDOperation.SET_AUTH_PARAM
				.getOperationName(version));
		try {
			// The system is fetched through the session's access check, which can throw
			// BaseException; that is caught below along with TPDException.
			storageArray = SystemUtil.getAccessibleSystem(
					reqBaseURI, this.getSessionToken(), systemWWN);
			userManager.clearLdapConfig(storageArray);
			return true;
		} catch (TPDException ex) {
			// Either kind of error is written to the task and the method falls through to return
			// false.
			super.updateApplicationTask(ex.getLocalizedMessage());
		} catch (BaseException bex) {
			super.updateApplicationTask(bex.getLocalizedMessage());
		}
		return false;
		}
}
