/*
 * Shows a storage system's user connections as connection views through GetApiObjects. Both fetch
 * paths first put the session's credentials for the system into thread-local state, then read the
 * user manager's cached connections. A single connection is found by scanning that list for a
 * matching UID. The lookup returns null when nothing matches or the list itself is null.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.security.uiview.v1.model.connection.ConnectionViewV1;
import com.hp.tpd.security.uiview.v1.wrappers.connection.ConnectionViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.user.TPDUserConnection;
import com.tpd.inform.util.TPDStringUtil;

import java.net.URI;
import java.util.List;

public class GetUserConnectionViewApiObjects extends GetApiObjects<ConnectionViewV1, TPDUserConnection> {

	/**
	 * Token captured at construction; both fetch paths use it for credentials instead of any token
	 * passed per call.
	 */
	private String sessionToken = null;

	public GetUserConnectionViewApiObjects(String sessionToken) {
		super("connection");
		this.sessionToken = sessionToken;
	}

	@Override
	protected Iterable<TPDUserConnection> getApiObjects(TPDStorageArray array, URI baseUri,
														String sessionToken) throws BaseException {

		// Uses this.sessionToken explicitly, so the sessionToken parameter of this method is not
		// used.
		SessionCommunicator.setSessionCredsInThreadLocal(baseUri,
				this.sessionToken, array.getArrayUID());

		return TPDApi.getInstance().getUserManager().getCachedUserConnections(array);
	}

	@Override
	protected TPDUserConnection getApiObject(TPDStorageArray array, String objectUID, URI baseUri) throws BaseException {

		SessionCommunicator.setSessionCredsInThreadLocal(baseUri,
				sessionToken, array.getArrayUID());

		List<TPDUserConnection> connections = TPDApi.getInstance().getUserManager().getCachedUserConnections(array);

		// A null connection list is treated like an empty one and leads to the null return.
		if (connections != null) {
			for (TPDUserConnection connection : connections) {
				if (TPDStringUtil.nonNullEquals(connection.getUID(), objectUID)) {
					return connection;
				}
			}
		}
		return null;
	}

	@Override
	protected ConnectionViewV1 newWrapper(TPDUserConnection apiObject, TPDStorageArray array, URI baseUri) throws BaseException, TPDException {
		return new ConnectionViewWrapperV1(apiObject);
	}
}
