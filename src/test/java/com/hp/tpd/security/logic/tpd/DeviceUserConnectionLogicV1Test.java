/*
 * Exercises DeviceUserConnectionLogicV1 on the east and west arrays, reading user connections
 * across all arrays, on one array and by UID, and removing them through a task. A viewer session
 * is opened before each test. Every test therefore starts with four connections: admin and viewer
 * on each array. The names helper reduces a list to sorted system/user/role strings, and
 * connectionOf finds one user's connection through the logic under test. Removal tests check the
 * returned task and then check that the listing matches what should remain.
 */
package com.hp.tpd.security.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.ConsoleFixture;
import com.hp.tpd.security.web.v1.model.connection.UserConnectionV1;
import com.tpd.inform.data.array.TPDStorageArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class DeviceUserConnectionLogicV1Test extends ConsoleFixture {

    private final DeviceUserConnectionLogicV1 connections = new DeviceUserConnectionLogicV1();
    private String viewer;

    @Before
    public void openViewerSession() throws Exception {
        // This session puts a viewer/browse connection on each array beside admin/super, and its
        // token is the browse session that is refused the right to drop connections.
        viewer = SessionCommunicator.openSession("viewer", "viewer-pass");
    }

    /** "system/user/role" of each listed connection, sorted. */
    private static List<String> names(List<UserConnectionV1> list) {
        List<String> names = new ArrayList<>();
        for (UserConnectionV1 c : list) {
            names.add(c.getSystemName() + "/" + c.getUserName() + "/" + c.getUserRole());
        }
        // Sorting makes the comparison independent of the order in which the logic returns
        // connections.
        Collections.sort(names);
        return names;
    }

    private UserConnectionV1 connectionOf(TPDStorageArray array, String userName) throws Exception {
        // Lists only this array's connections and returns the first one whose user name matches,
        // or null if that user has none there.
        for (UserConnectionV1 c : connections.getConnectionWrappers(baseUri, token, array.getArrayUID())) {
            if (c.getUserName().equals(userName)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void twoSessionsShowAsTwoConnectionsOnEachArray() throws Exception {
        // One session shows up as one connection on every array, so two sessions over two arrays
        // give four entries.
        assertEquals(Arrays.asList("east/admin/super", "east/viewer/browse", "west/admin/super", "west/viewer/browse"),
                names(connections.getConnectionWrappers(baseUri, token)));
        assertEquals(Arrays.asList("west/admin/super", "west/viewer/browse"),
                names(connections.getConnectionWrappers(baseUri, token, west.getArrayUID())));

        UserConnectionV1 onEast = connectionOf(east, "viewer");
        // Connections made by the console's sessions report the loopback address and the console's
        // application name.
        assertEquals("127.0.0.1", onEast.getIpAddress());
        assertEquals("Security console", onEast.getAppName());
        assertEquals("viewer", connections.getConnectionWrapper(baseUri, token, onEast.getUID()).getUserName());
        assertEquals(onEast.getUID(),
                connections.getConnectionWrapper(baseUri, token, east.getArrayUID(), onEast.getUID()).getUID());
        // East's connection UID asked for under west's WWN yields null, not an error.
        assertNull(connections.getConnectionWrapper(baseUri, token, west.getArrayUID(), onEast.getUID()));
    }

    @Test
    public void droppedConnectionIsGone() throws Exception {
        UserConnectionV1 onEast = connectionOf(east, "viewer");
        ApplicationTaskResponse task = connections.removeConnections(baseUri, token, Arrays.asList(onEast.getUID()));
        assertEquals("FINISHED", task.getState());
        // A single connection gives a task named after that connection; two or more give a count
        // instead, as connectionsOnTwoArraysAreDroppedInOneTask shows.
        assertEquals("Delete connection (" + onEast.getName() + ")", task.getName());

        assertEquals(Arrays.asList("east/admin/super", "west/admin/super", "west/viewer/browse"),
                names(connections.getConnectionWrappers(baseUri, token)));
        // The by-UID read returns null once the connection is gone.
        assertNull(connections.getConnectionWrapper(baseUri, token, onEast.getUID()));
    }

    @Test
    public void unknownConnectionUidIsNotFoundAndNothingIsDropped() throws Exception {
        String known = connectionOf(west, "viewer").getUID();
        // One unknown UID in the list fails the whole request with 404, and the known connection
        // is not dropped either, so four remain.
        refused(404, "Connections.0001",
                () -> connections.removeConnections(baseUri, token, Arrays.asList(known, "no-such-connection")));
        assertEquals(4, connections.getConnectionWrappers(baseUri, token).size());
    }

    @Test
    public void connectionsOnTwoArraysAreDroppedInOneTask() throws Exception {
        // The two UIDs belong to different arrays, yet one task removes both.
        List<String> uids = Arrays.asList(connectionOf(east, "viewer").getUID(), connectionOf(west, "viewer").getUID());
        ApplicationTaskResponse task = connections.removeConnections(baseUri, token, uids);
        assertEquals("FINISHED", task.getState());
        assertEquals("Delete (2) connections", task.getName());
        assertEquals(Arrays.asList("east/admin/super", "west/admin/super"),
                names(connections.getConnectionWrappers(baseUri, token)));
    }

    @Test
    public void browseSessionMayNotDropConnections() throws Exception {
        String adminOnEast = connectionOf(east, "admin").getUID();
        // The browse session is refused with 403 and no message code is checked; the count of four
        // shows nothing was dropped.
        refused(403, null, () -> connections.removeConnections(baseUri, viewer, Arrays.asList(adminOnEast)));
        assertEquals(4, connections.getConnectionWrappers(baseUri, token).size());
    }
}
