/*
 * Deletes one or more virtual domains, given by UID, as a tracked application task. The execute
 * method first runs preDeleteCheck over every UID; it throws for a missing domain (404), a denied
 * operation or inaccessible system, or a domain that is not empty (409). Only after every UID
 * passes does it name the task and hand off to the base execute. executeRemove removes each domain
 * on its own system and records the UIDs that succeeded in uidsDeleted. It then waits for those
 * UIDs to disappear. A failure on one domain is written to the task and makes the result false,
 * but the loop goes on.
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
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.user.TPDDomain;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

public class DeleteDomainsExec extends RemoveOperationExecutor {

	private TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();
	private List<String> uidsDeleted = new ArrayList<String>();

	public DeleteDomainsExec(URI reqBaseURI, String sessionToken, List<String> domainUIDs) throws BaseException
	{
		// The fixed "GLOBAL-ALL" fills the system slot of the base constructor; each domain's own
		// array UID is used later for credentials and permission checks.
		super(reqBaseURI, sessionToken, "GLOBAL-ALL", domainUIDs);
	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		// All checks run before the task starts, so one bad UID or non-empty domain rejects the
		// whole request before anything is removed.
		preDeleteCheck();
		String localizedName = null;
		if (deleteUIDs.size() == 1) {
			// preDeleteCheck has already thrown for any UID that does not resolve, so getName is
			// called on a found object.
			TPDBaseObject object = userManager.getObject(deleteUIDs.get(0));
			String defaultName = String.format("Delete domain %s", object.getName());
			localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_DOMAIN", defaultName,
					new String[] { object.getName() });
		} else {
			// For example, three UIDs give the default name "Delete 3 domains".
			String defaultName = String.format("Delete %s domains", Integer.toString(deleteUIDs.size()));
			localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_DOMAINS", defaultName,
					new String[] { Integer.toString(deleteUIDs.size()) });
		}
		// One step per domain plus three, so two domains give 5 steps.
		int maxSteps = 3 + deleteUIDs.size();
		return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
	}

	@Override
	/**
	 * @return - true if all deleted objects (& the ApplicationTask) were successfully removed
	 */
	public boolean executeRemove() throws BaseException {
		boolean fullSuccess = true;
		for (String domainUID : deleteUIDs) {
			// The lookup is repeated here; a null result is recorded on the task as an invalid
			// object rather than thrown, and the loop continues.
			TPDDomain arrayDomain = (TPDDomain) userManager.getObject(domainUID);
			if (arrayDomain != null) {
				// Credentials are set per domain from that domain's array UID, so domains on
				// different systems each act against their own system.
				SessionCommunicator.setSessionCredsInThreadLocal(reqBaseURI, this.getSessionToken(), arrayDomain.getArrayUID());
				if (deleteDomain(arrayDomain)) {
					uidsDeleted.add(domainUID);
				} else {
					fullSuccess = false;
				}
			} else {
				super.setApplicationTaskInvalidObject(ViewUtils.localizedString("Domains.0014", "Domain not found", new String[]{}));
				fullSuccess = false;
			}
		}
		// Only domains whose removal call succeeded are waited on; the flag is true only when more
		// than one was removed.
		boolean multiple = uidsDeleted.size() > 1;
		super.setApplicationTaskCheckIfRemoved(multiple);
		try {
			super.waitForObjectsToDisappear(uidsDeleted);
		} catch (Exception e) {
			// A wait failure is written to the task and turns the result false instead of
			// propagating.
			super.updateApplicationTask(e.getMessage());
			fullSuccess = false;
		}
		return fullSuccess;
	}

	private void preDeleteCheck()
			throws BaseException {
		for (String domainUID : deleteUIDs) {
			TPDDomain arrayDomain = (TPDDomain) userManager.getObject(domainUID);

			if (arrayDomain == null) {
				throw new BaseException("Domain not found")
						.setExtendedErrorMessage("Domains.0011", new String[] { })
						.setHttpStatusCode(HttpServletResponse.SC_NOT_FOUND);
			}

			String arrayDomainName = arrayDomain.getName();
			String arrayWWN = arrayDomain.getArrayUID();
			// if the user doesn't have permission to remove the domain
			// on this system it will throw
			SessionCommunicator.validateOperationAuthorized(reqBaseURI, this.getSessionToken(),
					arrayWWN, "DOMAIN_###_NONE", TPDOperation.DOMAIN_REMOVE);
			// Called only for its check; the returned system is not used, and a BaseException from
			// it ends the pre-check.
			SystemUtil.getAccessibleSystem(reqBaseURI,
					this.getSessionToken(), arrayWWN);

			// check if domain is empty
			if (!userManager.isEmpty(arrayDomain)) {
			// A domain that still holds objects is refused with HTTP 409 before any removal is
			// attempted.
			throw new BaseException("Domain contains at least one CPG, host, host set, virtual volume set, or user")
					.setExtendedErrorMessage("Domains.0012", new String[] { })
					.setHttpStatusCode(HttpServletResponse.SC_CONFLICT);
			}
		}
	}

	private boolean deleteDomain(TPDDomain arrayDomain) {
		String name = arrayDomain.getName();
		String arrayWWN = arrayDomain.getArrayUID();
		TPDStorageArray stArray = SystemUtil.getStorageArray(arrayWWN);
		super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.DELETE_DOMAIN_ON_SYSTEM", "Delete domain on system", new String[] { name, stArray.getName() }));
		// The system's version selects the command name recorded on the task.
		TPDVersion version = SystemUtil.getStorageArray(arrayWWN).getVersion();
		super.setApplicationTaskExecCommand(TPDOperation.DOMAIN_REMOVE.getOperationName(version));
		try {
			TPDApi.getInstance().getUserManager().removeDomain(arrayDomain);
			return true;
		} catch (TPDException ex) {
			// The error is written to the task and reported as false, so executeRemove carries on
			// with the remaining domains.
			super.updateApplicationTask(ex.getLocalizedMessage());
			return false;
		}
	}
}
