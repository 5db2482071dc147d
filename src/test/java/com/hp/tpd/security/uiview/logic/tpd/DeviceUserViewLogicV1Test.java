/*
 * Checks the user-dialog data that DeviceUserViewLogicV1 builds for the fixture's east and west
 * arrays: user listings, create, edit and password dialogs, delete inhibitors, and the domain/role
 * pairs that can be assigned. Tests change array state through TPDApi's user manager and
 * ArrayStore before calling the view logic, then flatten the results into strings. The helper rows
 * sorts these strings, so the tests that use it do not depend on the order the views return.
 * Refusals are checked through the fixture's refused helper, with an HTTP status and, where one
 * applies, a message code such as Users.0014.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.ConsoleFixture;
import com.hp.tpd.security.uiview.v1.model.user.AuthorizationsViewV1;
import com.hp.tpd.security.uiview.v1.model.user.PasswordEditDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.user.UserCreateDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.user.UserDeleteInfoV1;
import com.hp.tpd.security.uiview.v1.model.user.UserViewV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.api.impl.ArrayStore;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDStaticRole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class DeviceUserViewLogicV1Test extends ConsoleFixture {

    private final DeviceUserViewLogicV1 views = new DeviceUserViewLogicV1();
    /**
     * TPDApi.getInstance() is shared rather than per test, so domains and users created here go
     * into the same store that the view logic reads.
     */
    private final TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();

    /**
     * Scans the live user list of the array and returns the first user whose name matches, or null
     * if none does; userUID then throws a NullPointerException for an unknown name instead of
     * returning a UID.
     */
    protected TPDArrayUser user(TPDStorageArray array, String name) {
        for (TPDArrayUser user : userManager.getRealTimeArrayUsers(array)) {
            if (user.getName().equals(name)) {
                return user;
            }
        }
        return null;
    }

    protected String userUID(TPDStorageArray array, String name) {
        return user(array, name).getUID();
    }

    // the clerk on east: edit in "all" and browse in "sales"
    private String addClerk() throws Exception {
        userManager.createDomain(east, "sales", "", 0);
        addUser(east, "clerk", "clerk-pass", TPDStaticRole.EDIT);
        TPDArrayUser clerk = user(east, "clerk");
        // Adds a second pair, so the clerk ends up with two authorizations: edit in "all" from
        // addUser and browse in "sales", which the user view joins as domain "all,sales" and role
        // "edit,browse".
        userManager.addToArrayUser(clerk, userManager.getDomain(east, "sales"), role(east, TPDStaticRole.BROWSE));
        return clerk.getUID();
    }

    /**
     * Each authorization becomes "system/name[roles]", for example "east/all[edit]". The list is
     * sorted, so the assertions compare content only.
     */
    private static List<String> rows(List<AuthorizationsViewV1> auths) {
        List<String> rows = new ArrayList<>();
        for (AuthorizationsViewV1 auth : auths) {
            rows.add(auth.getSystemName() + "/" + auth.getName() + auth.getRoleNames());
        }
        Collections.sort(rows);
        return rows;
    }

    // --- F24 ---

    @Test
    public void userViewsOfAllSystemsAndOfOneUser() throws Exception {
        String clerk = addClerk();
        List<String> seen = new ArrayList<>();
        for (UserViewV1 view : views.getUserViewWrappers(baseUri, token)) {
            seen.add(view.getSystemName() + "/" + view.getName() + "/" + view.getDomain() + "/" + view.getUserRole());
        }
        // Sorted because only the set of users is checked. The clerk row shows that domains and
        // roles are joined in matching order, with "all" paired with "edit" and "sales" with
        // "browse".
        Collections.sort(seen);
        assertEquals(Arrays.asList("east/admin/all/super", "east/clerk/all,sales/edit,browse",
                "east/viewer/all/browse", "west/admin/all/super", "west/viewer/all/browse"), seen);

        // A single user is looked up by array UID and user UID, and returns the same joined domain
        // string as the full listing.
        UserViewV1 one = views.getUserViewWrapper(baseUri, token, east.getArrayUID(), clerk);
        assertEquals(clerk, one.getUID());
        assertEquals("all,sales", one.getDomain());
    }

    // --- F25 ---

    @Test
    public void createDialogCarriesEachArraysPasswordLimits() throws Exception {
        // Only west's minimum is raised, to 8. East keeps 6, and both keep 32 as the maximum, so
        // the expected "east 6..32", "west 8..32" shows that each array's limits are read
        // separately. The list is not sorted, so east must come first.
        ArrayStore.of(west.getArrayUID()).minPasswordLength = 8;
        List<String> seen = new ArrayList<>();
        for (UserCreateDialogDataViewV1 data : views.getDialogDataForUserCreate(baseUri, token)) {
            seen.add(data.getSystemName() + " " + data.getMinPasswordLen() + ".." + data.getMaxPasswordLen());
        }
        assertEquals(Arrays.asList("east 6..32", "west 8..32"), seen);
    }

    @Test
    public void createDialogNeedsUserCreate() throws Exception {
        // The viewer session is expected to be refused with 403 and no message code, as a session
        // without the right to create users.
        String viewer = SessionCommunicator.openSession("viewer", "viewer-pass");
        refused(403, null, () -> views.getDialogDataForUserCreate(baseUri, viewer));
    }

    // --- F26 ---

    @Test
    public void editDialogListsTheUsersPairs() throws Exception {
        String clerk = addClerk();
        List<AuthorizationsViewV1> auths =
                views.getDialogDataForUserEdit(baseUri, token, east.getArrayUID(), clerk).getAuthorizations();
        // One row for each of the clerk's pairs, after sorting.
        assertEquals(Arrays.asList("east/all[edit]", "east/sales[browse]"), rows(auths));
    }

    @Test
    public void editDialogForTheSessionUserIsRefused() throws Exception {
        // Editing the user that the test treats as token's own, admin, is refused with Users.0017.
        refused(403, "Users.0017", () -> views.getDialogDataForUserEdit(baseUri, token, east.getArrayUID(),
                userUID(east, "admin")));
    }

    @Test
    public void editDialogRefusals() throws Exception {
        String clerk = addClerk();
        addUser(east, "admin-reserved", "reserved-pass", TPDStaticRole.SUPER);
        String e = east.getArrayUID();
        String viewer = SessionCommunicator.openSession("viewer", "viewer-pass");

        // An unknown UID gives Users.0014, and the viewer session gives 403 with no code.
        refused(403, "Users.0014", () -> views.getDialogDataForUserEdit(baseUri, token, e, "no-such-uid"));
        refused(403, null, () -> views.getDialogDataForUserEdit(baseUri, viewer, e, clerk));
        refused(403, "Users.0015", () -> views.getDialogDataForUserEdit(baseUri, token, e,
                userUID(east, "admin-reserved")));
        refused(403, "Users.0017", () -> views.getDialogDataForUserEdit(baseUri, token, e, userUID(east, "viewer")));
    }

    // --- F27 ---

    @Test
    public void passwordDialogAsksTheCurrentPasswordOnlyOfTheUserItself() throws Exception {
        String clerk = addClerk();
        String e = east.getArrayUID();
        // For another user the current password is not required, and the limits are east's
        // defaults, 6..32.
        PasswordEditDialogDataViewV1 other = views.getDialogDataForPasswordEdit(baseUri, token, e, clerk);
        assertEquals("clerk false 6..32", other.getUserName() + " " + other.isCurrentPasswordRequired() + " "
                + other.getMinPasswordLen() + ".." + other.getMaxPasswordLen());
        // For admin, whom the test treats as the session's own user, the current password is
        // required.
        PasswordEditDialogDataViewV1 own = views.getDialogDataForPasswordEdit(baseUri, token, e, userUID(east, "admin"));
        assertTrue(own.isCurrentPasswordRequired());

        String viewer = SessionCommunicator.openSession("viewer", "viewer-pass");
        // Here viewer is refused with 403 rather than given dialog data, as in the edit dialog.
        refused(403, null, () -> views.getDialogDataForPasswordEdit(baseUri, viewer, e, clerk));
    }

    @Test
    public void passwordDialogOfAnUnknownUserIsRefused() throws Exception {
        // The password dialog refuses an unknown UID with the same code, Users.0014, as the edit
        // dialog.
        refused(403, "Users.0014", () -> views.getDialogDataForPasswordEdit(baseUri, token, east.getArrayUID(),
                "no-such-uid"));
    }

    // --- F28 ---

    @Test
    public void deleteDialogCarriesInhibitors() throws Exception {
        String clerk = addClerk();
        addUser(east, "admin-reserved", "reserved-pass", TPDStaticRole.SUPER);
        addUser(west, "nightly", "nightly-pass", TPDStaticRole.EDIT);
        // Registers on west a schedule tied to nightly, which the expected output reports as "User
        // has scheduled task".
        ArrayStore.of(west.getArrayUID()).schedules.put("backup", "nightly");
        String viewer = SessionCommunicator.openSession("viewer", "viewer-pass");
        List<String> uids = Arrays.asList(clerk, userUID(east, "admin-reserved"), userUID(west, "nightly"),
                userUID(west, "viewer"), "no-such-uid");

        List<String> seen = new ArrayList<>();
        for (UserDeleteInfoV1 info : views.getDialogDataForUsersDelete(baseUri, token, uids).getUserDeleteInfo()) {
            seen.add(info.getUserName() + " " + info.getHasDeleteInhibitor()
                    + (info.getDeniedInfo() == null ? "" : " " + info.getDeniedInfo().getLocalizedReason()));
        }
        // Results keep the input order. An unknown UID gives a null user name, which prints as
        // "null", and every inhibitor comes with a localized reason.
        assertEquals(Arrays.asList("clerk false", "admin-reserved true User is reserved user",
                "nightly true User has scheduled task", "viewer true User is currently logged in",
                "null true User not found"), seen);
        // The second call with the same UIDs gives only the clerk as deletable, since every other
        // entry has an inhibitor.
        assertEquals(Arrays.asList(clerk),
                views.getDialogDataForUsersDelete(baseUri, token, uids).getDeletableUserUIDs());

        // A session without rights is not refused here: the denial comes back inside the per-user
        // info as "Permission denied".
        UserDeleteInfoV1 denied = views.getDialogDataForUsersDelete(baseUri, viewer, Arrays.asList(clerk))
                .getUserDeleteInfo().get(0);
        assertEquals("Permission denied", denied.getDeniedInfo().getLocalizedReason());
    }

    // --- F29 ---

    @Test
    public void assignablePairsOverAllSystemsAndOne() throws Exception {
        userManager.createDomain(east, "sales", "", 0);
        // Pair names join the system name and the domain name with no separator, as in "eastall".
        // The new "sales" domain offers only browse and edit, while "all" offers all four roles.
        assertEquals(Arrays.asList("east/eastall[browse, edit, service, super]", "east/eastsales[browse, edit]",
                "west/westall[browse, edit, service, super]"),
                rows(views.getDialogDataForAvailAuthorizations(baseUri, token)));
        assertEquals(Arrays.asList("east/eastall[browse, edit, service, super]", "east/eastsales[browse, edit]"),
                rows(views.getDialogDataForSystemAvailAuthorizations(baseUri, token, east.getArrayUID())));

        addUser(east, "local", "local-pass", TPDStaticRole.SUPER);
        String eastOnly = SessionCommunicator.openSession("local", "local-pass");
        // The east-only session sees just east's two pairs, "all" and "sales"; west's pair is left
        // out.
        assertEquals(2, views.getDialogDataForAvailAuthorizations(baseUri, eastOnly).size());
    }

    @Test
    public void unknownSystemHasNoAssignablePairs() throws Exception {
        // An unknown WWN gives an empty list rather than a refusal.
        assertTrue(views.getDialogDataForSystemAvailAuthorizations(baseUri, token, "no-such-wwn").isEmpty());
    }
}
