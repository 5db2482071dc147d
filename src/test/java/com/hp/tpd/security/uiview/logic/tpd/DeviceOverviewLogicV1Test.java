/*
 * Checks the overview logic that reports, per array, connection counts, limits and LDAP use, plus
 * pie charts of connections by application and by role. The @Before step puts LDAP on east only
 * and opens viewer and editor sessions beside the fixture's super-user session. Tests then add
 * domain users or raw connections and read the figures back. Small helpers turn charts and system
 * lists into maps and strings, so whole values can be compared at once.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.ConsoleFixture;
import com.hp.tpd.security.uiview.v1.model.overview.PieChartDataV1;
import com.hp.tpd.security.uiview.v1.model.overview.PieChartV1;
import com.hp.tpd.security.uiview.v1.model.overview.SystemDataV1;
import com.hp.tpd.security.uiview.v1.model.overview.SystemDetailsV1;
import com.hp.tpd.security.uiview.v1.model.overview.SystemNamesV1;
import com.hp.tpd.share.view.menu.SystemV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.ldap.op.TPDUpdateLdapConfig;
import com.tpd.inform.data.user.TPDStaticRole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class DeviceOverviewLogicV1Test extends ConsoleFixture {

    /**
     * One GiB in bytes, used to set east's node memory.
     */
    private static final long GIB = 1024L * 1024 * 1024;

    private final DeviceOverviewLogicV1 overview = new DeviceOverviewLogicV1();
    private final TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();

    /** LDAP on east only; sessions of a browse and an edit user besides the fixture's super user. */
    @Before
    public void setUpLdapAndSessions() throws Exception {
        TPDUpdateLdapConfig ldap = new TPDUpdateLdapConfig();
        ldap.setLdapServer("127.0.0.1");
        userManager.saveLdapConfig(east, ldap);
        addUser(east, "editor", "editor-pass", TPDStaticRole.EDIT);
        SessionCommunicator.openSession("viewer", "viewer-pass");
        SessionCommunicator.openSession("editor", "editor-pass");
    }

    /**
     * Keys the slices by name, so chart comparisons ignore slice order.
     */
    private static Map<String, Integer> slices(PieChartV1 chart) {
        Map<String, Integer> slices = new HashMap<>();
        for (PieChartDataV1 slice : chart.getPieChart()) {
            slices.put(slice.getName(), slice.getData());
        }
        return slices;
    }

    /**
     * Takes alternating name and Integer arguments and pairs them into a map.
     */
    private static Map<String, Integer> map(Object... nameAndCount) {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < nameAndCount.length; i += 2) {
            map.put((String) nameAndCount[i], (Integer) nameAndCount[i + 1]);
        }
        return map;
    }

    private static List<String> wwns(List<SystemV1> systems) {
        List<String> wwns = new ArrayList<>();
        for (SystemV1 system : systems) {
            wwns.add(system.getSystemName() + "/" + system.getSystemWWN());
        }
        return wwns;
    }

    @Test
    public void systemsViewGivesOneEntryPerSelectedSystem() throws Exception {
        // east's node memory is set to 20 GiB before the view is read; east then reports 3
        // connections against a maximum of 192.
        east.setNodesTotalMemory(20 * GIB);

        List<SystemDataV1> selected = overview.getSystemsView(baseUri, token, east.getArrayUID());
        assertEquals(1, selected.size());
        SystemDataV1 data = selected.get(0);
        assertEquals("east", data.getSystemName());
        assertEquals(Integer.valueOf(3), data.getUserConnectionsCount());
        assertEquals(Integer.valueOf(192), data.getMaxConnectionsCount());
        // The percentage is connections over maximum times 100: 3 * 100 / 192 ≈ 1.5625.
        assertEquals(300f / 192, data.getConnectionPercent(), 0.001f);
        assertTrue(data.getUseLdap());

        List<SystemDataV1> all = overview.getSystemsView(baseUri, token, null);
        assertEquals(2, all.size());
        // The order of the full list is not asserted, so west is picked by name.
        SystemDataV1 westData = all.get(0).getSystemName().equals("west") ? all.get(0) : all.get(1);
        assertEquals(Integer.valueOf(2), westData.getUserConnectionsCount());
        assertEquals(Integer.valueOf(96), westData.getMaxConnectionsCount());
        assertFalse(westData.getUseLdap());
    }

    @Test
    public void systemOutsideTheSessionIsRefused() throws Exception {
        String editor = SessionCommunicator.openSession("editor", "editor-pass");
        // The system argument is a comma-separated list of WWNs; the editor reaches east only, so
        // naming west as well refuses the whole request.
        refused(403, "Errors.SystemNotAccessible",
                () -> overview.getSystemsView(baseUri, editor, east.getArrayUID() + "," + west.getArrayUID()));
    }

    @Test
    public void systemNamesAreTheSessionsSystems() throws Exception {
        List<String> both = Arrays.asList("east/" + east.getArrayUID(), "west/" + west.getArrayUID());
        SystemNamesV1 names = overview.getSystemNames(baseUri, token);
        assertEquals(both, wwns(names.getAvailableSystems()));
        // For the super user, both the available and the selected systems are east and west, in
        // that order.
        assertEquals(both, wwns(names.getSelectedSystems()));

        // editor is a user of east only, so its session reaches east only.
        String editor = SessionCommunicator.openSession("editor", "editor-pass");
        SystemNamesV1 editorNames = overview.getSystemNames(baseUri, editor);
        assertEquals(Arrays.asList("east/" + east.getArrayUID()), wwns(editorNames.getAvailableSystems()));
        assertEquals(Arrays.asList("east/" + east.getArrayUID()), wwns(editorNames.getSelectedSystems()));
    }

    @Test
    public void systemDetailsCountConnectionsByApplicationAndRole() throws Exception {
        SystemDetailsV1 details = overview.getSystemDetails(baseUri, token, east.getArrayUID());
        assertEquals(east.getArrayUID(), details.getSystemWWN());
        assertEquals("127.0.0.1", details.getLdapServer());
        assertEquals(map("Security console", 3), slices(details.getConnectionsByApplication()));
        // east's three connections are one each of super, browse and edit, all from the "Security
        // console" application.
        assertEquals(map("super", 1, "browse", 1, "edit", 1), slices(details.getConnectionsByRole()));

        // west has no LDAP configuration, so its server is null.
        assertNull(overview.getSystemDetails(baseUri, token, west.getArrayUID()).getLdapServer());
    }

    @Test
    public void unknownSystemHasNoDetails() throws Exception {
        // An unknown WWN is refused with 404 and no message key.
        refused(404, null, () -> overview.getSystemDetails(baseUri, token, "2FF70002AC0000FF"));
    }

    @Test
    public void connectionsWithoutApplicationOrGlobalRoleAreOthers() throws Exception {
        // A user of a domain holds no role in domain 0; a connection of a user the array does not hold
        // (e.g. one from LDAP) has no role at all and here no application name either.
        userManager.createDomain(east, "sales", null, 0);
        userManager.createArrayUser(east, "seller", "seller-pass", false, userManager.getDomain(east, "sales"),
                role(east, TPDStaticRole.EDIT));
        SessionCommunicator.openSession("seller", "seller-pass");
        // This raw connection has a null application name and belongs to a user the array does not
        // hold.
        userManager.addUserConnection(east, "ldap-user", null, "127.0.0.1");

        SystemDetailsV1 details = overview.getSystemDetails(baseUri, token, east.getArrayUID());
        // seller's session adds a fourth "Security console" connection, and the raw connection
        // falls under "$others". Neither seller nor ldap-user has a global role, so the role
        // chart's "$others" counts 2.
        assertEquals(map("Security console", 4, "$others", 1), slices(details.getConnectionsByApplication()));
        assertEquals(map("super", 1, "browse", 1, "edit", 1, "$others", 2), slices(details.getConnectionsByRole()));
    }

    @Test
    public void applicationChartKeepsEightSlicesAndMergesTheRestIntoOthers() throws Exception {
        for (int i = 1; i <= 7; i++) {
            userManager.addUserConnection(east, "admin", "tool-" + i, "127.0.0.1");
        }
        List<PieChartDataV1> eight =
                overview.getSystemDetails(baseUri, token, east.getArrayUID()).getConnectionsByApplication().getPieChart();
        // Three "Security console" connections and seven tools make eight named slices, and the
        // largest one, "Security console", comes first.
        assertEquals(8, eight.size());
        assertEquals("Security console", eight.get(0).getName());
        assertEquals("tool-", eight.get(7).getName().substring(0, 5));

        userManager.addUserConnection(east, "admin", "tool-8", "127.0.0.1");
        userManager.addUserConnection(east, "admin", "tool-9", "127.0.0.1");
        List<PieChartDataV1> ten =
                overview.getSystemDetails(baseUri, token, east.getArrayUID()).getConnectionsByApplication().getPieChart();
        assertEquals(8, ten.size());
        assertEquals("Security console", ten.get(0).getName());
        assertEquals("$others", ten.get(7).getName());
        // Ten applications exceed eight slices: seven named slices are kept, and the remaining
        // three tools, one connection each, merge into "$others" with a count of 3.
        assertEquals(Integer.valueOf(3), ten.get(7).getData());
    }
}
