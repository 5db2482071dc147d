/*
 * Checks DeviceRoleViewLogicV1 against the fixture's two arrays, east and west: the per-system
 * role listing, and the rights of one role. It also checks that the rights list is empty, with
 * nothing thrown, for a role UID that does not exist and for a system the session cannot reach.
 * Each test flattens the view objects into strings, so one assertEquals compares content and order
 * together.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.ConsoleFixture;
import com.hp.tpd.security.uiview.v1.model.role.RoleRightV1;
import com.hp.tpd.security.uiview.v1.model.role.RoleViewDataV1;
import com.hp.tpd.security.uiview.v1.model.role.RoleViewV1;
import com.tpd.inform.data.user.TPDStaticRole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DeviceRoleViewLogicV1Test extends ConsoleFixture {

    private final DeviceRoleViewLogicV1 views = new DeviceRoleViewLogicV1();

    @Test
    public void roleViewHasOneEntryPerSystem() throws Exception {
        List<String> seen = new ArrayList<>();
        // The expected list is not sorted, so this test also fixes the order getRoleView returns:
        // east before west, and roles in the order browse, edit, service, super.
        for (RoleViewV1 view : views.getRoleView(baseUri, token)) {
            List<String> names = new ArrayList<>();
            for (RoleViewDataV1 role : view.getRoleBySystem()) {
                names.add(role.getRoleName());
            }
            // names is a List, so the concatenation uses its toString and gives rows such as
            // "east/<uid>[browse, edit, service, super]"; the WWN part is compared with
            // getArrayUID, so the system WWN and the array UID are the same key.
            seen.add(view.getSystemName() + "/" + view.getSystemWWN() + names);
        }
        assertEquals(Arrays.asList("east/" + east.getArrayUID() + "[browse, edit, service, super]",
                "west/" + west.getArrayUID() + "[browse, edit, service, super]"), seen);
    }

    @Test
    public void rightsOfOneRole() throws Exception {
        List<String> rights = new ArrayList<>();
        for (RoleRightV1 right : views.getRoleRights(baseUri, token, east.getArrayUID(),
                role(east, TPDStaticRole.EDIT).getUID())) {
            rights.add(right.getRight());
        }
        // The order is as returned, not sorted, so a change in the ordering of rights fails this
        // test even when the set is the same.
        assertEquals(Arrays.asList("CHECK_PASSWORD_OWN", "DOMAIN_MODIFY", "USER_MODIFY_OWN", "USER_SET_PSWD_OWN"),
                rights);
    }

    @Test
    public void unknownRoleHasNoRights() throws Exception {
        assertTrue(views.getRoleRights(baseUri, token, east.getArrayUID(), "no-such-role").isEmpty());
    }

    @Test
    public void inaccessibleSystemHasNoRights() throws Exception {
        // The new user exists only on east, so a session opened as that user can reach east but
        // not west.
        addUser(east, "local", "local-pass", TPDStaticRole.SUPER);
        String eastOnly = SessionCommunicator.openSession("local", "local-pass");
        String westSuper = role(west, TPDStaticRole.SUPER).getUID();
        assertTrue(views.getRoleRights(baseUri, eastOnly, west.getArrayUID(), westSuper).isEmpty());
        assertTrue(!views.getRoleRights(baseUri, token, west.getArrayUID(), westSuper).isEmpty());
    }
}
