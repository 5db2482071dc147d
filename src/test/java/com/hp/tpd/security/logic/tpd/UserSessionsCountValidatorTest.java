/*
 * Drives UserSessionsCountValidator by hand through _run and checks the session-count alerts it
 * raises for one array against that array's connection limit. Each test adds a new array with a
 * limit of 10, opens or drops connections on it through the user manager, and then calls _run. It
 * reads back only that array's alerts, each reduced to type, first message parameter and open or
 * fixed state, so an alert can be followed from raised to fixed.
 */
package com.hp.tpd.security.logic.tpd;

import static org.junit.Assert.assertEquals;

import com.hp.tpd.notification.intercomm.JobWithApplicationAlerts;
import com.hp.tpd.notification.intercomm.JobWithApplicationAlerts.Alert;
import com.hp.tpd.security.ConsoleFixture;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.user.TPDUserConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;

/**
 * The validator is one instance that keeps its alert table, and raised alerts stay in the console's list, so
 * each test uses an array with a WWN of its own and looks only at that array's alerts.
 */
public class UserSessionsCountValidatorTest extends ConsoleFixture {

    private final UserSessionsCountValidator validator = UserSessionsCountValidator.getInstance();
    private final TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();
    private TPDStorageArray array;

    @Before
    public void addFreshArray() throws Exception {
        // Four fixed characters plus twelve uppercase hex digits from a random UUID give a
        // 16-character WWN that no other test shares.
        String wwn = "2FF7" + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
        array = addArray(wwn, "north", "3.3.1");
        // With a limit of 10, each session is ten percent, so the bands fall on whole session
        // counts.
        array.setMaxUserConnections(10);
    }

    private void openSessions(int count) {
        for (int i = 0; i < count; i++) {
            // Each call adds one admin connection on this array only.
            userManager.addUserConnection(array, "admin", "Security console", "127.0.0.1");
        }
    }

    private void dropSessions(int count) throws Exception {
        // The cached list is read once before dropping, and at least count connections must be
        // open.
        List<TPDUserConnection> open = userManager.getCachedUserConnections(array);
        for (int i = 0; i < count; i++) {
            userManager.dropUserConnection(open.get(i));
        }
    }

    /** "TYPE limit open|fixed" of each alert raised on the test's array. */
    private List<String> alerts() {
        List<String> alerts = new ArrayList<>();
        for (Alert alert : JobWithApplicationAlerts.getRaisedAlerts()) {
            if (alert.getArrayUID().equals(array.getArrayUID())) {
                // Message parameter 0 is the array's limit, 10 in these tests.
                alerts.add(alert.getType() + " " + alert.getMessageParams().get(0) + (alert.isFixed() ? " fixed" : " open"));
            }
        }
        return alerts;
    }

    @Test
    public void alertsAreRaisedAt80And90PercentAndFixedBelow80() throws Exception {
        // 7 of 10 is 70 percent, below the first band, so no alert is raised.
        openSessions(7);
        validator._run();
        assertEquals(new ArrayList<String>(), alerts());

        openSessions(1);
        validator._run();
        // A second run at 8 of 10 does not raise a second copy of the 80 percent alert.
        validator._run();
        assertEquals(Arrays.asList("SESSION_COUNT_OVER_80_PERCENT 10 open"), alerts());

        // Moving up to the 90% band raises the second alert and leaves the first one open.
        openSessions(1);
        validator._run();
        assertEquals(Arrays.asList("SESSION_COUNT_OVER_80_PERCENT 10 open", "SESSION_COUNT_OVER_90_PERCENT 10 open"),
                alerts());

        // Dropping two leaves 7 of 10, 70 percent, so both alerts are marked fixed; they stay in
        // the list rather than vanishing.
        dropSessions(2);
        validator._run();
        assertEquals(Arrays.asList("SESSION_COUNT_OVER_80_PERCENT 10 fixed", "SESSION_COUNT_OVER_90_PERCENT 10 fixed"),
                alerts());
    }

    @Test
    public void arrayWithoutLimitRaisesNoAlert() throws Exception {
        // With the limit at -1, twelve sessions, more than the earlier limit of 10, raise nothing.
        array.setMaxUserConnections(-1);
        openSessions(12);
        validator._run();
        assertEquals(new ArrayList<String>(), alerts());
    }
}
