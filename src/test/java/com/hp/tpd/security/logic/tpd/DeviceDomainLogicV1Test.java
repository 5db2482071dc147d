/*
 * Exercises DeviceDomainLogicV1 against the fixture's two arrays: create on one or several
 * systems, the read paths, edit and delete. Each of these is also checked for its validation
 * errors and permission checks. Errors are asserted through refused with an HTTP status and an
 * extended error key. Results are read back through listed, which names every domain the session
 * sees as system/name.
 */
package com.hp.tpd.security.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.ConsoleFixture;
import com.hp.tpd.security.web.v1.model.domain.DomainV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.api.impl.ArrayStore;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.federation.TPDFederationCluster;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.user.TPDStaticRole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DeviceDomainLogicV1Test extends ConsoleFixture {

    /**
     * JUnit creates a new test instance for each method, so no state carries between tests through
     * this field.
     */
    private final DeviceDomainLogicV1 domains = new DeviceDomainLogicV1();
    private final TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();

    /**
     * Creates a domain on one array, addressed by its UID, with the fixture's admin token, and
     * returns the task response.
     */
    private ApplicationTaskResponse create(TPDStorageArray array, String body) throws Exception {
        return domains.createDomain(baseUri, token, array.getArrayUID(), json(body));
    }

    /**
     * Reads the UID straight from the user manager, so a test can address a domain without going
     * through the logic under test.
     */
    private String uid(TPDStorageArray array, String name) {
        return userManager.getDomain(array, name).getUID();
    }

    /** "system/name" of every domain the session lists. */
    private List<String> listed(String session) throws Exception {
        // Tests compare these lists in order, so they rely on the order getDomainWrappers returns.
        List<String> names = new ArrayList<>();
        for (DomainV1 domain : domains.getDomainWrappers(baseUri, session)) {
            names.add(domain.getSystemName() + "/" + domain.getName());
        }
        return names;
    }

    /**
     * Builds a createDomains body naming east, then west. Callers can splice in extra fields after
     * the opening brace with replace, because the body holds only one brace.
     */
    private String createTwoSystems(String name) throws Exception {
        return "{'domainName':'" + name + "','systemWWNs':['" + east.getArrayUID() + "','" + west.getArrayUID()
                + "']}";
    }

    @Test
    public void createdDomainIsReadBackByEveryGet() throws Exception {
        // Retention goes in as 7200 and must come back unchanged from every read path.
        ApplicationTaskResponse task =
                create(east, "{'domainName':'sales','comments':'sales team','maxVvRetentionTime':7200}");
        assertEquals("FINISHED", task.getState());
        String sales = uid(east, "sales");

        // Only east holds the domain, so the list across all systems has one entry.
        assertEquals(Arrays.asList("east/sales"), listed(token));
        // Listing by system returns nothing for west.
        assertEquals(0, domains.getDomainWrappers(baseUri, token, west.getArrayUID()).size());
        DomainV1 onEast = domains.getDomainWrappers(baseUri, token, east.getArrayUID()).get(0);
        DomainV1 byUid = domains.getDomainWrapperByUID(baseUri, token, sales);
        DomainV1 bySystem = domains.getDomainWrapper(baseUri, token, east.getArrayUID(), sales);
        // The list, the UID lookup and the lookup by system and UID must agree field by field.
        for (DomainV1 domain : Arrays.asList(onEast, byUid, bySystem)) {
            assertEquals("sales", domain.getName());
            assertEquals("sales team", domain.getComments());
            assertEquals(7200, domain.getMaxVolRetention());
            assertEquals(east.getArrayUID(), domain.getSystemWWN());
            // The creator is the fixture's admin session user.
            assertEquals("admin", domain.getCreatedBy());
        }
        // an unknown UID, or a UID asked for on another system, is null
        assertNull(domains.getDomainWrapperByUID(baseUri, token, "no-such-uid"));
        assertNull(domains.getDomainWrapper(baseUri, token, west.getArrayUID(), sales));
    }

    // The array records the user of the session whose task created the domain, also after a federation copy
    // by another user has run on the same thread.
    @Test
    public void creatorIsTheSessionUserAlsoAfterAFederationCopy() throws Exception {
        create(east, "{'domainName':'sales'}");
        // syncFederation copies within a cluster; here that is fed-1 over both arrays, registered
        // directly with TPDApi.
        TPDFederationCluster cluster = new TPDFederationCluster();
        cluster.setUID("fed-1");
        cluster.setFederatedSystemUIDs(Arrays.asList(east.getArrayUID(), west.getArrayUID()));
        TPDApi.getInstance().addFederation(cluster, null);
        // Copies sales from east to west, naming the domain by its numeric ID and the source
        // system and destinations by WWN.
        ApplicationTaskResponse copy = new DeviceFederationLogicV1().syncFederation(baseUri, token, json(
                "{'federationClusterUID':'fed-1','toBeCopiedMap':{'1':[{'object':{'id':" + userManager.getDomain(east,
                "sales").getID() + "},'system':{'wwn':'" + east.getArrayUID() + "'},'systemList':[{'wwn':'"
                + west.getArrayUID() + "'}]}]}}"), baseUri);
        assertEquals("FINISHED", copy.getState());
        // The copy on west records admin as its creator.
        assertEquals("admin", userManager.getDomain(west, "sales").getCreatedBy());

        // A second super user on west gets its own session, and a domain it creates must record
        // that user.
        addUser(west, "boss", "boss-pass", TPDStaticRole.SUPER);
        String boss = SessionCommunicator.openSession("boss", "boss-pass");
        domains.createDomain(baseUri, boss, west.getArrayUID(), json("{'domainName':'hr'}"));
        assertEquals("boss", domains.getDomainWrapperByUID(baseUri, boss, uid(west, "hr")).getCreatedBy());
    }

    @Test
    public void unknownNameOnTheByNamePathIsNotFound() throws Exception {
        create(east, "{'domainName':'sales'}");
        // The by-name path is reached through GetDomainApiObjects rather than through the logic
        // class.
        GetDomainApiObjects byName = new GetDomainApiObjects();
        assertEquals("sales", byName.getWrapperByName(baseUri, token, east.getArrayUID(), "sales").getName());

        // sales exists only on east, so on west the name is not found, and the error params give
        // the object kind and the name.
        BaseException e = refused(404, "Errors.NotFound",
                () -> byName.getWrapperByName(baseUri, token, west.getArrayUID(), "sales"));
        assertEquals(Arrays.asList("domain", "sales"), Arrays.asList(e.getExtendedErrorParams()));
        // A WWN with which no array was added fails on the system first, as the first param shows.
        e = refused(404, "Errors.NotFound", () -> byName.getWrapperByName(baseUri, token, "2FF7000000000000", "sales"));
        assertEquals("system", e.getExtendedErrorParams()[0]);
    }

    @Test
    public void listIsFilteredToTheSessionUsersDomains() throws Exception {
        create(east, "{'domainName':'sales'}");
        create(east, "{'domainName':'hr'}");
        create(west, "{'domainName':'ops'}");
        // clerk is bound to east's sales domain with the EDIT role.
        userManager.createArrayUser(east, "clerk", "clerk-pass", false, userManager.getDomain(east, "sales"),
                role(east, TPDStaticRole.EDIT));
        String clerk = SessionCommunicator.openSession("clerk", "clerk-pass");

        // The clerk sees only its own domain; admin sees all three, with east's domains in
        // creation order before west's.
        assertEquals(Arrays.asList("east/sales"), listed(clerk));
        assertEquals(Arrays.asList("east/sales", "east/hr", "west/ops"), listed(token));
    }

    @Test
    public void emptyDomainNameIsABadRequest() throws Exception {
        // The empty name is refused even though comments are present.
        refused(400, "Domains.0001", () -> create(east, "{'domainName':'','comments':'x'}"));
    }

    @Test
    public void createChecksNameCommentsRetentionAndPermission() throws Exception {
        // A 512-character comment, which the error below reports with the params 512 and 511.
        char[] longComment = new char[512];
        Arrays.fill(longComment, 'c');
        // A leading hyphen is refused with 0009.
        refused(400, "Domains.0009", () -> create(east, "{'domainName':'-sales'}"));
        // This name has 32 characters, 26 letters and 6 digits, and is refused as too long with
        // 0010.
        refused(400, "Domains.0010", () -> create(east, "{'domainName':'abcdefghijklmnopqrstuvwxyz012345'}"));
        BaseException e = refused(400, "Domains.0004",
                () -> create(east, "{'domainName':'sales','comments':'" + new String(longComment) + "'}"));
        assertEquals(Arrays.asList("512", "511"), Arrays.asList(e.getExtendedErrorParams()));
        // Retention below -1 is refused with 0005; 157680001, one above the value accepted further
        // down, is refused with 0006.
        refused(400, "Domains.0005", () -> create(east, "{'domainName':'sales','maxVvRetentionTime':-2}"));
        refused(400, "Domains.0006", () -> create(east, "{'domainName':'sales','maxVvRetentionTime':157680001}"));
        String viewer = SessionCommunicator.openSession("viewer", "viewer-pass");
        // A BROWSE user may not create a domain; the test expects 403 without fixing the key.
        refused(403, null, () -> domains.createDomain(baseUri, viewer, east.getArrayUID(), json("{'domainName':'s'}")));
        // None of the refused creates left a domain behind.
        assertEquals(0, listed(token).size());

        // A dot, an underscore, a digit and an inner hyphen are accepted, and 157680000 is the
        // largest retention this test accepts.
        create(east, "{'domainName':'.sales_1-a','maxVvRetentionTime':157680000}");
        // The same name again on east conflicts with 0007, but west accepts it, so a name need
        // only be unique per array.
        refused(409, "Domains.0007", () -> create(east, "{'domainName':'.sales_1-a'}"));
        assertEquals("FINISHED", create(west, "{'domainName':'.sales_1-a'}").getState());
    }

    // A create the array refuses fails the task with the array's reason, without waiting for the domain.
    @Test
    public void createTheArrayRefusesFailsAtOnce() throws Exception {
        create(east, "{'domainName':'sales'}");
        // Lowering the store's limit to 1 after sales exists makes the array refuse the next
        // domain.
        ArrayStore.of(east.getArrayUID()).maxDomains = 1;
        ApplicationTaskResponse task = create(east, "{'domainName':'hr'}");
        assertEquals("FAILED", task.getState());
        // The task carries the array's own message, and the absence of a timeout message shows it
        // did not wait.
        assertTrue(task.getMessages().toString(), task.getMessages().contains("The domain limit of east is reached"));
        assertFalse(task.getMessages().toString(), task.getMessages().toString().contains("Timed out"));
    }

    @Test
    public void createOnTwoSystemsRunsOneTaskAndTheDomainStandsOnBoth() throws Exception {
        // After the splice the body reads
        // {'comments':'shared','maxVvRetentionTime':60,'domainName':'ops','systemWWNs':[east,
        // west]}.
        ApplicationTaskResponse task = domains.createDomains(baseUri, token,
                json(createTwoSystems("ops").replace("{", "{'comments':'shared','maxVvRetentionTime':60,")));
        assertEquals("FINISHED", task.getState());
        // One task covers both systems, and its name gives the count.
        assertEquals("Create 2 domains", task.getName());
        assertEquals(Arrays.asList("east/ops", "west/ops"), listed(token));
        // Comments and retention reach the second system too.
        assertEquals("shared", domains.getDomainWrapperByUID(baseUri, token, uid(west, "ops")).getComments());
        assertEquals(60, domains.getDomainWrapperByUID(baseUri, token, uid(west, "ops")).getMaxVolRetention());
    }

    @Test
    public void spaceInTheNameWithOneSystemIsABadRequest() throws Exception {
        // With one system, the space is refused by the call itself with 0008, rather than by a
        // failed task.
        refused(400, "Domains.0008", () -> domains.createDomains(baseUri, token,
                json("{'domainName':'my domain','systemWWNs':['" + east.getArrayUID() + "']}")));
    }

    @Test
    public void onSeveralSystemsEachSystemIsCheckedInsideTheTask() throws Exception {
        // ops already exists on west, so the two-system create fails there, yet east still gets
        // ops; each system is handled on its own.
        create(west, "{'domainName':'ops'}");
        ApplicationTaskResponse task = domains.createDomains(baseUri, token, json(createTwoSystems("ops")));
        assertEquals("FAILED", task.getState());
        assertEquals(Arrays.asList("east/ops", "west/ops"), listed(token));

        // A space in the name fails the task on both systems, and the list stays at two entries.
        task = domains.createDomains(baseUri, token, json(createTwoSystems("my domain")));
        assertEquals("FAILED", task.getState());
        assertEquals(2, listed(token).size());
    }

    @Test
    public void editedNameCommentsAndRetentionAreReadBack() throws Exception {
        create(east, "{'domainName':'sales','comments':'old','maxVvRetentionTime':7200}");
        String sales = uid(east, "sales");
        // The domain is renamed and then read back by its old UID, which shows that the UID
        // survives a rename.
        ApplicationTaskResponse task = domains.editDomain(baseUri, token, east.getArrayUID(), sales,
                json("{'domainName':'sales2','comments':'new','maxVvRetentionTime':3600}"));
        assertEquals("FINISHED", task.getState());

        DomainV1 domain = domains.getDomainWrapper(baseUri, token, east.getArrayUID(), sales);
        assertEquals("sales2", domain.getName());
        assertEquals("new", domain.getComments());
        assertEquals(3600, domain.getMaxVolRetention());
    }

    @Test
    public void retentionBelowMinusOneIsRefusedOnEdit() throws Exception {
        create(east, "{'domainName':'sales'}");
        // Edit applies the same lower bound on retention as create.
        refused(400, "Domains.0005", () -> domains.editDomain(baseUri, token, east.getArrayUID(), uid(east, "sales"),
                json("{'domainName':'sales','maxVvRetentionTime':-2}")));
    }

    @Test
    public void editChecksDomainNameAndPermission() throws Exception {
        create(east, "{'domainName':'sales','comments':'kept','maxVvRetentionTime':7200}");
        create(east, "{'domainName':'hr'}");
        String sales = uid(east, "sales");
        String wwn = east.getArrayUID();
        // An unknown UID on edit gives 404 with 0011.
        refused(404, "Domains.0011", () -> domains.editDomain(baseUri, token, wwn, "no-such-uid",
                json("{'domainName':'x'}")));
        // An edit body without domainName is refused as an empty name.
        refused(400, "Domains.0001", () -> domains.editDomain(baseUri, token, wwn, sales, json("{'comments':'x'}")));
        refused(400, "Domains.0009", () -> domains.editDomain(baseUri, token, wwn, sales, json("{'domainName':'-s'}")));
        // Renaming onto hr, which already exists on east, conflicts.
        refused(409, "Domains.0007", () -> domains.editDomain(baseUri, token, wwn, sales, json("{'domainName':'hr'}")));

        // a clerk of sales may edit sales, not hr; an omitted retention unsets it, omitted comments stay
        userManager.createArrayUser(east, "clerk", "clerk-pass", false, userManager.getDomain(east, "sales"),
                role(east, TPDStaticRole.EDIT));
        String clerk = SessionCommunicator.openSession("clerk", "clerk-pass");
        // clerk belongs to sales, so editing hr is forbidden.
        refused(403, null, () -> domains.editDomain(baseUri, clerk, wwn, uid(east, "hr"), json("{'domainName':'h'}")));
        assertEquals("FINISHED",
                domains.editDomain(baseUri, clerk, wwn, sales, json("{'domainName':'sales'}")).getState());
        DomainV1 domain = domains.getDomainWrapperByUID(baseUri, token, sales);
        // The clerk's edit took retention from 7200 to -1.
        assertEquals(-1, domain.getMaxVolRetention());
        assertEquals("kept", domain.getComments());
    }

    @Test
    public void domainsOnTwoArraysAreDeleted() throws Exception {
        create(east, "{'domainName':'sales'}");
        create(west, "{'domainName':'ops'}");
        // UIDs from two arrays go in one call and one task, whose name gives the count.
        ApplicationTaskResponse task = domains.deleteDomains(baseUri, token,
                Arrays.asList(uid(east, "sales"), uid(west, "ops")));
        assertEquals("FINISHED", task.getState());
        assertEquals("Delete 2 domains", task.getName());
        assertEquals(0, listed(token).size());
    }

    @Test
    public void unknownDomainUidIsNotFoundOnDelete() throws Exception {
        // The call itself throws rather than returning a failed task.
        refused(404, "Domains.0011", () -> domains.deleteDomains(baseUri, token, Arrays.asList("no-such-uid")));
    }

    @Test
    public void domainHoldingAUserOrAVolumeIsNotDeleted() throws Exception {
        create(east, "{'domainName':'sales'}");
        create(east, "{'domainName':'hr'}");
        create(west, "{'domainName':'lab'}");
        // vol1 is put into west's lab domain directly through ArrayStore, so lab holds a volume.
        TPDVolume volume = new TPDVolume();
        volume.setName("vol1");
        volume.setDomain("lab");
        ArrayStore store = ArrayStore.of(west.getArrayUID());
        store.volumes.add(store.add(volume));
        // clerk is put into east's sales domain, so sales holds a user.
        userManager.createArrayUser(east, "clerk", "clerk-pass", false, userManager.getDomain(east, "sales"),
                role(east, TPDStaticRole.BROWSE));

        // every UID is checked before any delete: the empty hr stays too
        refused(409, "Domains.0012", () -> domains.deleteDomains(baseUri, token,
                Arrays.asList(uid(east, "hr"), uid(east, "sales"))));
        // A domain that holds only a volume is refused the same way.
        refused(409, "Domains.0012", () -> domains.deleteDomains(baseUri, token, Arrays.asList(uid(west, "lab"))));
        String viewer = SessionCommunicator.openSession("viewer", "viewer-pass");
        // A BROWSE user may not delete even an empty domain.
        refused(403, null, () -> domains.deleteDomains(baseUri, viewer, Arrays.asList(uid(east, "hr"))));
        // All three domains remain after the refusals.
        assertEquals(Arrays.asList("east/sales", "east/hr", "west/lab"), listed(token));
    }
}
