/*
 * Exercises DeviceFederationLogicV1 against arrays held by the TPDApi singleton and the fixture's
 * sessions, covering item listing, consistency checks, federation sync and import-source (OIU)
 * sync. Helpers seed a source array with domains, sets, a host, a user and settings, build a
 * federation cluster with UID "fed-1", and assemble sync bodies in the single-quoted form passed
 * through json(). Item listing and consistency checks answer null until a background computation
 * finishes, so those calls go through poll, while sync calls return a finished task directly.
 * Outcomes are checked by reading each destination's ArrayStore.
 */
package com.hp.tpd.security.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.ConsoleFixture;
import com.hp.tpd.security.web.v1.model.federation.consistency.CheckFederationConsistencyResultV1;
import com.hp.tpd.security.web.v1.model.federation.consistency.ItemsInArrayV1;
import com.hp.tpd.security.web.v1.wrappers.federation.consistency.ObjectWrapperV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.impl.ArrayStore;
import com.tpd.inform.api.internal.util.TPDFederationConsistencyUtil.ItemsInArray;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.comm.TPDConnectionState;
import com.tpd.inform.data.federation.TPDFedPortInfo;
import com.tpd.inform.data.federation.TPDFedSystem;
import com.tpd.inform.data.federation.TPDFederation;
import com.tpd.inform.data.federation.TPDFederationCluster;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.host.TPDHostDescriptors;
import com.tpd.inform.data.host.TPDHostPersona;
import com.tpd.inform.data.host.op.TPDAddPath;
import com.tpd.inform.data.host.op.TPDCreateHost;
import com.tpd.inform.data.ldap.op.TPDUpdateLdapConfig;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.objset.op.TPDCreateObjectSet;
import com.tpd.inform.data.oiu.OIUStorageArray;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDStaticRole;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

public class DeviceFederationLogicV1Test extends ConsoleFixture {

    private final DeviceFederationLogicV1 federation = new DeviceFederationLogicV1();
    /**
     * The process-wide instance, so the arrays, federations and stores registered here are the
     * same ones the logic under test reads.
     */
    private final TPDApi api = TPDApi.getInstance();

    /** A source as the issue asks: domains, a domain set, a host in a host set, a user, NTP/SNMP/syslog, LDAP. */
    private void fill(TPDStorageArray array) throws Exception {
        api.getUserManager().createDomain(array, "sales", "", 0);
        api.getUserManager().createDomain(array, "eng", "", 0);
        // Builds the domain set's type from the DOMAIN state value directly. The host set below
        // gets its type from findSetTypesOpXlat instead. "regions" has no owning domain and holds
        // only "sales", so "sales" must be created first.
        api.getObjectSetManager().createObjectSet(array, new TPDCreateObjectSet("regions", null,
                TPDOpXlatType.build(BigInteger.valueOf(TPDObjectSetType.DOMAIN.getStateValue()), null, null), "",
                new String[] {"sales"}));
        // The host goes into domain "sales", and the host set "web" that follows names it as its
        // only member.
        addHost(array, "h1", "10000000C9000001");
        api.getObjectSetManager().createObjectSet(array, new TPDCreateObjectSet("web", "sales",
                api.getObjectSetManager().findSetTypesOpXlat(array, TPDObjectSetType.HOST.getStateValue()), "",
                new String[] {"h1"}));
        // carol is created only when the array has an EDIT role. Later expectations that list or
        // copy carol depend on that role being present.
        if (role(array, TPDStaticRole.EDIT) != null) {
            api.getUserManager().createArrayUser(array, "carol", "carol-pass", false,
                    api.getUserManager().getDomain(array, "sales"), role(array, TPDStaticRole.EDIT));
        }
        // NTP, SNMP and syslog values are written straight into the array's store rather than
        // through a manager. LDAP is saved through the user manager.
        ArrayStore store = ArrayStore.of(array.getUID());
        store.ntpServers.add("ntp1.example.com");
        store.snmpConfig.put("community", "public");
        store.syslogConfig.put("server", "log1.example.com");
        TPDUpdateLdapConfig ldap = new TPDUpdateLdapConfig();
        ldap.setLdapServer("127.0.0.1");
        ldap.setUserAttr("uid");
        api.getUserManager().saveLdapConfig(array, ldap);
    }

    private void addHost(TPDStorageArray array, String name, String port) throws Exception {
        TPDHostPersona persona = new TPDHostPersona();
        // Persona ID 2 matches the 'hostPersona':'2' that the OIU sync requests send for the same
        // host.
        persona.setID(2);
        api.getHostManager().createHost(array, new TPDCreateHost(name, "sales", persona,
                TPDHostDescriptors.newBuilder().setOs("Linux").build(),
                new TPDAddPath(name, new String[] {port}, false, false), null, null, null));
    }

    /** A third array, a session that reaches all three, and a federation cluster of them. */
    private TPDStorageArray north() throws Exception {
        TPDStorageArray north = addArray("2FF70002AC000EC3", "north", "3.3.1");
        // The session is opened only after north is registered and replaces the fixture's token,
        // so that every later call in the test uses a session covering all three arrays.
        token = SessionCommunicator.openSession("admin", "admin-pass");
        cluster(east, west, north);
        return north;
    }

    private void cluster(TPDStorageArray... members) {
        TPDFederationCluster cluster = new TPDFederationCluster();
        // "fed-1" is the federationClusterUID that every sync body refers to, so a sync request
        // must name this UID to find the cluster.
        cluster.setUID("fed-1");
        cluster.setName("fed");
        List<String> uids = new ArrayList<>();
        for (TPDStorageArray member : members) {
            uids.add(member.getArrayUID());
        }
        cluster.setFederatedSystemUIDs(uids);
        // Only the cluster argument is given here. oiuItemsAreThoseOfTheImportSource passes a
        // TPDFederation in the second position instead.
        api.addFederation(cluster, null);
    }

    /** B1 and B2 give null until the background computation is done. */
    private static <T> T poll(Callable<T> call) throws Exception {
        // Gives up after 200 tries 25 ms apart, about five seconds, and returns the first non-null
        // value.
        for (int i = 0; i < 200; i++) {
            T value = call.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no result");
    }

    private static List<String> names(List<?> objects) {
        List<String> names = new ArrayList<>();
        for (Object object : objects) {
            // Keeps input order. Elements must be either ObjectWrapperV1 or TPDBaseObject;
            // anything else fails the cast.
            names.add(object instanceof ObjectWrapperV1 ? ((ObjectWrapperV1) object).getName()
                    : ((TPDBaseObject) object).getName());
        }
        return names;
    }

    /** One entry of a sync request: object from source to each destination. */
    private static String entry(String object, TPDStorageArray source, TPDStorageArray... destinations) {
        // The object text is inserted unescaped. For example, entry("{'uid':'NTP'}", east, west)
        // gives {'object':{'uid':'NTP'},'system':{'wwn':<east UID>},'systemList':[{'wwn':<west
        // UID>}]}, and no destinations yield an empty systemList.
        StringBuilder entry = new StringBuilder("{'object':" + object + ",'system':{'wwn':'" + source.getArrayUID()
                + "'},'systemList':[");
        for (int i = 0; i < destinations.length; i++) {
            // A comma goes before every destination except the first, so the list has no trailing
            // separator.
            entry.append(i == 0 ? "" : ",").append("{'wwn':'").append(destinations[i].getArrayUID()).append("'}");
        }
        return entry.append("]}").toString();
    }

    @Test
    public void itemsInArrayListTheCopyableItemsOfTheSystem() throws Exception {
        fill(east);

        ItemsInArrayV1 items = poll(() -> federation.getItemsInArray(baseUri, token, east.getArrayUID(), baseUri));

        // Expected lists are compared in order. admin and viewer in the user list come from the
        // fixture's setup, and carol comes from fill.
        assertEquals(Arrays.asList("sales", "eng"), names(items.getDomains()));
        assertEquals(Arrays.asList("regions"), names(items.getDomainSets()));
        assertEquals(Arrays.asList("h1"), names(items.getHosts()));
        assertEquals(Arrays.asList("web"), names(items.getHostSets()));
        assertEquals(Arrays.asList("admin", "viewer", "carol"), names(items.getUsers()));
        assertEquals(Arrays.asList("LDAP", "NTP", "SNMP", "SYSLOG"), names(items.getSettings()));
        // Each wrapped item carries the WWN of the array it was read from.
        assertEquals(east.getArrayUID(), items.getHostSets().get(0).getWwn());

        // A delivered result is dropped, so the next request computes afresh.
        api.getUserManager().createDomain(east, "hr", "", 0);
        // hr exists only after the first result was delivered, so seeing it proves that the second
        // request recomputed rather than reusing the earlier answer.
        items = poll(() -> federation.getItemsInArray(baseUri, token, east.getArrayUID(), baseUri));
        assertEquals(Arrays.asList("sales", "eng", "hr"), names(items.getDomains()));
    }

    // A session's lookups run with its own user's rights, even while the admin's lookups of the same array and
    // check are pending; the admin still polls its own.
    @Test
    public void eachSessionGetsTheItemsItsUserSees() throws Exception {
        api.getUserManager().createDomain(east, "sales", "", 0);
        api.getUserManager().createDomain(east, "eng", "", 0);
        api.getUserManager().createDomain(west, "sales", "", 0);
        for (TPDStorageArray array : Arrays.asList(east, west)) {
            // dora has BROWSE rights in "sales" on both arrays. That is why east shows her only
            // "sales", and why west, which has "sales", lacks nothing from her point of view.
            api.getUserManager().createArrayUser(array, "dora", "dora-pass", false,
                    api.getUserManager().getDomain(array, "sales"), role(array, TPDStaticRole.BROWSE));
        }
        String dora = SessionCommunicator.openSession("dora", "dora-pass");
        String body = "{'systemWWNs':['" + east.getArrayUID() + "','" + west.getArrayUID() + "']}";
        // The loop ends only on a null answer, which means a fresh admin lookup for east is now
        // pending. dora's request below therefore runs while the admin's is still in flight.
        while (federation.getItemsInArray(baseUri, token, east.getArrayUID(), baseUri) != null) {
            // done at once, so delivered and dropped: start another
        }
        while (federation.checkFederationConsistency(baseUri, token, json(body), baseUri) != null) {
            // as above
        }

        assertEquals(Arrays.asList("sales"),
                names(poll(() -> federation.getItemsInArray(baseUri, dora, east.getArrayUID(), baseUri)).getDomains()));
        assertTrue(poll(() -> federation.checkFederationConsistency(baseUri, dora, json(body), baseUri))
                .getMissingItems().get(west.getArrayUID()).getDomains().isEmpty());
        // The admin still sees both domains, so dora's narrower lookup did not replace the admin's
        // pending result.
        assertEquals(Arrays.asList("sales", "eng"),
                names(poll(() -> federation.getItemsInArray(baseUri, token, east.getArrayUID(), baseUri)).getDomains()));
    }

    @Test
    public void itemsInAnUnknownSystemAreRefused() throws Exception {
        // "domains" is not the UID of any registered array, so the lookup is refused with 404
        // before any computation starts.
        refused(404, "Errors.NotFound", () -> federation.getItemsInArray(baseUri, token, "domains", baseUri));
    }

    @Test
    public void consistencyCheckReportsWhatEachSystemLacks() throws Exception {
        api.getUserManager().createDomain(east, "sales", "", 0);
        api.getUserManager().createDomain(west, "hr", "", 0);
        String body = "{'systemWWNs':['" + east.getArrayUID() + "','" + west.getArrayUID() + "']}";

        CheckFederationConsistencyResultV1 result =
                poll(() -> federation.checkFederationConsistency(baseUri, token, json(body), baseUri));

        // Missing items are keyed by the UID of the array that lacks them. Each array reports the
        // domain that only the other has.
        assertEquals(Arrays.asList("sales"), names(result.getMissingItems().get(west.getArrayUID()).getDomains()));
        assertEquals(Arrays.asList("hr"), names(result.getMissingItems().get(east.getArrayUID()).getDomains()));
    }

    @Test
    public void syncCopiesObjectsAndSettingsToTwoDestinations() throws Exception {
        TPDStorageArray north = north();
        fill(east);
        // The map keys group entries by kind: 0 settings by uid, 1 domains, 2 domain sets, 3
        // hosts, 4 host sets, and 5 users by a "<array UID>:arrayuser:<name>" uid.
        String sync = "{'federationClusterUID':'fed-1','toBeCopiedMap':{"
                + "'0':[" + entry("{'uid':'NTP'}", east, west, north) + "," + entry("{'uid':'LDAP'}", east, west, north) + "],"
                + "'1':[" + entry("{'id':1,'name':'sales'}", east, west, north) + ","
                + entry("{'id':99,'name':'gone'}", east, west, north) + "],"
                + "'2':[" + entry("{'name':'regions'}", east, west, north) + "],"
                + "'3':[" + entry("{'id':3,'name':'h1'}", east, west, north) + "],"
                + "'4':[" + entry("{'name':'web'}", east, west, north) + "],"
                + "'5':[" + entry("{'uid':'" + east.getArrayUID() + ":arrayuser:carol'}", east, west, north) + "]}}";

        ApplicationTaskResponse task = federation.syncFederation(baseUri, token, json(sync), baseUri);

        // The task messages serve as the failure text, so a failed sync shows what went wrong.
        assertEquals(task.getMessages().toString(), "FINISHED", task.getState());
        assertEquals("Sync Federation", task.getName());
        for (TPDStorageArray destination : Arrays.asList(west, north)) {
            ArrayStore store = ArrayStore.of(destination.getUID());
            assertEquals(Arrays.asList("sales"), names(store.domains));
            // The copied domain carries its membership in "regions", and the copied host below
            // carries "web", so set membership travels with the copies.
            assertEquals(Arrays.asList("regions"), store.domains.get(0).getSetNames());
            TPDHost h1 = store.byName(store.hosts, "h1");
            assertEquals(Arrays.asList("web"), h1.getSetNames());
            assertEquals(Arrays.asList("10000000C9000001"), store.hostPorts.get(h1.getUID()));
            TPDArrayUser carol = store.byName(store.users, "carol");
            assertEquals("sales", carol.getDomain());
            assertEquals(Arrays.asList("ntp1.example.com"), store.ntpServers);
            assertEquals(Arrays.asList("127.0.0.1"), store.ldapConfig.getParams().get("ldap-server"));
            // SNMP was not requested, so it stays empty on both destinations even though east has
            // an SNMP entry.
            assertTrue(store.snmpConfig.isEmpty());
        }
    }

    @Test
    public void syncIgnoresAnUnknownSetting() throws Exception {
        fill(east);
        cluster(east, west);
        // DNS is not a recognised setting uid. It is skipped without a message, and the task still
        // finishes.
        String sync = "{'federationClusterUID':'fed-1','toBeCopiedMap':{'0':[" + entry("{'uid':'DNS'}", east, west) + "]}}";

        ApplicationTaskResponse task = federation.syncFederation(baseUri, token, json(sync), baseUri);

        assertEquals("FINISHED", task.getState());
        assertEquals(new ArrayList<String>(), task.getMessages());
        assertTrue(ArrayStore.of(west.getUID()).ntpServers.isEmpty());
    }

    // Every failed copy is recorded in the task; the other copies still run and the task ends failed.
    @Test
    public void syncRecordsEachFailedCopy() throws Exception {
        TPDStorageArray north = north();
        fill(east);
        String sync = "{'federationClusterUID':'fed-1','toBeCopiedMap':{"
                + "'0':[" + entry("{'uid':'LDAP'}", north, west) + "," + entry("{'uid':'SYSLOG'}", east, west) + "],"
                + "'5':[" + entry("{'uid':'" + east.getArrayUID() + ":arrayuser:carol'}", east, west) + "]}}";

        ApplicationTaskResponse task = federation.syncFederation(baseUri, token, json(sync), baseUri);

        assertEquals("FAILED", task.getState());
        // Messages come in request order, one or more per copy, and end with a summary line when
        // any copy has failed.
        assertEquals(Arrays.asList("Copy LDAP configuration failed", "Copy system log parameters completed",
                "Copying users from east to west: carol", "Copy users failed", "At least 1 copy Failed"),
                task.getMessages());
        assertEquals("log1.example.com", ArrayStore.of(west.getUID()).syslogConfig.get("server"));
        // The failed LDAP copy leaves west with no LDAP configuration at all.
        assertEquals(null, ArrayStore.of(west.getUID()).ldapConfig);
    }

    @Test
    public void oiuSyncCopiesImportSourceObjectsIntoTheArrays() throws Exception {
        TPDStorageArray legacy = api.addOiuSourceSystem(new OIUStorageArray("2FF70002AC000ED4", "legacy", "TPAR"));
        fill(legacy);
        // This array is never registered, so the "eng" entry that names it as its source copies
        // nothing. The task still finishes, and east ends with only "sales".
        TPDStorageArray unknown = new TPDStorageArray("2FF70002AC0000FF", "unknown", "3.3.1");
        cluster(east, west);
        // The source is chosen by sourceArrayName rather than by each entry's system WWN.
        String sync = "{'federationClusterUID':'fed-1','sourceArrayName':'legacy','toBeCopiedMap':{"
                + "'1':[" + entry("{'name':'sales'}", legacy, east, west) + "," + entry("{'name':'eng'}", unknown, east) + "],"
                + "'2':[" + entry("{'name':'regions'}", legacy, east, west) + "],"
                + "'3':[" + entry("{'name':'h1','hostPersona':'2','hostOSName':'LINUX'}", legacy, east, west) + "],"
                + "'4':[" + entry("{'name':'web'}", legacy, east, west) + "]}}";

        ApplicationTaskResponse task = federation.syncOIUFederation(baseUri, token, json(sync), baseUri);

        assertEquals(task.getMessages().toString(), "FINISHED", task.getState());
        assertEquals("Copy To Federation", task.getName());
        for (TPDStorageArray destination : Arrays.asList(east, west)) {
            ArrayStore store = ArrayStore.of(destination.getUID());
            assertEquals(Arrays.asList("sales"), names(store.domains));
            assertEquals(Arrays.asList("sales"), store.set(TPDObjectSetType.DOMAIN, "regions").getMembers());
            assertEquals(Arrays.asList("h1"), store.set(TPDObjectSetType.HOST, "web").getMembers());
            TPDHost h1 = store.byName(store.hosts, "h1");
            assertEquals("sales", h1.getDomain());
            // The request's "LINUX" OS name is stored as "Linux" on the destination host.
            assertEquals("Linux", store.hostOs.get(h1.getUID()));
            assertEquals(Arrays.asList("10000000C9000001"), store.hostPorts.get(h1.getUID()));
        }
    }

    // A source domain set without a members list is still copied; a selected host the source lacks is a
    // recorded failure and the other hosts are copied.
    @Test
    public void oiuSyncRecordsAMissingHostAndCopiesASetWithoutMembers() throws Exception {
        TPDStorageArray legacy = api.addOiuSourceSystem(new OIUStorageArray("2FF70002AC000ED4", "legacy", "TPAR"));
        fill(legacy);
        // Clears the members list of the source domain set, so the copy below must handle a set
        // that has no list.
        ArrayStore.of(legacy.getUID()).set(TPDObjectSetType.DOMAIN, "regions").setMembers(null);
        cluster(east, west);
        String sync = "{'federationClusterUID':'fed-1','sourceArrayName':'legacy','toBeCopiedMap':{"
                + "'1':[" + entry("{'name':'sales'}", legacy, east) + "],"
                + "'2':[" + entry("{'name':'regions'}", legacy, east) + "],"
                + "'3':[" + entry("{'name':'h1','hostPersona':'2','hostOSName':'LINUX'}", legacy, east) + ","
                + entry("{'name':'gone','hostPersona':'2','hostOSName':'LINUX'}", legacy, east) + "]}}";

        ApplicationTaskResponse task = federation.syncOIUFederation(baseUri, token, json(sync), baseUri);

        assertEquals("FAILED", task.getState());
        // A host missing on the source fails with its name and the source's name, while h1 is
        // still copied.
        assertTrue(task.getMessages().toString(),
                task.getMessages().contains("Copy host 'gone' failed: not found on legacy"));
        ArrayStore store = ArrayStore.of(east.getUID());
        // The copied set exists with an empty members list instead of being skipped.
        assertTrue(store.set(TPDObjectSetType.DOMAIN, "regions").getMembers().isEmpty());
        assertEquals(Arrays.asList("h1"), names(store.hosts));
    }

    @Test
    public void oiuSyncWithoutSourceNameIsRefused() throws Exception {
        TPDStorageArray legacy = api.addOiuSourceSystem(new OIUStorageArray("2FF70002AC000ED4", "legacy", "TPAR"));
        fill(legacy);
        String sync = "{'toBeCopiedMap':{'1':[" + entry("{'name':'sales'}", legacy, east) + "]}}";

        // Without sourceArrayName the request is refused with 400 before anything is copied, as
        // the empty domain list on east confirms.
        refused(400, "Federation.OIU.0006", () -> federation.syncOIUFederation(baseUri, token, json(sync), baseUri));
        assertTrue(ArrayStore.of(east.getUID()).domains.isEmpty());
    }

    @Test
    public void oiuSyncToADisconnectedArrayFails() throws Exception {
        TPDStorageArray legacy = api.addOiuSourceSystem(new OIUStorageArray("2FF70002AC000ED4", "legacy", "TPAR"));
        fill(legacy);
        // Setting west to disconnected makes the copy to it fail inside the task, rather than
        // being refused up front.
        west.setConnectionState(TPDConnectionState.DISCONNECTED);
        String sync = "{'sourceArrayName':'legacy','toBeCopiedMap':{'1':[" + entry("{'name':'sales'}", legacy, west) + "]}}";

        ApplicationTaskResponse task = federation.syncOIUFederation(baseUri, token, json(sync), baseUri);

        assertEquals("FAILED", task.getState());
        assertTrue(task.getMessages().toString(), task.getMessages().get(0).contains("does not exist or is not connected"));
        assertTrue(ArrayStore.of(west.getUID()).domains.isEmpty());
    }

    @Test
    public void oiuItemsAreThoseOfTheImportSource() throws Exception {
        TPDStorageArray legacy = api.addOiuSourceSystem(new OIUStorageArray("2FF70002AC000ED4", "legacy", "TPAR"));
        fill(legacy);
        // "peer" has a port that the federation below lists as a member's peer port, and it is
        // absent from the expected host list.
        addHost(legacy, "peer", "20210002AC000ED4");
        TPDFedSystem member = new TPDFedSystem();
        member.setPeerPorts(Arrays.asList(new TPDFedPortInfo("20210002AC000ED4")));
        TPDFederation peers = new TPDFederation();
        peers.setFedMembers(Arrays.asList(member));
        api.addFederation(null, peers);

        ItemsInArray items = federation.getItemsInOIUArray(baseUri, token, legacy.getArrayUID(), baseUri, "TPAR");

        // Unlike the array listing, domain sets are folded into the domain list here and host sets
        // into the host list, after the plain objects.
        assertEquals(Arrays.asList("sales", "eng", "regions"), names(items.getDomains()));
        assertEquals(Arrays.asList("h1", "web"), names(items.getHosts()));
        assertEquals("sales", items.getHosts().get(0).getDomain());
        assertEquals(Arrays.asList("web"), items.getHosts().get(0).getSetNames());
        for (TPDBaseObject host : items.getHosts()) {
            // Every returned host is stamped with the import source's array UID.
            assertEquals(host.getName(), legacy.getArrayUID(), host.getArrayUID());
        }
        // No users are returned even though the source has carol.
        assertTrue(items.getUsers().isEmpty());
    }

    // Import-tool errors become 409: an unreachable source 0021, any other (unknown system or type) 0022.
    @Test
    public void importToolErrorsAreConflicts() throws Exception {
        TPDStorageArray legacy = api.addOiuSourceSystem(new OIUStorageArray("2FF70002AC000ED4", "legacy", "TPAR"));

        // An unregistered system UID gives 0022.
        refused(409, "Federation.OIU.0022",
                () -> federation.getItemsInOIUArray(baseUri, token, "2FF70002AC0000FF", baseUri, "TPAR"));
        legacy.setConnectionState(TPDConnectionState.DISCONNECTED);
        // Once the source is disconnected the code is 0021, and the error carries the source's
        // name and then its UID as extended parameters.
        assertEquals(Arrays.asList("legacy", legacy.getArrayUID()), Arrays.asList(refused(409, "Federation.OIU.0021",
                () -> federation.getItemsInOIUArray(baseUri, token, legacy.getArrayUID(), baseUri, "TPAR"))
                .getExtendedErrorParams()));
    }
}
