/*
 * Exercises DeviceUserLogicV1, which reads, creates, edits and deletes array users, on the east
 * and west arrays. Most checks either run a call and read the task state, FINISHED or FAILED, or
 * pass the call to refused with the expected HTTP status and message code. Input the logic can
 * check itself is refused with a status, while what the array rejects shows up only as a FAILED
 * task. The create and edit helpers work on east only. Results are read back through the logic's
 * own listings or, by userUID, straight from the user manager.
 */
package com.hp.tpd.security.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.ConsoleFixture;
import com.hp.tpd.security.web.v1.model.user.UserV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.impl.ArrayStore;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDStaticRole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class DeviceUserLogicV1Test extends ConsoleFixture {

    private final DeviceUserLogicV1 users = new DeviceUserLogicV1();

    /**
     * Request body for one user on one system, written with single quotes for json; the password
     * differs from the user name, which the array would refuse.
     */
    private static final String OPERATOR =
            "{'userName':'operator1','password':'operator-pass','domainName':'all','roleName':'edit'}";

    @Test
    public void createdUserIsListedOnItsArray() throws Exception {
        ApplicationTaskResponse task = users.createUser(baseUri, token, east.getArrayUID(), json(OPERATOR));
        assertEquals("FINISHED", task.getState());

        List<String> listed = new ArrayList<>();
        for (UserV1 user : users.getAllUserWrappers(baseUri, token)) {
            listed.add(user.getSystem() + "/" + user.getName() + "/" + user.getUserRole());
        }
        // The user exists only on the array named in the call; the listing is the failure message,
        // so a mismatch shows every entry.
        assertTrue(listed.toString(), listed.contains("east/operator1/edit"));
        assertTrue(listed.toString(), !listed.contains("west/operator1/edit"));
    }

    @Test
    public void browseSessionMayNotCreateUsers() throws Exception {
        String viewer = SessionCommunicator.openSession("viewer", "viewer-pass");
        // A browse session's create is refused with 403 rather than returned as a FAILED task.
        refused(403, null, () -> users.createUser(baseUri, viewer, east.getArrayUID(), json(OPERATOR)));
    }

    @Test
    public void secondCreateOfTheSameNameIsAConflict() throws Exception {
        users.createUser(baseUri, token, east.getArrayUID(), json(OPERATOR));
        // The same name on the same array a second time is a 409 conflict, not a failing task.
        refused(409, "Users.0013", () -> users.createUser(baseUri, token, east.getArrayUID(), json(OPERATOR)));
    }

    // --- helpers ---

    protected static String userUID(TPDStorageArray array, String name) {
        // Reads the array's users in real time from the user manager, not through the logic under
        // test; null means no user of that name exists.
        for (TPDArrayUser user : TPDApi.getInstance().getUserManager().getRealTimeArrayUsers(array)) {
            if (user.getName().equals(name)) {
                return user.getUID();
            }
        }
        return null;
    }

    private List<String> names(List<UserV1> list) {
        List<String> names = new ArrayList<>();
        for (UserV1 user : list) {
            // Domain and role are joined here because a user may hold several domain-role pairs,
            // which come back as one string such as "all, sales" with "browse, edit".
            names.add(user.getSystem() + "/" + user.getName() + "/" + user.getDomain() + "/" + user.getUserRole());
        }
        Collections.sort(names);
        return names;
    }

    private String create(String name, String domain, String role) throws Exception {
        // The password is the name plus -pass, so clerk logs in with clerk-pass and the password
        // never equals the name.
        String body = "{'userName':'" + name + "','password':'" + name + "-pass','domainName':'" + domain
                + "','roleName':'" + role + "'}";
        // Failing here stops any test that builds on a user that was never made; the UID is taken
        // from the array itself.
        assertEquals("FINISHED", users.createUser(baseUri, token, east.getArrayUID(), json(body)).getState());
        return userUID(east, name);
    }

    private String edit(String uid, String body) throws Exception {
        // Returns only the task state; refusals reach the caller as exceptions from editUser,
        // which refused catches.
        return users.editUser(baseUri, token, east.getArrayUID(), uid, json(body)).getState();
    }

    // --- E3 ---

    @Test
    public void usersAreReadOnAllSystemsOneSystemAndByUID() throws Exception {
        // Every array starts with admin in super and viewer in browse, both in domain all.
        assertEquals(Arrays.asList("east/admin/all/super", "east/viewer/all/browse", "west/admin/all/super",
                "west/viewer/all/browse"), names(users.getAllUserWrappers(baseUri, token)));
        assertEquals(Arrays.asList("west/admin/all/super", "west/viewer/all/browse"),
                names(users.getUserWrappers(baseUri, token, west.getArrayUID())));

        String viewerWest = userUID(west, "viewer");
        UserV1 byUID = users.getUserWrapperByUID(baseUri, token, viewerWest);
        assertEquals("west/viewer", byUID.getSystem() + "/" + byUID.getName());
        // The array-scoped read also reports whether the domain is the user's default, Yes for
        // viewer.
        UserV1 bySystem = users.getUserWrapper(baseUri, token, west.getArrayUID(), viewerWest);
        assertEquals(viewerWest, bySystem.getUID());
        assertEquals("Yes", bySystem.getDefaultDomain());
    }

    // --- E4 ---

    @Test
    public void createdUserHasItsDomainAndRoleAndLogsIn() throws Exception {
        // The domain sales is made directly on east's user manager so the new user can be placed
        // in it.
        TPDApi.getInstance().getUserManager().createDomain(east, "sales", "", 0);
        String uid = create("clerk", "sales", "browse");

        UserV1 clerk = users.getUserWrapper(baseUri, token, east.getArrayUID(), uid);
        assertEquals("clerk/sales/browse", clerk.getName() + "/" + clerk.getDomain() + "/" + clerk.getUserRole());
        String session = SessionCommunicator.openSession("clerk", "clerk-pass");
        // A user whose only domain is on east can reach east alone.
        assertEquals(Arrays.asList(east.getArrayUID()),
                new ArrayList<>(SessionCommunicator.getAccessibleSystems(baseUri, session)));
    }

    // What the array itself refuses fails the task: a password that is the user name, and the service role
    // added to the new user by a further authorization.
    @Test
    public void arrayRefusalsFailTheCreateTask() throws Exception {
        // A password equal to the user name passes the logic's checks, but the array refuses it,
        // so the task fails and no operator1 exists on east.
        ApplicationTaskResponse task = users.createUser(baseUri, token, east.getArrayUID(),
                json("{'userName':'operator1','password':'operator1','domainName':'all','roleName':'edit'}"));
        assertEquals("FAILED", task.getState());
        assertNull(userUID(east, "operator1"));

        TPDApi.getInstance().getUserManager().createDomain(east, "sales", "", 0);
        // Both pairs name east, and the whole task fails on the service pair.
        task = users.createUsers(baseUri, token, json("{'userName':'tech','password':'tech-pass','authorization':["
                + "{'systemWWN':'" + east.getArrayUID() + "','domainName':'all','roleName':'edit'},"
                + "{'systemWWN':'" + east.getArrayUID() + "','domainName':'sales','roleName':'service'}]}"));
        assertEquals("FAILED", task.getState());
    }

    @Test
    public void createWithEmptyPasswordIsRefused() throws Exception {
        // An empty password is refused with 400 and Users.0002 instead of reaching a task.
        refused(400, "Users.0002", () -> users.createUser(baseUri, token, east.getArrayUID(),
                json("{'userName':'clerk','password':'','domainName':'all','roleName':'edit'}")));
    }

    @Test
    public void createChecksNamesPasswordsDomainsAndRoles() throws Exception {
        String e = east.getArrayUID();
        // Each row is name, password, domain, role and expected code, and breaks one rule: empty
        // name, empty domain, empty role, a # in the name, a 32-character name, a 33-character
        // password, an unknown domain or an unknown role.
        String[][] cases = {
            {"", "clerk-pass", "all", "edit", "Users.0001"},
            {"clerk", "clerk-pass", "", "edit", "Users.0025"},
            {"clerk", "clerk-pass", "all", "", "Users.0005"},
            {"clerk#1", "clerk-pass", "all", "edit", "Users.0006"},
            {"clerk-whose-name-has-32-letters1", "clerk-pass", "all", "edit", "Users.0008"},
            {"clerk", "a-password-of-thirty-three-chars!", "all", "edit", "Users.0010"},
            {"clerk", "clerk-pass", "nowhere", "edit", "Users.0011"},
            {"clerk", "clerk-pass", "all", "chief", "Users.0012"},
        };
        for (String[] c : cases) {
            String body = "{'userName':'" + c[0] + "','password':'" + c[1] + "','domainName':'" + c[2]
                    + "','roleName':'" + c[3] + "'}";
            refused(400, c[4], () -> users.createUser(baseUri, token, e, json(body)));
        }
        // An empty system WWN is refused with Users.0004 even with a valid body.
        refused(400, "Users.0004", () -> users.createUser(baseUri, token, "", json(OPERATOR)));

        // the limits are the array's own
        ArrayStore.of(e).minPasswordLength = 14;
        // With east's minimum at 14, operator-pass, which has 13 characters, is too short on east,
        // while west keeps its own minimum and accepts the same body.
        refused(400, "Users.0009", () -> users.createUser(baseUri, token, e, json(OPERATOR)));
        assertEquals("FINISHED", users.createUser(baseUri, token, west.getArrayUID(), json(OPERATOR)).getState());
        assertNull(userUID(east, "operator1"));
    }

    // --- E5 ---

    @Test
    public void userIsCreatedOnTwoSystemsWithItsAuthorizations() throws Exception {
        TPDApi.getInstance().getUserManager().createDomain(east, "sales", "", 0);
        // Three authorizations, two for east and one for west, create roamer once on each system.
        ApplicationTaskResponse task = users.createUsers(baseUri, token, json("{'userName':'roamer',"
                + "'password':'roamer-pass','authorization':["
                + "{'systemWWN':'" + east.getArrayUID() + "','domainName':'all','roleName':'browse'},"
                + "{'systemWWN':'" + east.getArrayUID() + "','domainName':'sales','roleName':'edit'},"
                + "{'systemWWN':'" + west.getArrayUID() + "','domainName':'all','roleName':'edit'}]}"));
        assertEquals("FINISHED", task.getState());

        List<String> roamer = new ArrayList<>();
        for (String user : names(users.getAllUserWrappers(baseUri, token))) {
            if (user.contains("/roamer/")) {
                roamer.add(user);
            }
        }
        // Pairs on one system come back joined in matching order: domains all and sales with roles
        // browse and edit.
        assertEquals(Arrays.asList("east/roamer/all, sales/browse, edit", "west/roamer/all/edit"), roamer);
        String session = SessionCommunicator.openSession("roamer", "roamer-pass");
        // Roamer's session can reach both systems.
        assertEquals(2, SessionCommunicator.getAccessibleSystems(baseUri, session).size());
    }

    @Test
    public void userNameWithLeadingHyphenIsRefusedOnOneSystem() throws Exception {
        // A name starting with a hyphen is refused with 400 and Users.0007.
        refused(400, "Users.0007", () -> users.createUsers(baseUri, token, json("{'userName':'-bob',"
                + "'password':'bob-pass','authorization':[{'systemWWN':'" + east.getArrayUID()
                + "','domainName':'all','roleName':'edit'}]}")));
    }

    @Test
    public void aFailingSystemFailsTheTaskButNotTheOthers() throws Exception {
        // Roamer already exists on west with browse, so the west half of the request fails while
        // the east half goes ahead.
        addUser(west, "roamer", "other-pass", TPDStaticRole.BROWSE);
        ApplicationTaskResponse task = users.createUsers(baseUri, token, json("{'userName':'roamer',"
                + "'password':'roamer-pass','authorization':["
                + "{'systemWWN':'" + east.getArrayUID() + "','domainName':'all','roleName':'edit'},"
                + "{'systemWWN':'" + west.getArrayUID() + "','domainName':'all','roleName':'edit'}]}"));
        assertEquals("FAILED", task.getState());
        assertNotNull(userUID(east, "roamer"));
        List<String> onWest = names(users.getUserWrappers(baseUri, token, west.getArrayUID()));
        // The task is FAILED, yet roamer was made on east, and west's existing roamer keeps its
        // browse role unchanged.
        assertTrue(onWest.toString(), onWest.contains("west/roamer/all/browse"));
    }

    // --- E6 ---

    @Test
    public void newPasswordOfAnotherUserLogsIn() throws Exception {
        String uid = create("clerk", "all", "edit");
        // Setting another user's password needs no current password, and afterward the old
        // password is refused with 401.
        assertEquals("FINISHED", edit(uid, "{'newPassword':'clerk-new-pass'}"));
        SessionCommunicator.openSession("clerk", "clerk-new-pass");
        refused(401, null, () -> SessionCommunicator.openSession("clerk", "clerk-pass"));

        // a password the array refuses fails the task and the old one stays
        String auditor = create("auditor", "all", "browse");
        // The array refuses auditor as auditor's own password, so the task fails and auditor-pass
        // still opens a session.
        assertEquals("FAILED", edit(auditor, "{'newPassword':'auditor'}"));
        SessionCommunicator.openSession("auditor", "auditor-pass");
    }

    @Test
    public void changedDomainRolePairsAreReadBack() throws Exception {
        TPDApi.getInstance().getUserManager().createDomain(east, "sales", "", 0);
        TPDApi.getInstance().getUserManager().createDomain(east, "stock", "", 0);
        String uid = create("clerk", "sales", "edit");
        // Clerk starts with edit in sales, and the edit replaces that with the two requested
        // pairs.
        assertEquals("FINISHED", edit(uid, "{'authorization':[{'domainName':'sales','roleName':'edit'},"
                + "{'domainName':'stock','roleName':'browse'}]}"));
        UserV1 clerk = users.getUserWrapper(baseUri, token, east.getArrayUID(), uid);
        assertEquals("sales, stock/edit, browse", clerk.getDomain() + "/" + clerk.getUserRole());

        // the pairs held already, in another order, change nothing
        assertEquals("FINISHED", edit(uid, "{'authorization':[{'domainName':'stock','roleName':'browse'},"
                + "{'domainName':'sales','roleName':'edit'}]}"));
        clerk = users.getUserWrapper(baseUri, token, east.getArrayUID(), uid);
        assertEquals("sales, stock/edit, browse", clerk.getDomain() + "/" + clerk.getUserRole());

        // A single pair replaces both earlier pairs rather than being added to them.
        assertEquals("FINISHED", edit(uid, "{'authorization':[{'domainName':'all','roleName':'browse'}]}"));
        clerk = users.getUserWrapper(baseUri, token, east.getArrayUID(), uid);
        assertEquals("all/browse", clerk.getDomain() + "/" + clerk.getUserRole());

        // a user who holds no pair gets the requested ones
        TPDApi.getInstance().getUserManager().removeFromArrayUser(
                (TPDArrayUser) TPDApi.getInstance().getUserManager().getObject(uid), null);
        // Starting from no pairs, the edit still finishes, and only the requested pair is read
        // back.
        assertEquals("FINISHED", edit(uid, "{'authorization':[{'domainName':'stock','roleName':'edit'}]}"));
        clerk = users.getUserWrapper(baseUri, token, east.getArrayUID(), uid);
        assertEquals("stock/edit", clerk.getDomain() + "/" + clerk.getUserRole());
    }

    @Test
    public void emptyNewPasswordIsRefused() throws Exception {
        String uid = create("clerk", "all", "edit");
        // An empty new password is refused with 400 and Users.0018.
        refused(400, "Users.0018", () -> edit(uid, "{'newPassword':''}"));
    }

    @Test
    public void ownPasswordNeedsTheRightCurrentOne() throws Exception {
        String viewer = SessionCommunicator.openSession("viewer", "viewer-pass");
        String e = east.getArrayUID();
        String uid = userUID(east, "viewer");
        // Viewer changes its own password, so the current password counts: a missing, wrong or
        // unchanged one, or a new one below the array's minimum, each gets its own code.
        String[][] cases = {
            {"{'newPassword':'viewer-new'}", "Users.0019"},
            {"{'newPassword':'viewer-new','currentPassword':'wrong-pass'}", "Users.0020"},
            {"{'newPassword':'viewer-pass','currentPassword':'viewer-pass'}", "Users.0021"},
            {"{'newPassword':'tiny','currentPassword':'viewer-pass'}", "Users.0009"},
        };
        for (String[] c : cases) {
            refused(400, c[1], () -> users.editUser(baseUri, viewer, e, uid, json(c[0])));
        }
        // With the right current password, the viewer's own change finishes and the new password
        // logs in.
        assertEquals("FINISHED", users.editUser(baseUri, viewer, e, uid,
                json("{'newPassword':'viewer-new','currentPassword':'viewer-pass'}")).getState());
        SessionCommunicator.openSession("viewer", "viewer-new");
        // a browse user may not set another user's password
        refused(403, null, () -> users.editUser(baseUri, viewer, e, userUID(east, "admin"),
                json("{'newPassword':'admin-new'}")));
    }

    @Test
    public void authorizationEditRefusals() throws Exception {
        String uid = create("clerk", "all", "edit");
        addUser(east, "admin-reserved", "reserved-pass", TPDStaticRole.SUPER);
        String reserved = userUID(east, "admin-reserved");
        String pair = "{'authorization':[{'domainName':'all','roleName':'browse'}]}";

        // An unknown UID is 404 with Users.0014.
        refused(404, "Users.0014", () -> edit("no-such-uid", pair));
        // An empty pair list is refused with Users.0003; the rows after it each break one rule in
        // a single pair and get the same codes the create checks use.
        refused(400, "Users.0003", () -> edit(uid, "{'authorization':[]}"));
        refused(400, "Users.0025", () -> edit(uid, "{'authorization':[{'domainName':'','roleName':'edit'}]}"));
        refused(400, "Users.0005", () -> edit(uid, "{'authorization':[{'domainName':'all','roleName':''}]}"));
        refused(400, "Users.0012", () -> edit(uid, "{'authorization':[{'domainName':'all','roleName':'chief'}]}"));
        refused(400, "Users.0011", () -> edit(uid, "{'authorization':[{'domainName':'nowhere','roleName':'edit'}]}"));
        // Asking for the service role is a 409 conflict, not a 400.
        refused(409, "Users.0023", () -> edit(uid, "{'authorization':[{'domainName':'all','roleName':'service'}]}"));
        // admin-reserved is refused with Users.0015, and admin, whose session is open, with
        // Users.0017.
        refused(409, "Users.0015", () -> edit(reserved, pair));
        refused(409, "Users.0017", () -> edit(userUID(east, "admin"), pair));
        // Once clerk has an open session, its pairs can no longer be edited either.
        SessionCommunicator.openSession("clerk", "clerk-pass");
        refused(409, "Users.0017", () -> edit(uid, pair));
        // None of the refusals changed clerk, which still holds all/edit.
        assertEquals("all/edit", users.getUserWrapper(baseUri, token, east.getArrayUID(), uid).getDomain()
                + "/" + users.getUserWrapper(baseUri, token, east.getArrayUID(), uid).getUserRole());
    }

    // --- E7 ---

    @Test
    public void usersOnTwoArraysAreDeletedButNotTheSessionUser() throws Exception {
        String clerk = create("clerk", "all", "edit");
        addUser(west, "temp", "temp-pass", TPDStaticRole.EDIT);
        // One call deletes users on two arrays in one task, leaving only the starting four users.
        ApplicationTaskResponse task = users.deleteUsers(baseUri, token, Arrays.asList(clerk, userUID(west, "temp")));
        assertEquals("FINISHED", task.getState());
        assertEquals(Arrays.asList("east/admin/all/super", "east/viewer/all/browse", "west/admin/all/super",
                "west/viewer/all/browse"), names(users.getAllUserWrappers(baseUri, token)));

        // Admin has an open session, so deleting it on west is refused with Users.0017.
        refused(409, "Users.0017", () -> users.deleteUsers(baseUri, token, Arrays.asList(userUID(west, "admin"))));
    }

    @Test
    public void deleteOfAnUnknownUIDIsNotFound() throws Exception {
        String clerk = create("clerk", "all", "edit");
        // One unknown UID refuses the whole delete with 404, and clerk, listed first, is not
        // deleted.
        refused(404, "Users.0014", () -> users.deleteUsers(baseUri, token, Arrays.asList(clerk, "no-such-uid")));
        assertNotNull(userUID(east, "clerk"));
    }

    @Test
    public void deleteRefusals() throws Exception {
        String clerk = create("clerk", "all", "edit");
        addUser(east, "admin-reserved", "reserved-pass", TPDStaticRole.SUPER);
        addUser(east, "nightly", "nightly-pass", TPDStaticRole.EDIT);
        // Records a schedule named backup that refers to nightly, which is what the Users.0016
        // refusal below rests on.
        ArrayStore.of(east.getArrayUID()).schedules.put("backup", "nightly");
        String viewer = SessionCommunicator.openSession("viewer", "viewer-pass");

        refused(403, null, () -> users.deleteUsers(baseUri, viewer, Arrays.asList(clerk)));
        // A reserved user anywhere in the list refuses the whole request with Users.0015, so
        // clerk, valid on its own, is kept too.
        refused(409, "Users.0015", () -> users.deleteUsers(baseUri, token,
                Arrays.asList(clerk, userUID(east, "admin-reserved"))));
        refused(409, "Users.0016", () -> users.deleteUsers(baseUri, token, Arrays.asList(userUID(east, "nightly"))));
        // Viewer has a session open in this test, so deleting it is refused with Users.0017.
        refused(409, "Users.0017", () -> users.deleteUsers(baseUri, token, Arrays.asList(userUID(east, "viewer"))));
        assertNotNull(userUID(east, "clerk"));
    }
}
