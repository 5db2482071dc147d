/*
 * A single periodic job that checks open user sessions on each known array against that array's
 * connection limit, then raises or clears application alerts. On each run it reads the limit and a
 * direct-from-array connection list through the array's connector and computes the percentage in
 * use. It raises an alert at 80 or 90 percent. Alert UIDs it created are kept per array and type,
 * so they can be auto-fixed once usage drops below 80 percent.
 */
package com.hp.tpd.security.logic.tpd;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.hp.tpd.notification.intercomm.JobWithApplicationAlerts;
import com.hp.tpd.share.ServerTestConfig;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.comm.TPDConnector;
import com.tpd.inform.comm.TPDConnectorFactory;
import com.tpd.inform.data.event.TPDApplicationAlertType;
import com.tpd.inform.data.user.TPDUserConnection;
import com.tpd.inform.util.TPDThreadContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserSessionsCountValidator extends JobWithApplicationAlerts {
	
	// map of (array, alert-type) to alert-uid
	Table<String, TPDApplicationAlertType, String> currentAlertUIDs = HashBasedTable.create();

	private UserSessionsCountValidator() {
		
	}
	
	private static class SingletonHolder {
		private static final UserSessionsCountValidator INSTANCE = new UserSessionsCountValidator();
	}

	public static UserSessionsCountValidator getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	@Override
	protected String getThreadName() {
		return "UserSessionsCountValidator";
	}

	private static final int SLEEP_INTERVAL_SECONDS = 300; // 5 min
	private static final TimeUnit SLEEP_INTERVAL_UNIT = TimeUnit.SECONDS;

	@Override
	public void _run() {
		checkUserSessions();
	}

	@Override
	public int getInterval() {
		// The 300-second value is only the default passed to ServerTestConfig, which supplies the
		// actual poll interval in seconds.
		return ServerTestConfig.getSessionsCountPollIntervalSeconds(SLEEP_INTERVAL_SECONDS);
	}

	@Override
	public TimeUnit getIntervalUnits() {
		return SLEEP_INTERVAL_UNIT;
	}

	@Override
	protected TPDThreadContext updateThreadContext(TPDThreadContext context) {
		return context;
	}

	private void checkUserSessions() {
		List<String> arrayUIDs = TPDApi.getInstance().getAllArraysUID();
		if (arrayUIDs != null) {
			arrayUIDs.forEach(arrayUID -> {
				TPDConnector connector = TPDConnectorFactory.getInstance().getConnector(arrayUID);
				if (connector != null) {
					long maxUserConnections = connector.getMaxUserConnections();
					if (maxUserConnections != -1) { // any connections allowed
						List<TPDUserConnection> connections = connector.getUserConnectionsDirectFromArray();
						if (connections != null) {
							long currentUserConnections = connections.size();
							TPDApplicationAlertType alertType = null;
							// Integer division truncates. For example, 95 connections against a
							// limit of 100 gives 95 and the 90-percent alert, while 79 of 100
							// gives 79 and no alert.
							long percentage = 100 * currentUserConnections / maxUserConnections;
							if (percentage >= 90) {
								alertType = TPDApplicationAlertType.SESSION_COUNT_OVER_90_PERCENT;
							} else if (percentage >= 80) {
								alertType = TPDApplicationAlertType.SESSION_COUNT_OVER_80_PERCENT;
							}

							if (alertType != null) {
								List<String> messageParameters = new ArrayList<>();
								messageParameters.add(Long.toString(maxUserConnections));
								// createAlert is called on every run while usage stays at or above
								// 80 percent. A non-null UID replaces any earlier one stored for
								// the same array and type.
								String alertUID = super.createAlert(arrayUID, alertType, messageParameters);
								if (alertUID != null) {
									currentAlertUIDs.put(arrayUID, alertType, alertUID);
								}
							} else {
								// Both types are cleared only when usage falls below 80 percent.
								// Dropping from 90 percent into the 80–89 range keeps the
								// 90-percent UID recorded and adds an 80-percent alert.
								String alertUID = currentAlertUIDs.remove(arrayUID,
										TPDApplicationAlertType.SESSION_COUNT_OVER_80_PERCENT);
								if (alertUID != null) {
									super.autoFixAlert(arrayUID, alertUID);
								}

								alertUID = currentAlertUIDs.remove(arrayUID,
										TPDApplicationAlertType.SESSION_COUNT_OVER_90_PERCENT);
								if (alertUID != null) {
									super.autoFixAlert(arrayUID, alertUID);
								}
							}
						}
					}
				}
			});
		}
	}
}
