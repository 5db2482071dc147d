/*
 * Tests for DeviceFileServiceLogicV1 that create, list, read, modify and remove file-service
 * groups and users on the fixture's two systems, east and west. They also cover refusals for an
 * unknown system, an unknown or misplaced UID, and errors raised by the array itself. The group
 * and user helpers send single-quoted JSON bodies through json(...) and cast the returned object.
 * names flattens any list result into "system/name" strings, so a single assertion checks both
 * which entries are present and their order. Each test expects to start with no groups or users,
 * since the listings contain only what that test created.
 */
package com.hp.tpd.security.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.security.ConsoleFixture;
import com.hp.tpd.security.web.v1.model.fileservice.FsGroupV1;
import com.hp.tpd.security.web.v1.model.fileservice.FsUserV1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DeviceFileServiceLogicV1Test extends ConsoleFixture {

    private final DeviceFileServiceLogicV1 files = new DeviceFileServiceLogicV1();

    /**
     * The cast to FsGroupV1 holds because createFsGroup returns the new group, as
     * createFsGroupReturnsTheNewGroup checks. baseUri is passed both as the first and the last
     * argument.
     */
    private FsGroupV1 group(String systemWWN, String body) throws Exception {
        return (FsGroupV1) files.createFsGroup(baseUri, token, systemWWN, json(body), baseUri);
    }

    private FsUserV1 user(String systemWWN, String body) throws Exception {
        return (FsUserV1) files.createFsUser(baseUri, token, systemWWN, json(body), baseUri);
    }

    /**
     * The list is typed as Object, so each element is sorted by its runtime type, and anything
     * that is not an FsGroupV1 is cast to FsUserV1. For example, group staff on east becomes
     * "east/staff", and list order is kept.
     */
    private static List<String> names(List<? extends Object> wrappers) {
        List<String> names = new ArrayList<>();
        for (Object wrapper : wrappers) {
            names.add(wrapper instanceof FsGroupV1 ? ((FsGroupV1) wrapper).getSystemName() + "/"
                    + ((FsGroupV1) wrapper).getName() : ((FsUserV1) wrapper).getSystemName() + "/"
                    + ((FsUserV1) wrapper).getName());
        }
        return names;
    }

    @Test
    public void fsGroupsAreListedPerSystemAndFoundByUID() throws Exception {
        FsGroupV1 staff = group(east.getArrayUID(), "{'groupName':'staff'}");
        group(west.getArrayUID(), "{'groupName':'ops'}");

        // Without a system argument the listing covers every system, with east's entries before
        // west's. With west's WWN only west's entries come back.
        assertEquals(Arrays.asList("east/staff", "west/ops"), names(files.getFsGroupWrappers(baseUri, token)));
        assertEquals(Arrays.asList("west/ops"), names(files.getFsGroupWrappers(baseUri, token, west.getArrayUID())));
        assertEquals("staff", files.getFsGroupWrapperByUID(baseUri, token, staff.getUID()).getName());
        assertEquals("staff", files.getFsGroupWrapper(baseUri, token, east.getArrayUID(), staff.getUID()).getName());
        // Looking up east's group under west returns null rather than failing. Remove and modify
        // instead give 404 for the same mismatch (see unknownUIDFailsInTheLookup).
        assertNull(files.getFsGroupWrapper(baseUri, token, west.getArrayUID(), staff.getUID()));
    }

    @Test
    public void createFsGroupReturnsTheNewGroup() throws Exception {
        // groupId and relativeId are optional in the body. When sent, they come back as fsGroupID
        // 2001 and fsRelativeID.
        FsGroupV1 staff = group(east.getArrayUID(), "{'groupName':'staff','groupId':2001,'relativeId':'S-1-5-21'}");

        assertEquals(east.getArrayUID(), staff.getSystemWWN());
        assertEquals(2001, staff.getFsGroupID());
        assertEquals("S-1-5-21", staff.getFsRelativeID());
    }

    @Test
    public void modifyFsGroupIsReadBack() throws Exception {
        FsGroupV1 staff = group(east.getArrayUID(), "{'groupName':'staff','groupId':2001}");

        // The result is checked by a fresh read rather than by the value modify returns, so the
        // test proves the change was stored.
        files.modifyFsGroup(baseUri, token, east.getArrayUID(), staff.getUID(),
                json("{'groupName':'sales','groupId':2002}"), baseUri);

        FsGroupV1 read = files.getFsGroupWrapper(baseUri, token, east.getArrayUID(), staff.getUID());
        assertEquals("sales", read.getName());
        assertEquals(2002, read.getFsGroupID());
    }

    @Test
    public void removeFsGroupDropsIt() throws Exception {
        FsGroupV1 staff = group(east.getArrayUID(), "{'groupName':'staff'}");
        group(east.getArrayUID(), "{'groupName':'ops'}");

        files.removeFsGroup(baseUri, token, east.getArrayUID(), staff.getUID());

        assertEquals(Arrays.asList("east/ops"), names(files.getFsGroupWrappers(baseUri, token, east.getArrayUID())));
    }

    @Test
    public void fsUsersAreListedPerSystemAndFoundByUID() throws Exception {
        group(east.getArrayUID(), "{'groupName':'staff'}");
        // defaultGroup names a group created in the line above. Bob on west is created with no
        // default group.
        FsUserV1 ann = user(east.getArrayUID(), "{'userName':'ann','password':'pw1','defaultGroup':'staff'}");
        user(west.getArrayUID(), "{'userName':'bob','password':'pw2'}");

        assertEquals(Arrays.asList("east/ann", "west/bob"), names(files.getFsUserWrappers(baseUri, token)));
        assertEquals(Arrays.asList("east/ann"), names(files.getFsUserWrappers(baseUri, token, east.getArrayUID())));
        assertEquals("ann", files.getFsUserWrapperByUID(baseUri, token, ann.getUID()).getName());
        assertEquals("staff", files.getFsUserWrapper(baseUri, token, east.getArrayUID(), ann.getUID()).getDefaultGroup());
        assertNull(files.getFsUserWrapper(baseUri, token, west.getArrayUID(), ann.getUID()));
    }

    @Test
    public void createFsUserReturnsTheNewUser() throws Exception {
        group(east.getArrayUID(), "{'groupName':'staff'}");
        group(east.getArrayUID(), "{'groupName':'dev'}");

        // The 'groups' list becomes getOtherGroups, and the default group is not part of it: ann's
        // other groups are only ["dev"].
        FsUserV1 ann = user(east.getArrayUID(),
                "{'userName':'ann','password':'pw1','userId':3001,'defaultGroup':'staff','groups':['dev']}");

        assertEquals(3001, ann.getFsUserID());
        assertEquals(Arrays.asList("dev"), ann.getOtherGroups());
    }

    @Test
    public void modifyFsUserIsReadBack() throws Exception {
        group(east.getArrayUID(), "{'groupName':'staff'}");
        group(east.getArrayUID(), "{'groupName':'dev'}");
        FsUserV1 ann = user(east.getArrayUID(), "{'userName':'ann','password':'pw1','defaultGroup':'staff'}");

        // The default group and the extra group swap: dev becomes the default and staff becomes
        // the only other group.
        files.modifyFsUser(baseUri, token, east.getArrayUID(), ann.getUID(),
                json("{'userName':'anna','defaultGroup':'dev','groups':['staff']}"), baseUri);

        FsUserV1 read = files.getFsUserWrapper(baseUri, token, east.getArrayUID(), ann.getUID());
        assertEquals("anna", read.getName());
        assertEquals("dev", read.getDefaultGroup());
        assertEquals(Arrays.asList("staff"), read.getOtherGroups());
    }

    @Test
    public void removeFsUserDropsIt() throws Exception {
        FsUserV1 ann = user(east.getArrayUID(), "{'userName':'ann','password':'pw1'}");
        user(east.getArrayUID(), "{'userName':'bob','password':'pw2'}");

        files.removeFsUser(baseUri, token, east.getArrayUID(), ann.getUID());

        assertEquals(Arrays.asList("east/bob"), names(files.getFsUserWrappers(baseUri, token, east.getArrayUID())));
    }

    // C2, C6: the system is resolved before the create, so nothing is made.
    @Test
    public void createOnAnUnknownSystemIsRefusedBeforeTheCreate() throws Exception {
        // This WWN matches neither fixture system. Both creates give 404 Errors.NotFound, and the
        // empty listings below show that nothing was made.
        refused(404, "Errors.NotFound", () -> group("2FF70002AC0000FF", "{'groupName':'staff'}"));
        refused(404, "Errors.NotFound", () -> user("2FF70002AC0000FF", "{'userName':'ann','password':'pw1'}"));

        assertTrue(files.getFsGroupWrappers(baseUri, token).isEmpty());
        assertTrue(files.getFsUserWrappers(baseUri, token).isEmpty());
    }

    // C3, C7: modify checks access to the system first.
    @Test
    public void modifyOnAnUnknownSystemIsRefused() throws Exception {
        FsGroupV1 staff = group(east.getArrayUID(), "{'groupName':'staff'}");
        FsUserV1 ann = user(east.getArrayUID(), "{'userName':'ann','password':'pw1'}");

        // Unlike create, modify on the same unknown WWN gives 403 with no message key. The
        // listings after it show both east entries unchanged.
        refused(403, null, () -> files.modifyFsGroup(baseUri, token, "2FF70002AC0000FF", staff.getUID(),
                json("{'groupName':'sales'}"), baseUri));
        refused(403, null, () -> files.modifyFsUser(baseUri, token, "2FF70002AC0000FF", ann.getUID(),
                json("{'userName':'anna'}"), baseUri));

        assertEquals(Arrays.asList("east/staff"), names(files.getFsGroupWrappers(baseUri, token)));
        assertEquals(Arrays.asList("east/ann"), names(files.getFsUserWrappers(baseUri, token)));
    }

    // C4, C8 (and C3, C7): an unknown UID, or one of another system, fails in the lookup.
    @Test
    public void unknownUIDFailsInTheLookup() throws Exception {
        FsGroupV1 staff = group(east.getArrayUID(), "{'groupName':'staff'}");
        FsUserV1 ann = user(east.getArrayUID(), "{'userName':'ann','password':'pw1'}");

        // Two cases reach the lookup: an unknown UID on the right system, and a real UID under the
        // wrong system. Both end in 404 Errors.NotFound.
        refused(404, "Errors.NotFound", () -> files.removeFsGroup(baseUri, token, east.getArrayUID(), "no-such-uid"));
        refused(404, "Errors.NotFound", () -> files.removeFsUser(baseUri, token, west.getArrayUID(), ann.getUID()));
        refused(404, "Errors.NotFound", () -> files.modifyFsGroup(baseUri, token, west.getArrayUID(), staff.getUID(),
                json("{'groupName':'sales'}"), baseUri));
        refused(404, "Errors.NotFound", () -> files.modifyFsUser(baseUri, token, east.getArrayUID(), "no-such-uid",
                json("{'userName':'anna'}"), baseUri));
    }

    // The array's own refusals come back wrapped in a BaseException.
    @Test
    public void arrayErrorsAreWrapped() throws Exception {
        FsGroupV1 staff = group(east.getArrayUID(), "{'groupName':'staff'}");
        user(east.getArrayUID(), "{'userName':'ann','password':'pw1','defaultGroup':'staff'}");

        // Three refusals: a second 'staff' group on east, a user naming the unknown group
        // 'nogroup', and removing staff while ann still names it as her default group. Each one
        // surfaces as 500 with no message key.
        refused(500, null, () -> group(east.getArrayUID(), "{'groupName':'staff'}"));
        refused(500, null, () -> user(east.getArrayUID(), "{'userName':'bob','password':'pw2','groups':['nogroup']}"));
        refused(500, null, () -> files.removeFsGroup(baseUri, token, east.getArrayUID(), staff.getUID()));

        // Only ann is listed, so the refused user bob was never created.
        assertEquals(Arrays.asList("east/ann"), names(files.getFsUserWrappers(baseUri, token)));
    }
}
