/*
 * Checks DeviceUserRoleLogicV1, which reads each array's roles with their rights on all systems,
 * on one system and by UID. The rights helper reduces a role to the keys of its RBAC rights, so
 * rights compare as plain lists. Roles come back per array in a fixed order, super, service, edit,
 * browse. The test relies on that order when it takes east's first role as super.
 */
package com.hp.tpd.security.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.security.ConsoleFixture;
import com.hp.tpd.security.web.v1.model.role.UserRoleV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.model.base.XlatGet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DeviceUserRoleLogicV1Test extends ConsoleFixture {

    private final DeviceUserRoleLogicV1 roles = new DeviceUserRoleLogicV1();

    private static List<String> rights(UserRoleV1 role) {
        List<String> keys = new ArrayList<>();
        for (XlatGet right : role.getRbacRole().getRights()) {
            keys.add(right.getKey());
        }
        return keys;
    }

    @Test
    public void rolesAreReadWithTheirRights() throws Exception {
        List<String> all = new ArrayList<>();
        for (UserRoleV1 role : roles.getRoleWrappers(baseUri, token)) {
            all.add(role.getSystemName() + "/" + role.getRoleName());
        }
        // The list is not sorted: arrays come east then west, and each array gives super, service,
        // edit, browse.
        assertEquals(Arrays.asList("east/super", "east/service", "east/edit", "east/browse", "west/super",
                "west/service", "west/edit", "west/browse"), all);

        UserRoleV1 browse = null;
        for (UserRoleV1 role : roles.getRoleWrappers(baseUri, token, west.getArrayUID())) {
            assertEquals(west.getArrayUID(), role.getSystemWWN());
            if (role.getRoleName().equals("browse")) {
                browse = role;
            }
        }
        // Browse holds exactly these three rights, in this order, all on the user's own account.
        assertEquals(Arrays.asList("CHECK_PASSWORD_OWN", "USER_MODIFY_OWN", "USER_SET_PSWD_OWN"), rights(browse));

        UserRoleV1 byUID = roles.getRoleWrapperByUID(baseUri, token, browse.getUID());
        // Read by UID, the static role gives the same name the listing gave as role name.
        assertEquals("west/browse", byUID.getSystemName() + "/" + byUID.getStaticRole());
        UserRoleV1 bySystem = roles.getRoleWrapper(baseUri, token, west.getArrayUID(), browse.getUID());
        assertEquals(browse.getUID(), bySystem.getUID());

        // Index 0 is super because of the role order checked above.
        UserRoleV1 superRole = roles.getRoleWrappers(baseUri, token, east.getArrayUID()).get(0);
        assertTrue(rights(superRole).containsAll(Arrays.asList("USER_CREATE", "USER_REMOVE", "USER_MODIFY_ANY")));
    }

    @Test
    public void unknownRoleUIDIsNotFound() throws Exception {
        BaseException e = refused(404, null, () -> roles.getRoleWrapperByUID(baseUri, token, "no-such-role"));
        // The 404 carries the looked-up field and value, uid and no-such-role, as its extended
        // error parameters.
        assertEquals(Arrays.asList("uid", "no-such-role"), Arrays.asList(e.getExtendedErrorParams()));
    }
}
