/*
 * Builds the user-connection views and the data for the dialog that confirms deleting connections.
 * The three read methods each pass straight to a new GetUserConnectionViewApiObjects bound to the
 * session token. getDialogDataForConnectionDelete reads the full connection list once and matches
 * each requested UID against it. Each UID then gets one delete-info entry: either denied as not
 * found, or filled with system, pid, user, IP and client details and then checked for
 * USER_CONN_REMOVE permission.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.uiview.logic.interfaces.ConnectionViewLogic;
import com.hp.tpd.security.uiview.v1.model.connection.ConnectionMultipleDeleteInfoV1;
import com.hp.tpd.security.uiview.v1.model.connection.ConnectionViewV1;
import com.hp.tpd.security.uiview.v1.wrappers.connection.ConnectionDeleteInfoWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.connection.ConnectionMultipleDeleteInfoWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.v1.wrappers.OperationDeniedInfoWrapperV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.user.TPDUserConnection;
import com.tpd.inform.util.TPDStringUtil;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

/**
 * Logic class implementation for View.Connection model.
 */
public class DeviceConnectionViewLogicV1 implements ConnectionViewLogic {
	TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();

	@Override
	public List<ConnectionViewV1> getConnectionWrappers(URI reqBaseURI, String sessionToken) throws BaseException {
		return getApiViewObjects(sessionToken).getWrappers(reqBaseURI, sessionToken);
	}

	@Override
	public ConnectionViewV1 getConnectionWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String connectionUID)
			throws BaseException {
		// Finds the connection by UID alone; systemWWN is accepted but not passed to the helper.
		return getApiViewObjects(sessionToken).getWrapperWithUID(reqBaseURI, sessionToken, connectionUID);
	}

	@Override
	public List<ConnectionViewV1> getConnectionWrappers(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {
		return getApiViewObjects(sessionToken).getWrappers(reqBaseURI, sessionToken, systemWWN);
	}


	@Override
	public ConnectionMultipleDeleteInfoV1 getDialogDataForConnectionDelete(URI reqBaseURI, String sessionToken,
			List<String> connectionUIDs)
			throws BaseException {

		ConnectionMultipleDeleteInfoWrapperV1 wrappers = new ConnectionMultipleDeleteInfoWrapperV1();
		// Every connection is fetched once up front, so n requested UIDs cost n linear scans of
		// this list rather than n separate reads.
		List<ConnectionViewV1> connectionViews = getConnectionWrappers(reqBaseURI, sessionToken);
		boolean authorized = true;			
		ConnectionDeleteInfoWrapperV1 wrapper;
		TPDBaseObject connObj = null;
		// A null or empty UID list returns the container with no entries.
		if (connectionUIDs != null && !connectionUIDs.isEmpty()) {			
			for (String connectionUID : connectionUIDs) {
				// Reset for each UID so a match from the previous iteration cannot be reused when
				// this UID is absent.
				connObj = null;
				wrapper = new ConnectionDeleteInfoWrapperV1(connectionUID);				
				for (ConnectionViewV1 connectionView : connectionViews) {
					if (TPDStringUtil.nonNullEquals(connectionView.getApiObject().getUID(), connectionUID)) {
						connObj = connectionView.getApiObject();
						break;
					}
				}

				// An unknown UID still produces an entry, marked with a delete inhibitor and the
				// localized "Connection not found" reason.
				if (connObj == null)
				{
					String reason = ViewUtils.localizedString("Connections.0001", "Connection not found",
							new String[0]);
					OperationDeniedInfoWrapperV1 deniedInfo = new OperationDeniedInfoWrapperV1(connectionUID);
					deniedInfo.setObjectId(connectionUID)
					.setLocalizedReason(reason);
					wrapper.setHasDeleteInhibitor(true);
					wrapper.setDeniedInfo(deniedInfo);										
				}
				else{

					TPDStorageArray storageArray = SystemUtil.getStorageArray(connObj.getArrayUID());				
					wrapper.setSystemName(storageArray.getName());							
					// The casts rely on the view's API object being a TPDUserConnection, as the
					// helper's type parameters declare; the name is the process id as decimal
					// text, e.g. pid 4821 becomes "4821".
					wrapper.setName(Long.toString(((TPDUserConnection)connObj).getPid()));
					wrapper.setUserName(connObj.getName());
					wrapper.setIpAddress(((TPDUserConnection)connObj).getIpAddress());
					wrapper.setClient(((TPDUserConnection)connObj).getClient());																			

					// The permission check is scoped to this connection's array and domain, and it
					// reports denial as a boolean so one denied UID does not abort the whole
					// dialog.
					authorized = SessionCommunicator.validateUserPermissionsOnObjects(reqBaseURI, sessionToken,
							connObj.getArrayUID(), connObj.getDomain(), 
							Arrays.asList( connObj),
							TPDOperation.USER_CONN_REMOVE);

					// A denied entry keeps the system, user and IP details already set above; only
					// the inhibitor and the reason are added.
					if(!authorized){
						OperationDeniedInfoWrapperV1 deniedInfo = new OperationDeniedInfoWrapperV1(connObj.getUID());
						deniedInfo.setObjectId(connObj.getUID())
						.setLocalizedReason(ViewUtils.localizedString("Security.0001",
								"Permission denied", new String[0]));
						wrapper.setHasDeleteInhibitor(true);
						wrapper.setDeniedInfo(deniedInfo);	
					}		
				}
				// Each requested UID adds exactly one entry, in request order, so duplicate UIDs
				// give duplicate entries.
				wrappers.addConnDeleteInfo(wrapper);
			}						
		}

		return wrappers;
	}

	private GetApiObjects<ConnectionViewV1, TPDUserConnection> getApiViewObjects(String sessionToken) {
		return new GetUserConnectionViewApiObjects(sessionToken);
	}


}
