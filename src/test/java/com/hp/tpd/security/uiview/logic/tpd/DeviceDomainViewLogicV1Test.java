/*
 * Exercises the domain view logic against arrays built in memory. It covers list and single views
 * with capacity figures, the create, edit and delete dialog data, and the device map of one
 * domain. Helpers create domains, hosts, CPGs, volumes, object sets and domain-bound sessions,
 * writing CPGs and volumes straight into the ArrayStore of an array. Each test then asserts on the
 * views built from what they left there. Sizes are set in whole GiB, so the expected figures in
 * MiB or GiB are exact multiples.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.security.ConsoleFixture;
import com.hp.tpd.security.uiview.v1.model.domain.DomainCreateDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.domain.DomainDeleteInfoV1;
import com.hp.tpd.security.uiview.v1.model.domain.DomainEditDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.domain.DomainMultipleDeleteInfoV1;
import com.hp.tpd.security.uiview.v1.model.domain.DomainViewV1;
import com.hp.tpd.security.uiview.v1.wrappers.domain.DomainMultipleDeleteInfoWrapperV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.api.impl.ArrayStore;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.host.op.TPDCreateHost;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.objset.op.TPDCreateObjectSet;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.user.TPDStaticRole;

import java.math.BigInteger;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jboss.resteasy.spi.ResteasyUriInfo;
import org.junit.Test;

public class DeviceDomainViewLogicV1Test extends ConsoleFixture {

    /**
     * One GiB in bytes, 2^30, used to set CPG and volume sizes.
     */
    private static final long GIB = 1L << 30;

    private final DeviceDomainViewLogicV1 views = new DeviceDomainViewLogicV1();
    private final TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();

    /**
     * Creates the domain with the comment "about <name>" and returns its UID, which the view
     * methods take in place of the name.
     */
    private String domain(TPDStorageArray array, String name, long retention) throws Exception {
        userManager.createDomain(array, name, "about " + name, retention);
        return userManager.getDomain(array, name).getUID();
    }

    private void host(TPDStorageArray array, String name, String domain) throws Exception {
        TPDApi.getInstance().getHostManager().createHost(array,
                new TPDCreateHost(name, domain, null, null, null, null, null, null));
    }

    /** A CPG of 30 GiB used and 70 GiB free. */
    private TPDCpg cpg(TPDStorageArray array, String name, String domain) {
        TPDCpg cpg = new TPDCpg();
        cpg.setName(name);
        cpg.setDomain(domain);
        cpg.setUsedSpace(30 * GIB);
        cpg.setFreeSpace(70 * GIB);
        // The expected used, free and total capacities of 30, 70 and 100 GiB in the view tests are
        // built from the used and free figures above; the three Space pairs fill the remaining CPG
        // fields.
        cpg.setUserSpace(new TPDCpg.Space(20 * GIB, 40 * GIB));
        cpg.setSnapSpaceData(new TPDCpg.Space(6 * GIB, 12 * GIB));
        cpg.setSnapSpaceAdmin(new TPDCpg.Space(4 * GIB, 8 * GIB));
        ArrayStore store = ArrayStore.of(array.getArrayUID());
        // The CPG is passed through store.add and the result is appended to the store's CPG list,
        // so the array holds it as if it had been read from the device.
        store.cpgs.add(store.add(cpg));
        return cpg;
    }

    /** A volume of 100 GiB virtual and 25 GiB used. */
    private void volume(TPDStorageArray array, String name, String domain, TPDCpg userCpg) {
        TPDVolume volume = new TPDVolume();
        volume.setName(name);
        volume.setDomain(domain);
        // A null CPG leaves the volume with no user CPG; the second map test relies on this to
        // hang the volume on the domain itself.
        volume.setUserCpgUID(userCpg == null ? null : userCpg.getUID());
        volume.setVirtualSize(100 * GIB);
        volume.setUsedSize(25 * GIB);
        ArrayStore store = ArrayStore.of(array.getArrayUID());
        store.volumes.add(store.add(volume));
    }

    /**
     * Creates an object set of the given type holding one member; domain may be null, as for the
     * domain set, which is then created with no domain of its own.
     */
    private void set(TPDStorageArray array, TPDObjectSetType type, String name, String domain, String member)
            throws Exception {
        TPDOpXlatType setType = TPDOpXlatType.build(BigInteger.valueOf(type.getStateValue()), type.name(), type.name());
        TPDApi.getInstance().getObjectSetManager().createObjectSet(array,
                new TPDCreateObjectSet(name, domain, setType, null, new String[] { member }));
    }

    /**
     * Creates an EDIT user confined to the named domain on east and opens a session for it,
     * returning a token used in place of the fixture's super-user token.
     */
    private String session(String user, String domainName) throws Exception {
        userManager.createArrayUser(east, user, user + "-pass", false, userManager.getDomain(east, domainName),
                role(east, TPDStaticRole.EDIT));
        return SessionCommunicator.openSession(user, user + "-pass");
    }

    /**
     * Flattens the map tree depth first into "category name (child count)" lines, indenting two
     * spaces per level, so a whole tree can be compared as one list.
     */
    private static List<String> tree(List<DeviceMapEntry> entries, String indent) {
        List<String> lines = new ArrayList<>();
        for (DeviceMapEntry entry : entries) {
            lines.add(indent + entry.getCategory() + " " + entry.getName() + " (" + entry.getTotalChildCount() + ")");
            lines.addAll(tree(entry.getChildren(), indent + "  "));
        }
        return lines;
    }

    @Test
    public void domainViewsCarryCapacityInTheUnitAskedFor() throws Exception {
        domain(east, "sales", -1);
        domain(west, "ops", -1);
        TPDCpg cpg = cpg(east, "cpg1", "sales");
        volume(east, "vv1", "sales", cpg);

        // Domains of both arrays are listed, east's "sales" before west's "ops", with every
        // capacity converted from bytes to MiB.
        List<DomainViewV1> list = views.getDomainViewWrappers(baseUri, token, CapacityUnit.MiB);
        assertEquals(2, list.size());
        DomainViewV1 sales = list.get(0);
        assertEquals("sales", sales.getName());
        // Used 30 GiB is 30 * 1024 = 30720 MiB; total is used plus free, 30 + 70 = 100 GiB, and
        // the used share is 30 / 100 = 0.3, a fraction rather than a percentage.
        assertEquals(30 * 1024, sales.getUsedSpace(), 0);
        assertEquals(70 * 1024, sales.getFreeCapacity(), 0);
        assertEquals(100 * 1024, sales.getTotalCapacity(), 0);
        assertEquals(0.3, sales.getUsedCapacityPct(), 1e-9);
        assertEquals(6 * 1024, sales.getCopySize(), 0);
        // Virtual and used size come from the volume: savings are 1 - 25/100 = 0.75, and
        // compaction is 100/25 = 4, shown with two decimals as "4.00:1".
        assertEquals(100 * 1024, sales.getVirtualSize(), 0);
        assertEquals(25 * 1024, sales.getUsedCapacity(), 0);
        assertEquals(0.75, sales.getCapacitySavingsPct(), 1e-9);
        assertEquals("4.00:1", sales.getOverallCompaction());
        assertEquals(1, sales.getCpgCount());
        assertEquals(1, sales.getVvCount());
        DomainViewV1 ops = list.get(1);
        assertEquals("ops", ops.getName());
        // "ops" has no CPGs or volumes, so its capacity and volume count are zero.
        assertEquals(0, ops.getTotalCapacity(), 0);
        assertEquals(0, ops.getVvCount());
    }

    // The by-name view path keeps to the session's domains, as the list does.
    @Test
    public void byNameViewOfADomainOutsideTheSessionsDomainsIsNotFound() throws Exception {
        domain(east, "sales", -1);
        domain(east, "hr", -1);
        userManager.createArrayUser(east, "clerk", "clerk-pass", false, userManager.getDomain(east, "sales"),
                role(east, TPDStaticRole.EDIT));
        String clerk = SessionCommunicator.openSession("clerk", "clerk-pass");
        GetDomainViewApiObjects byName = new GetDomainViewApiObjects(CapacityUnit.GiB);

        assertEquals("sales", byName.getWrapperByName(baseUri, clerk, east.getArrayUID(), "sales").getName());
        // "hr" exists on east but lies outside the clerk's domain, so it is reported as not found
        // rather than as forbidden.
        refused(404, "Errors.NotFound", () -> byName.getWrapperByName(baseUri, clerk, east.getArrayUID(), "hr"));
    }

    @Test
    public void oneDomainViewCountsItsHostsVolumesAndSets() throws Exception {
        String sales = domain(east, "sales", -1);
        domain(east, "hr", -1);
        host(east, "host1", "sales");
        host(east, "host2", "hr");
        volume(east, "vv1", "sales", cpg(east, "cpg1", "sales"));
        set(east, TPDObjectSetType.HOST, "hosts1", "sales", "host1");
        set(east, TPDObjectSetType.VOLUME, "vvs1", "sales", "vv1");
        set(east, TPDObjectSetType.DOMAIN, "all-domains", null, "sales");

        // Only objects in "sales" count: host2 lies in "hr", so host, host-set, volume and
        // volume-set counts are each 1. The set "all-domains" has no domain of its own but lists
        // "sales", so it is the domain's one set and its name alone makes up the delimited set
        // names.
        DomainViewV1 view = views.getDomainViewWrapper(baseUri, token, CapacityUnit.GiB, east.getArrayUID(), sales);
        assertEquals(30, view.getUsedSpace(), 0);
        assertEquals(Arrays.asList(1, 1, 1, 1), Arrays.asList(view.getHostCount(), view.getHostSetCount(),
                view.getVvCount(), view.getVvSetCount()));
        assertEquals(1, view.getDomainSetCount());
        assertEquals("all-domains", view.getDelimitedSetNames());
    }

    @Test
    public void createDialogOffersEachPermittedSystem() throws Exception {
        List<String> offered = new ArrayList<>();
        for (DomainCreateDialogDataViewV1 data : views.getDialogDataForDomainCreate(baseUri, token)) {
            offered.add(data.getSystemName() + " " + data.getMinRetentionSeconds() + ".." + data.getMaxRetentionSeconds());
        }
        // The super user is offered both systems, each with the same retention range from 0 to
        // 157680000 seconds.
        assertEquals(Arrays.asList("east 0..157680000", "west 0..157680000"), offered);
    }

    @Test
    public void createDialogIsRefusedWithoutDomainCreate() throws Exception {
        String viewer = SessionCommunicator.openSession("viewer", "viewer-pass");
        // A viewer session is refused with 403 and no particular message key.
        refused(403, null, () -> views.getDialogDataForDomainCreate(baseUri, viewer));
    }

    @Test
    public void editDialogShowsTheDomainWithRetentionInHours() throws Exception {
        String sales = domain(east, "sales", 9000);
        // 9000 seconds is 2.5 hours; the expected 2 shows the dialog keeps whole hours and drops
        // the part hour.
        DomainEditDialogDataViewV1 data = views.getDialogDataForDomainEdit(baseUri, token, east.getArrayUID(), sales);
        assertEquals("sales", data.getDomainName());
        assertEquals("about sales", data.getComments());
        assertEquals(2, data.getCurrentMaxVvRetentionTimeInHours());
        assertEquals(157680000, data.getMaxRetentionSeconds());

        String hr = domain(east, "hr", -1);
        // An unlimited retention of -1 is passed through as -1, not converted to hours.
        assertEquals(-1, views.getDialogDataForDomainEdit(baseUri, token, east.getArrayUID(), hr)
                .getCurrentMaxVvRetentionTimeInHours());
    }

    @Test
    public void unknownDomainIsRefusedForTheEditDialog() throws Exception {
        // An unknown domain UID is refused with 403 and the key "Domains.0011", not with a 404.
        refused(403, "Domains.0011", () -> views.getDialogDataForDomainEdit(baseUri, token, east.getArrayUID(), "x"));
    }

    @Test
    public void editDialogNeedsDomainModifyOnThatDomain() throws Exception {
        String sales = domain(east, "sales", -1);
        String hr = domain(east, "hr", -1);
        String clerk = session("clerk", "sales");
        // Modify permission is checked per domain: the clerk may open the dialog for its own
        // "sales" but is refused for "hr".
        assertEquals("sales", views.getDialogDataForDomainEdit(baseUri, clerk, east.getArrayUID(), sales).getDomainName());
        refused(403, null, () -> views.getDialogDataForDomainEdit(baseUri, clerk, east.getArrayUID(), hr));
    }

    @Test
    public void nonEmptyDomainCarriesADeleteInhibitor() throws Exception {
        String sales = domain(east, "sales", -1);
        host(east, "host1", "sales");
        // host1 makes "sales" non-empty, so it carries an inhibitor; the reason text names every
        // kind of object that blocks deletion.
        DomainDeleteInfoV1 info = views.getDialogDataForDomainsDelete(baseUri, token, Arrays.asList(sales))
                .getDomainDeleteInfo().get(0);
        assertTrue(info.getHasDomainObjects());
        assertTrue(info.getHasDeleteInhibitor());
        assertEquals("Domain contains at least one CPG, host, host set, virtual volume set, or user",
                info.getDeniedInfo().getLocalizedReason());
    }

    @Test
    public void deleteDialogNamesUnknownAndNotPermittedDomains() throws Exception {
        String sales = domain(east, "sales", -1);
        String ops = domain(west, "ops", -1);
        DomainMultipleDeleteInfoV1 data =
                views.getDialogDataForDomainsDelete(baseUri, token, Arrays.asList(sales, "no-such-uid", ops));
        // The unknown UID is dropped from the deletable UIDs but still gets an entry with no name
        // or system ("null@null") and the reason "Domain not found". Domains on both arrays stay
        // deletable, in request order, with no reason ("-").
        assertEquals(Arrays.asList(sales, ops), data.getDeletableDomainUIDs());
        List<String> entries = new ArrayList<>();
        for (DomainDeleteInfoV1 info : data.getDomainDeleteInfo()) {
            entries.add(info.getDomainName() + "@" + info.getSystemName() + " "
                    + (info.getDeniedInfo() == null ? "-" : info.getDeniedInfo().getLocalizedReason()));
        }
        assertEquals(Arrays.asList("sales@east -", "null@null Domain not found", "ops@west -"), entries);

        String viewer = SessionCommunicator.openSession("viewer", "viewer-pass");
        // For the viewer session the reason is "Permission denied", and the entry reports no
        // domain objects even though "sales" was not checked for them.
        DomainDeleteInfoV1 denied = views.getDialogDataForDomainsDelete(baseUri, viewer, Arrays.asList(sales))
                .getDomainDeleteInfo().get(0);
        assertEquals("Permission denied", denied.getDeniedInfo().getLocalizedReason());
        assertFalse(denied.getHasDomainObjects());
    }

    @Test
    public void deleteDialogsSortInOneOrder() throws Exception {
        // the dialogs' hash sums lie far apart, so their differences do not fit an int
        List<DomainMultipleDeleteInfoWrapperV1> dialogs = new ArrayList<>();
        for (String name : Arrays.asList("dev", "hr", "qa")) {
            dialogs.add((DomainMultipleDeleteInfoWrapperV1) views.getDialogDataForDomainsDelete(baseUri, token,
                    Arrays.asList(domain(east, name, -1))));
        }
        Collections.sort(dialogs);
        for (int i = 0; i < dialogs.size(); i++) {
            for (int j = i + 1; j < dialogs.size(); j++) {
                // Every pair is checked, not just neighbours, so a comparison that is not
                // transitive shows up even where the sort happened to leave two dialogs side by
                // side.
                assertTrue(i + " " + j, dialogs.get(i).compareTo(dialogs.get(j)) <= 0);
            }
        }
    }

    @Test
    public void mapHoldsTheDomainsHostsCpgsAndVolumes() throws Exception {
        String sales = domain(east, "sales", -1);
        host(east, "host1", "sales");
        host(east, "other", null);
        TPDCpg cpg = cpg(east, "cpg1", "sales");
        volume(east, "vv1", "sales", cpg);
        cpg(east, "cpg2", "sales");

        DeviceMapIndex map = views.getDomainMapIndex(new ResteasyUriInfo(baseUri, URI.create("")), token,
                east.getArrayUID(), sales, 10, CapacityUnit.GiB);
        // "sales" has three children: host1, cpg1 and cpg2. Host "other" has no domain and is left
        // out, and vv1 hangs under its user CPG cpg1 rather than under the domain.
        assertEquals(Arrays.asList("hw-systems east (1)", "  domains sales (3)", "    hosts host1 (0)",
                "    cpgs cpg1 (1)", "      virtual-volumes vv1 (0)", "    cpgs cpg2 (0)"), tree(map.getEntries(), ""));
        // The origin URI is the domain's resource under "domains/", with each colon of the UID
        // percent-encoded as %3A.
        assertEquals(URI.create(baseUri + "domains/" + sales.replace(":", "%3A")), map.getOriginURI());
    }

    @Test
    public void mapHangsVolumesOnTheDomainWithoutCpgs() throws Exception {
        String sales = domain(east, "sales", -1);
        volume(east, "vv1", "sales", null);

        DeviceMapIndex map = views.getDomainMapIndex(new ResteasyUriInfo(baseUri, URI.create("")), token,
                east.getArrayUID(), sales, 10, CapacityUnit.GiB);
        // With no CPG, vv1 becomes a direct child of the domain, so "sales" counts one child.
        assertEquals(Arrays.asList("hw-systems east (1)", "  domains sales (1)", "    virtual-volumes vv1 (0)"),
                tree(map.getEntries(), ""));
    }
}
