/*
 * Exercises DeviceConnectionViewLogicV1, which builds the UI view of user connections and the data
 * for the drop-connections dialog. A viewer session is opened before each test, so east and west
 * each carry an admin and a viewer connection. The dialog data answers, for each requested UID,
 * whether this session may drop it. Entries keep request order, and problems appear as delete
 * inhibitors with a reason instead of exceptions. Only UIDs without an inhibitor are gathered as
 * deletable.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.ConsoleFixture;
import com.hp.tpd.security.uiview.v1.model.connection.ConnectionDeleteInfoV1;
import com.hp.tpd.security.uiview.v1.model.connection.ConnectionMultipleDeleteInfoV1;
import com.hp.tpd.security.uiview.v1.model.connection.ConnectionViewV1;
import com.tpd.inform.data.array.TPDStorageArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class DeviceConnectionViewLogicV1Test extends ConsoleFixture {

    private final DeviceConnectionViewLogicV1 views = new DeviceConnectionViewLogicV1();
    private String viewer;

    @Before
    public void openViewerSession() throws Exception {
        // This session adds the viewer connections and serves as the browse-role token for the
        // permission case.
        viewer = SessionCommunicator.openSession("viewer", "viewer-pass");
    }

    private ConnectionViewV1 viewOf(TPDStorageArray array, String userName) throws Exception {
        // Returns the first view of that user on this array, or null if there is none.
        for (ConnectionViewV1 view : views.getConnectionWrappers(baseUri, token, array.getArrayUID())) {
            if (view.getUserName().equals(userName)) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void connectionViewsListEachSessionOnEachArray() throws Exception {
        List<String> listed = new ArrayList<>();
        for (ConnectionViewV1 view : views.getConnectionWrappers(baseUri, token)) {
            listed.add(view.getSystemName() + "/" + view.getUserName() + "/" + view.getUserRole());
        }
        // Sorting makes the check independent of the order the views come back in.
        Collections.sort(listed);
        assertEquals(Arrays.asList("east/admin/super", "east/viewer/browse", "west/admin/super", "west/viewer/browse"),
                listed);
        // Two sessions give two connections on east.
        assertEquals(2, views.getConnectionWrappers(baseUri, token, east.getArrayUID()).size());

        // The system WWN of a single read is not used: the connection is found by its UID alone.
        ConnectionViewV1 onEast = viewOf(east, "viewer");
        ConnectionViewV1 read = views.getConnectionWrapper(baseUri, token, west.getArrayUID(), onEast.getUID());
        assertEquals("east", read.getSystemName());
        assertEquals("Security console", read.getAppName());
    }

    @Test
    public void dropDialogListsTheConnectionsTheSessionMayDrop() throws Exception {
        ConnectionViewV1 onWest = viewOf(west, "viewer");
        ConnectionMultipleDeleteInfoV1 dialog =
                views.getDialogDataForConnectionDelete(baseUri, token, Arrays.asList(onWest.getUID()));

        // The admin token may drop the one requested UID, so it is the only deletable one.
        assertEquals(Arrays.asList(onWest.getUID()), dialog.getDeletableConnectionUIDs());
        ConnectionDeleteInfoV1 entry = dialog.getConnectionDeleteInfo().get(0);
        // The entry repeats the connection's name, user, system and address for the dialog.
        assertEquals(onWest.getName(), entry.getName());
        assertEquals("viewer", entry.getUserName());
        assertEquals("west", entry.getSystemName());
        assertEquals("127.0.0.1", entry.getIpAddress());
        assertFalse(entry.getHasDeleteInhibitor());
    }

    @Test
    public void unknownConnectionUidGetsAnInhibitorNotAnError() throws Exception {
        String known = viewOf(east, "viewer").getUID();
        ConnectionMultipleDeleteInfoV1 dialog =
                views.getDialogDataForConnectionDelete(baseUri, token, Arrays.asList("no-such-connection", known));

        // Entries follow request order, so the unknown UID sits at index 0 and the known one at
        // index 1.
        ConnectionDeleteInfoV1 unknown = dialog.getConnectionDeleteInfo().get(0);
        assertTrue(unknown.getHasDeleteInhibitor());
        // The inhibitor names the UID it was given and carries a localized reason.
        assertEquals("no-such-connection", unknown.getDeniedInfo().getObjectId());
        assertEquals("Connection not found", unknown.getDeniedInfo().getLocalizedReason());
        assertFalse(dialog.getConnectionDeleteInfo().get(1).getHasDeleteInhibitor());
        // The unknown UID is left out of the deletable list instead of failing the whole request.
        assertEquals(Arrays.asList(known), dialog.getDeletableConnectionUIDs());
    }

    @Test
    public void browseSessionGetsAPermissionInhibitorAndEmptyRequestGetsNoEntries() throws Exception {
        String adminOnEast = viewOf(east, "admin").getUID();
        // The viewer may not drop the admin connection, so that entry is inhibited with a
        // permission reason yet still shows the user name.
        ConnectionMultipleDeleteInfoV1 dialog =
                views.getDialogDataForConnectionDelete(baseUri, viewer, Arrays.asList(adminOnEast));
        ConnectionDeleteInfoV1 entry = dialog.getConnectionDeleteInfo().get(0);
        assertTrue(entry.getHasDeleteInhibitor());
        assertEquals("Permission denied", entry.getDeniedInfo().getLocalizedReason());
        assertEquals("admin", entry.getUserName());
        assertTrue(dialog.getDeletableConnectionUIDs().isEmpty());

        // An empty request yields an empty entry list, not an error.
        assertTrue(views.getDialogDataForConnectionDelete(baseUri, token, new ArrayList<String>())
                .getConnectionDeleteInfo().isEmpty());
    }
}
