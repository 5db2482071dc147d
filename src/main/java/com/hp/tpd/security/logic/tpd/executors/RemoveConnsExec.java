/*
 * Removes one or more user connections, each possibly on a different array, as a single task.
 * execute validates every requested connection UID in preDeleteCheck, which looks it up in a
 * per-request map of cached connections, checks removal permission on its array and stores it in
 * userConnsToDeleteMap; it then names and sizes the task. executeRemove drops each stored
 * connection, collects the UIDs that succeeded in uidsDeleted, and waits only for those to
 * disappear.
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
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.user.TPDUserConnection;
import com.tpd.inform.datastore.PerRequestCache;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.TPDDataStoreInterface;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public class RemoveConnsExec extends RemoveOperationExecutor {

	private TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();
	/**
	 * UIDs whose drop call succeeded; only these are waited on afterwards.
	 */
	private List<String> uidsDeleted = new ArrayList<String>();
	/**
	 * Filled by preDeleteCheck with connections that exist and passed authorization, keyed by UID.
	 */
	private Map<String, TPDUserConnection> userConnsToDeleteMap = new HashMap<String, TPDUserConnection>();
	private TPDDataStoreInterface dataStore = TPDDataStore.getInstance();

	public RemoveConnsExec(URI reqBaseURI, String sessionToken, List<String> userUIDs) throws BaseException {

		super(reqBaseURI, sessionToken, "GLOBAL-ALL", userUIDs);
	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {

		this.preDeleteCheck();

		String localizedName = null;

		// After preDeleteCheck every UID has an entry, so the single-UID branch reads its process
		// id directly. An empty list takes the other branch and is named as 0 connections.
		if (deleteUIDs.size() == 1) {

			TPDUserConnection userConn = userConnsToDeleteMap.get(deleteUIDs.get(0));

			String defaultName = String.format("Delete connection (%s)", Long.valueOf(userConn.getPid()) );
			localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_CONNECTION", defaultName, new Object[] {Long.valueOf(userConn.getPid())});

		} else {

			String defaultName = String.format("Delete (%s) connections", Integer.toString(deleteUIDs.size()) );
			localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_CONNECTIONS", defaultName, new String[] {Integer.toString(deleteUIDs.size())});
		}

		// Three base steps plus one per connection, so 4 UIDs give 7.
		int maxSteps = 3 + deleteUIDs.size();

		return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
	}

	private void preDeleteCheck() throws BaseException {

		// Stops at the first unknown UID with a 404, so either every UID is found and authorized
		// or nothing is removed.
		for (String connectionUID : deleteUIDs) {

			TPDUserConnection userConn = getUserConnectionMap().get(connectionUID);

			if (userConn != null) {

				SessionCommunicator.validateOperationAuthorized(reqBaseURI, this.getSessionToken(), userConn.getArrayUID(), "DOMAIN_###_NONE", TPDOperation.USER_CONN_REMOVE);

				userConnsToDeleteMap.put(userConn.getUID(), userConn );
			} else {

				throw new BaseException("User connection not found").setExtendedErrorMessage("Connections.0001", new String[] {} ).setHttpStatusCode(HttpServletResponse.SC_NOT_FOUND);
			}
		}
	}
	
    private Map<String, TPDUserConnection> getUserConnectionMap() throws BaseException{
            
    	try {
	        // The map is built once per request under these keys and reused by later calls; if two
	        // connections shared a UID, the later one would replace the earlier.
	        return (Map<String, TPDUserConnection>) PerRequestCache.getOrCreate(() -> {
	
	                Map<String, TPDUserConnection> map = new HashMap<>();
	                List<TPDUserConnection> connections = TPDApi.getInstance().getUserManager().getCachedUserConnections();
	                connections.stream().forEach(c -> map.put(c.getUID(), c));
	                return map;
	
	            }, 
	            "RemoveConnsExec", "getUserConnection");
    	} catch (InvocationTargetException e) {

    		// A failure inside the cached builder surfaces as InvocationTargetException and is
    		// wrapped as a BaseException.
    		throw new BaseException(e);
    	}
    }

	@Override
	public boolean executeRemove() throws BaseException {

		boolean fullSuccess = true;

		// A failed drop marks the result false but does not stop the loop, so the other
		// connections are still removed.
		for (String connectionUID : deleteUIDs) {

			TPDUserConnection userConn = userConnsToDeleteMap.get(connectionUID);

			if (userConn != null) {

				// Credentials are set per connection, for that connection's own array, before its
				// drop.
				SessionCommunicator.setSessionCredsInThreadLocal(reqBaseURI, this.getSessionToken(), userConn.getArrayUID());
				if (removeConnection(userConn)) {

					uidsDeleted.add(connectionUID);

				} else {

					fullSuccess = false;
				}

			} else {

				super.setApplicationTaskInvalidObject( ViewUtils.localizedString("Connections.0001", "User connection not found", new String[] {} ));
				fullSuccess = false;
			}
		}

		// Plural handling depends on how many were actually dropped, not how many were requested.
		boolean multiple = (uidsDeleted.size() > 1);

		super.setApplicationTaskCheckIfRemoved(multiple);

		// A failure while waiting is written to the task and makes the overall result false.
		try {

			super.waitForObjectsToDisappear(uidsDeleted);

		} catch (Exception e) {

			super.updateApplicationTask(e.getMessage());
			fullSuccess = false;
		}

		return fullSuccess;
	}

	/**
	 * Returns true when the drop succeeds; an array error is recorded on the task and yields false
	 * instead of propagating.
	 */
	private boolean removeConnection (TPDUserConnection userConn) {

		TPDVersion version;

		String arrayWWN = userConn.getArrayUID();
		TPDStorageArray stArray = SystemUtil.getStorageArray(arrayWWN);
		super.updateApplicationTask (ViewUtils.localizedString("OperationTaskName.DELETE_CONNECTION_ON_SYSTEM", "Delete connection on system", new Object[] { Long.valueOf(userConn.getPid()), stArray.getName() }) );

		version = stArray.getVersion();
		super.setApplicationTaskExecCommand(TPDOperation.USER_CONN_REMOVE.getOperationName(version));

		try {

			TPDApi.getInstance().getUserManager().dropUserConnection(userConn);
			return true;

		} catch (TPDException ex) {

			super.updateApplicationTask(ex.getLocalizedMessage());
		}

		return false;
	}
}
