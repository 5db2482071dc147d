/*
 * Tests for DeviceLdapConfigLogicV1 covering per-system LDAP configurations. They check
 * create-time validation for each binding and type, partial edits, delete, authorization group
 * maps, connection tests, two-factor readiness across systems, and copying one system's
 * configuration to others. Request bodies start from the OPEN, MSAD and TWO_FACTOR prefixes, which
 * are left unclosed so a test can append fields; create and the edit bodies add the closing brace.
 * Failures are checked through refused(status, key, call) and the extended error params it
 * returns. verifyLdapForTwoFactor reports through the shared ResponseMessages.INSTANCE, which is
 * emptied before each test. Sessions other than token come from SessionCommunicator after users
 * are added to the fixture's arrays.
 */
package com.hp.tpd.security.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.ConsoleFixture;
import com.hp.tpd.security.web.v1.model.ldap.LdapConfigV1;
import com.hp.tpd.security.web.v1.model.ldap.LdapConnectionTestResultV1;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.chrp.errors.ResponseMessages;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.comm.TPDConnectionState;
import com.tpd.inform.data.user.TPDStaticRole;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Before;
import org.junit.Test;

public class DeviceLdapConfigLogicV1Test extends ConsoleFixture {

    /**
     * An unclosed JSON object: append ",'key':value" and create adds the "}". ldapServer holds two
     * hosts separated by a space, which a 3.2.1 array refuses (see severalServersNeedArray321200).
     */
    public static final String OPEN = "{'isAdvanced':true,'ldapServer':'127.0.0.1 localhost','ldapServerName':'ldap1',"
            + "'binding':'SIMPLE','startTls':'TRY','userAttribute':'uid','ldapType':'OPEN','userDnBase':'ou=People,dc=ex',"
            + "'groupsDn':'ou=Groups,dc=ex','groupObject':'posixGroup','groupNameAttribute':'cn','memberAttribute':'memberUid'";
    /**
     * The MSAD variant binds with SASL/GSSAPI and a Kerberos realm. It carries accountsDn,
     * accountObject and related fields in place of OPEN's userDnBase and group fields.
     */
    public static final String MSAD = "{'isAdvanced':true,'ldapServer':'localhost','ldapServerName':'ad1','binding':'SASL',"
            + "'saslMechanism':'GSSAPI','kerberosRealm':'EX.TEST','ldapType':'MSAD','accountsDn':['ou=Users,dc=ex','ou=Staff,dc=ex'],"
            + "'accountObject':'user','accountNameAttribute':'sAMAccountName','memberOfAttribute':'memberOf'";
    /**
     * Starts with a comma so it can follow OPEN or an edit body. twoFactorNeedsEveryTwoFactorField
     * drops one of these fields to show that each one is required.
     */
    public static final String TWO_FACTOR = ",'serviceUserName':'svc','servicePassword':'svc-pass',"
            + "'ldap2FACertField':'Subject CN','ldap2FAObjectAttr':'userCertificate'";

    private final DeviceLdapConfigLogicV1 ldap = new DeviceLdapConfigLogicV1();

    /**
     * ResponseMessages.INSTANCE outlives a single test. Taking its messages here means
     * twoFactorMessages sees only what the current test queued.
     */
    @Before
    public void dropOldMessages() {
        ResponseMessages.INSTANCE.takeMessages();
    }

    private ApplicationTaskResponse create(String session, TPDStorageArray array, String body) throws Exception {
        // Adds the closing brace, so callers always pass unclosed bodies such as OPEN +
        // ",'requestCert':true".
        return ldap.createLdapConfig(baseUri, session, array.getArrayUID(), json(body + "}"));
    }

    private LdapConfigV1 config(String session, TPDStorageArray array) throws Exception {
        List<LdapConfigV1> configs = ldap.getLdapWrappers(baseUri, session, array.getArrayUID());
        // Returns the first configuration for the array, or null if it has none. A second create
        // on the same array is refused with 409, so there is at most one.
        return configs.isEmpty() ? null : configs.get(0);
    }

    private String ldapUID(TPDStorageArray array) throws Exception {
        return ldapUID(token, array);
    }

    /**
     * Precondition: the array already has a configuration, since config returns null otherwise.
     */
    private String ldapUID(String session, TPDStorageArray array) throws Exception {
        return config(session, array).getUID();
    }

    public static String pem(String name) {
        InputStream in = DeviceLdapConfigLogicV1Test.class.getResourceAsStream("/ldap/" + name);
        try (Scanner scanner = new Scanner(in, StandardCharsets.US_ASCII.name())) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // resource as one string. The named file must exist under /ldap/ on the classpath.
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** A JSON string literal in the single-quote style of json(...). */
    public static String quoted(String text) throws Exception {
        // Jackson escapes the text as a JSON string, so a PEM's line breaks become \n, then its
        // double quotes are switched to single quotes. The result can be appended directly after a
        // key, as in ",'sslCaCert':" + quoted(...).
        return new ObjectMapper().writeValueAsString(text).replace('"', '\'');
    }

    private String[] rejected(TPDStorageArray array, String key, String body) throws Exception {
        // For Ldaps.0002, params[0] names the missing field. For Ldaps.0004, params[0] is the bad
        // value and params[1] the field, as in "[FOO, binding]" below.
        return refused(400, key, () -> create(token, array, body)).getExtendedErrorParams();
    }

    /** A session of user "ops", super on east and on a new 3.3.1 array "north" only. */
    private String opsSession(TPDStorageArray north) throws Exception {
        // ops gets no role on west here, so west is outside this session unless a test adds one,
        // as copyChecksSourceAndTargets does with BROWSE.
        addUser(east, "ops", "ops-pass", TPDStaticRole.SUPER);
        addUser(north, "ops", "ops-pass", TPDStaticRole.SUPER);
        return SessionCommunicator.openSession("ops", "ops-pass");
    }

    private List<String> twoFactorMessages(String session) throws Exception {
        List<String> keys = new ArrayList<>();
        // The first entry is the verification result as "true" or "false". Each queued message
        // follows as its key plus params, e.g. "Ldaps.0010[<north WWN>]".
        keys.add(String.valueOf(ldap.verifyLdapForTwoFactor(baseUri, session)));
        for (ExtendedErrorMessage message : ResponseMessages.INSTANCE.takeMessages()) {
            keys.add(message.getMessageKey() + Arrays.asList(message.getParams()));
        }
        return keys;
    }

    // D1, D2

    @Test
    public void createdConfigurationsAreListedAndReadBack() throws Exception {
        // Create returns a task rather than the configuration. The task's name carries the
        // ldapServerName, "ad1" for MSAD.
        assertEquals("FINISHED", create(token, east, OPEN).getState());
        assertEquals("Create LDAP (ad1)", create(token, west, MSAD).getName());

        assertEquals(2, ldap.getLdapWrappers(baseUri, token).size());
        LdapConfigV1 open = ldap.getLdapWrapperByUID(baseUri, token, ldapUID(east));
        assertEquals("127.0.0.1 localhost", open.getLdapServer());
        assertEquals("SIMPLE/TRY/uid/OPEN", open.getBinding() + "/" + open.getStartTls() + "/" + open.getUserAttribute()
                + "/" + open.getLdapType());
        assertEquals("ou=People,dc=ex|ou=Groups,dc=ex|posixGroup|cn|memberUid", open.getUserDnBase() + "|" + open.getGroupsDn()
                + "|" + open.getGroupObject() + "|" + open.getGroupNameAttribute() + "|" + open.getMemberAttribute());
        // OPEN never sends ldapPort, yet it reads back as 389.
        assertEquals(Integer.valueOf(389), open.getLdapPort());

        LdapConfigV1 msad = ldap.getLdapWrapper(baseUri, token, west.getArrayUID(), ldapUID(west));
        assertEquals("localhost/ad1/SASL/GSSAPI/EX.TEST/MSAD", msad.getLdapServer() + "/" + msad.getLdapServerName() + "/"
                + msad.getBinding() + "/" + msad.getSaslMechanism() + "/" + msad.getKerberosRealm() + "/" + msad.getLdapType());
        assertEquals(Arrays.asList("ou=Users,dc=ex", "ou=Staff,dc=ex"), msad.getAccountsDn());
        assertEquals("user/sAMAccountName/memberOf", msad.getAccountObject() + "/" + msad.getAccountNameAttribute() + "/"
                + msad.getMemberOfAttribute());
        // An MSAD configuration leaves OPEN-only fields such as userDnBase unset.
        assertNull(msad.getUserDnBase());
    }

    @Test
    public void createWithoutBindingIsRejected() throws Exception {
        // The body has only ldapType, so binding is the first field reported missing.
        assertEquals(Arrays.asList("binding"), Arrays.asList(rejected(west, "Ldaps.0002", "{'ldapType':'OPEN'")));
    }

    @Test
    public void createChecksTheFieldsOfEachBindingAndType() throws Exception {
        // With SIMPLE and OPEN the checks run in order: startTls, then userAttribute, then
        // groupsDn once userDnBase is given. An unknown startTls value 'MAYBE' gives Ldaps.0004
        // instead of 0002.
        String simpleOpen = "{'binding':'SIMPLE','ldapType':'OPEN'";
        assertEquals("startTls", rejected(west, "Ldaps.0002", simpleOpen)[0]);
        assertEquals("userAttribute", rejected(west, "Ldaps.0002", simpleOpen + ",'startTls':'NO'")[0]);
        assertEquals("startTls", rejected(west, "Ldaps.0004", simpleOpen + ",'startTls':'MAYBE'")[1]);
        assertEquals("groupsDn", rejected(west, "Ldaps.0002", simpleOpen + ",'startTls':'NO','userAttribute':'uid',"
                + "'userDnBase':'ou=People'")[0]);
        // SIMPLE binding with ldapType MSAD is refused as an invalid binding value rather than a
        // missing field.
        assertEquals("binding", rejected(west, "Ldaps.0004", "{'binding':'SIMPLE','ldapType':'MSAD'")[1]);
        // For SASL the order is saslMechanism, then kerberosRealm if the mechanism is GSSAPI, then
        // ldapType. 'AD' is an invalid type, and MSAD then requires accountsDn.
        assertEquals("saslMechanism", rejected(west, "Ldaps.0002", "{'binding':'SASL','ldapType':'MSAD'")[0]);
        assertEquals("kerberosRealm", rejected(west, "Ldaps.0002", "{'binding':'SASL','saslMechanism':'GSSAPI'")[0]);
        assertEquals("ldapType", rejected(west, "Ldaps.0002", "{'binding':'SASL','saslMechanism':'PLAIN'")[0]);
        assertEquals("ldapType", rejected(west, "Ldaps.0004", "{'binding':'SASL','saslMechanism':'PLAIN','ldapType':'AD'")[1]);
        assertEquals("accountsDn", rejected(west, "Ldaps.0002", "{'binding':'SASL','saslMechanism':'PLAIN','ldapType':'MSAD'")[0]);
        // None of the rejected creates left a configuration on west.
        assertNull(config(token, west));

        create(token, west, MSAD);
        // west already has the MSAD configuration, so a second create gives 409 Ldaps.0001. The
        // viewer session is refused with 403 and no key.
        refused(409, "Ldaps.0001", () -> create(token, west, OPEN));
        String viewer = SessionCommunicator.openSession("viewer", "viewer-pass");
        refused(403, null, () -> create(viewer, east, OPEN));
    }

    @Test
    public void severalServersNeedArray321200() throws Exception {
        TPDStorageArray old = addArray("2FF70002AC000EC3", "old", "3.2.1");
        String session = SessionCommunicator.openSession("admin", "admin-pass");
        // On this 3.2.1 array the two-host ldapServer is refused with 400 Ldaps.0005, and a single
        // host is accepted.
        refused(400, "Ldaps.0005", () -> create(session, old, OPEN));
        create(session, old, OPEN.replace("127.0.0.1 localhost", "localhost"));
        assertEquals("localhost", config(session, old).getLdapServer());
        // ldapType reads back as null on this array even though OPEN sends it.
        assertNull(config(session, old).getLdapType());
    }

    @Test
    public void requestedCertificateIsParsedAndStored() throws Exception {
        String requestCert = OPEN + ",'requestCert':true";
        // With requestCert true, a missing sslCaCert gives Ldaps.0002, unparseable text gives
        // Ldaps.0007, and the expired CA file gives Ldaps.0008.
        assertEquals("sslCaCert", rejected(east, "Ldaps.0002", requestCert)[0]);
        rejected(east, "Ldaps.0007", requestCert + ",'sslCaCert':'not a certificate'");
        rejected(east, "Ldaps.0008", requestCert + ",'sslCaCert':" + quoted(pem("ldap-ca-expired.pem")));

        create(token, east, requestCert + ",'sslCaCert':" + quoted(pem("ldap-ca.pem")));
        assertTrue(config(token, east).getRequestCert());
        // The stored certificate reads back identical to the PEM file.
        assertEquals(pem("ldap-ca.pem"), config(token, east).getSSLCaCert());
    }

    // D3

    @Test
    public void editChangesSentFieldsAndKeepsTheOthers() throws Exception {
        create(token, east, OPEN);
        // Only the sent fields change. The checks below show that the unsent ldapServer, groupsDn,
        // startTls and userAttribute keep their created values.
        ApplicationTaskResponse task = ldap.editLdapConfig(baseUri, token, east.getArrayUID(), ldapUID(east),
                json("{'ldapType':'OPEN','groupObject':'groupOfNames','ldapPort':1389,'userDnBase':'ou=Staff,dc=ex'}"));
        assertEquals("FINISHED", task.getState());

        LdapConfigV1 edited = config(token, east);
        assertEquals("groupOfNames/1389/ou=Staff,dc=ex", edited.getGroupObject() + "/" + edited.getLdapPort() + "/"
                + edited.getUserDnBase());
        assertEquals("127.0.0.1 localhost/ou=Groups,dc=ex/TRY/uid", edited.getLdapServer() + "/" + edited.getGroupsDn() + "/"
                + edited.getStartTls() + "/" + edited.getUserAttribute());
    }

    @Test
    public void editWithAnUnknownBindingIsRejected() throws Exception {
        create(token, east, OPEN);
        String[] params = refused(400, "Ldaps.0004", () -> ldap.editLdapConfig(baseUri, token, east.getArrayUID(),
                ldapUID(east), json("{'ldapType':'OPEN','binding':'FOO'}"))).getExtendedErrorParams();
        // The unknown binding FOO is rejected with the value first and the field second. The
        // binding still reads SIMPLE afterwards.
        assertEquals("[FOO, binding]", Arrays.toString(params));
        assertEquals("SIMPLE", config(token, east).getBinding());
    }

    @Test
    public void editWithoutTypeOrRequestCertKeepsTheCurrentOnes() throws Exception {
        create(token, east, OPEN);
        // An edit with no ldapType is accepted, and the type stays OPEN.
        assertEquals("FINISHED", ldap.editLdapConfig(baseUri, token, east.getArrayUID(), ldapUID(east),
                json("{'groupObject':'groupOfNames'}")).getState());
        assertEquals("groupOfNames/OPEN", config(token, east).getGroupObject() + "/" + config(token, east).getLdapType());

        TPDStorageArray old = addArray("2FF70002AC000EC3", "old", "3.2.1");
        String session = SessionCommunicator.openSession("admin", "admin-pass");
        create(session, old, OPEN.replace("127.0.0.1 localhost", "localhost"));
        // On the 3.2.1 array, where ldapType reads back null, an edit that sends isAdvanced and
        // ldapType OPEN still finishes.
        assertEquals("FINISHED", ldap.editLdapConfig(baseUri, session, old.getArrayUID(), ldapUID(session, old),
                json("{'isAdvanced':true,'ldapType':'OPEN','groupObject':'groupOfNames'}")).getState());
        assertEquals("groupOfNames", config(session, old).getGroupObject());
    }

    @Test
    public void editWithoutTheDnsOfTheTypeOrOfAnUnknownUidIsRejected() throws Exception {
        create(token, east, OPEN);
        String uid = ldapUID(east);
        // Switching an OPEN configuration to MSAD or RHDS without sending accountsDn is rejected
        // for both types.
        for (String type : Arrays.asList("MSAD", "RHDS")) {
            assertEquals("accountsDn", refused(400, "Ldaps.0002", () -> ldap.editLdapConfig(baseUri, token,
                    east.getArrayUID(), uid, json("{'ldapType':'" + type + "'}"))).getExtendedErrorParams()[0]);
        }
        // An unknown configuration UID gives 404 Ldaps.0003. The check after it shows the OPEN
        // configuration unchanged.
        refused(404, "Ldaps.0003", () -> ldap.editLdapConfig(baseUri, token, east.getArrayUID(), "nope",
                json("{'ldapType':'OPEN'}")));
        assertEquals("OPEN/ou=Groups,dc=ex", config(token, east).getLdapType() + "/" + config(token, east).getGroupsDn());
    }

    // D4

    @Test
    public void deletedConfigurationIsGone() throws Exception {
        create(token, east, OPEN);
        create(token, west, MSAD);
        // Delete takes a list of UIDs. Removing east's configuration leaves west's, so one remains
        // overall.
        assertEquals("FINISHED", ldap.deleteLdapConfig(baseUri, token, east.getArrayUID(), Arrays.asList(ldapUID(east))).getState());
        assertNull(config(token, east));
        assertEquals(1, ldap.getLdapWrappers(baseUri, token).size());
    }

    @Test
    public void deleteOfAnUnknownUidIsNotFound() throws Exception {
        create(token, east, OPEN);
        // An unknown UID gives 404 Ldaps.0003 and leaves east's configuration in place.
        refused(404, "Ldaps.0003", () -> ldap.deleteLdapConfig(baseUri, token, east.getArrayUID(), Arrays.asList("nope")));
        assertEquals("ldap1", config(token, east).getLdapServerName());
    }

    // D5

    @Test
    public void authorizationGroupsAreAddedAndRemoved() throws Exception {
        create(token, east, OPEN);
        String uid = ldapUID(east);
        // Adds three group DNs across the edit and super maps, then a second call with isAdded
        // false removes cn=ops from edit-map.
        ldap.editLdapAuthorization(baseUri, token, east.getArrayUID(), uid, json("{'ldapAuthorizations':["
                + "{'authorizationGroup':'edit-map','groupDN':'cn=ops,dc=ex','isAdded':true},"
                + "{'authorizationGroup':'edit-map','groupDN':'cn=dev,dc=ex','isAdded':true},"
                + "{'authorizationGroup':'super-map','groupDN':'cn=root,dc=ex','isAdded':true}]}"), baseUri);
        ApplicationTaskResponse task = ldap.editLdapAuthorization(baseUri, token, east.getArrayUID(), uid,
                json("{'ldapAuthorizations':[{'authorizationGroup':'edit-map','groupDN':'cn=ops,dc=ex','isAdded':false}]}"), baseUri);
        assertEquals("FINISHED", task.getState());

        assertEquals(Arrays.asList("cn=dev,dc=ex"), config(token, east).getEditMap());
        assertEquals(Arrays.asList("cn=root,dc=ex"), config(token, east).getSuperMap());
        // The browse map was never touched, so it reads back null rather than empty.
        assertNull(config(token, east).getBrowseMap());
    }

    @Test
    public void authorizationWithoutIsAddedIsRejected() throws Exception {
        create(token, east, OPEN);
        // an omitted isAdded defaults to true in the request wrapper; an explicit null is the missing value
        String[] params = refused(400, "Ldaps.0002", () -> ldap.editLdapAuthorization(baseUri, token, east.getArrayUID(),
                ldapUID(east), json("{'ldapAuthorizations':[{'authorizationGroup':'super-map','groupDN':'cn=root,dc=ex',"
                        + "'isAdded':null}]}"), baseUri)).getExtendedErrorParams();
        // The params name the field isAdded, and the super map is still unset afterwards.
        assertEquals("[isAdded]", Arrays.toString(params));
        assertNull(config(token, east).getSuperMap());
    }

    @Test
    public void authorizationNeedsAKnownGroupAndAConfiguration() throws Exception {
        create(token, east, OPEN);
        // 'boss-map' is not a known authorization group, so the request gives 400 Ldaps.0004.
        refused(400, "Ldaps.0004", () -> ldap.editLdapAuthorization(baseUri, token, east.getArrayUID(), ldapUID(east),
                json("{'ldapAuthorizations':[{'authorizationGroup':'boss-map','groupDN':'cn=x','isAdded':true}]}"), baseUri));
        // East's UID under west gives 409 Ldaps.0003, even with an empty list, unlike the 404 from
        // edit and delete.
        refused(409, "Ldaps.0003", () -> ldap.editLdapAuthorization(baseUri, token, west.getArrayUID(), ldapUID(east),
                json("{'ldapAuthorizations':[]}"), baseUri));
    }

    @Test
    public void aSaveTheArrayRefusesFailsTheTask() throws Exception {
        create(token, east, OPEN);
        // With east disconnected, editLdapAuthorization does not throw. It returns a FAILED task
        // whose last message is "east is not connected", and the super map stays unset.
        east.setConnectionState(TPDConnectionState.DISCONNECTED);
        ApplicationTaskResponse auth = ldap.editLdapAuthorization(baseUri, token, east.getArrayUID(), ldapUID(east),
                json("{'ldapAuthorizations':[{'authorizationGroup':'super-map','groupDN':'cn=root,dc=ex','isAdded':true}]}"),
                baseUri);
        List<String> messages = auth.getMessages();
        assertEquals("FAILED east is not connected", auth.getState() + " " + messages.get(messages.size() - 1));
        assertNull(config(token, east).getSuperMap());
    }

    // D6

    @Test
    public void connectionTestChecksUserNameAndPassword() throws Exception {
        create(token, east, OPEN);
        // The result is returned as a general type and cast. viewer/viewer-pass succeed with a
        // message naming the array.
        LdapConnectionTestResultV1 ok = (LdapConnectionTestResultV1) ldap.testLdapConnection(baseUri, token, east.getArrayUID(),
                ldapUID(east), json("{'userName':'viewer','password':'viewer-pass'}"));
        assertTrue(ok.getSuccess());
        assertEquals(Arrays.asList("User viewer authenticated on east"), ok.getMessages());

        LdapConnectionTestResultV1 wrong = (LdapConnectionTestResultV1) ldap.testLdapConnection(baseUri, token,
                east.getArrayUID(), ldapUID(east), json("{'userName':'viewer','password':'admin-pass'}"));
        // A wrong password yields success false and a message, not an exception. An empty userName
        // is rejected with 400 Ldaps.0002.
        assertFalse(wrong.getSuccess());
        assertEquals(Arrays.asList("Invalid password for user viewer on east"), wrong.getMessages());
        refused(400, "Ldaps.0002", () -> ldap.testLdapConnection(baseUri, token, east.getArrayUID(), ldapUID(east),
                json("{'userName':'','password':'x'}")));
    }

    @Test
    public void connectionTestWithoutPasswordIsRejected() throws Exception {
        // The UID "any" names no configuration, yet the missing password is reported first.
        assertEquals("password", refused(400, "Ldaps.0002", () -> ldap.testLdapConnection(baseUri, token, east.getArrayUID(),
                "any", json("{'userName':'viewer'}"))).getExtendedErrorParams()[0]);
    }

    // D7

    @Test
    public void twoFactorIsReadyOnceAllConfigurationsAgree() throws Exception {
        TPDStorageArray north = addArray("2FF70002AC000ED4", "north", "3.3.1");
        String ops = opsSession(north);
        create(ops, east, OPEN + TWO_FACTOR);
        // Copies east's two-factor configuration to north. With both of ops's systems matching,
        // verification returns true and queues no messages.
        ldap.makeAllLdapConfigSame(baseUri, ops, east.getArrayUID(), new ArrayList<>(Arrays.asList(north.getArrayUID())), null);
        assertEquals(Arrays.asList("true"), twoFactorMessages(ops));

        // Changing north's groupObject to x makes the two configurations differ, giving Ldaps.0009
        // with north's WWN and then east's.
        ldap.editLdapConfig(baseUri, ops, north.getArrayUID(), ldapUID(ops, north), json("{'ldapType':'OPEN','groupObject':'x'"
                + TWO_FACTOR + "}"));
        assertEquals(Arrays.asList("false", "Ldaps.0009[" + north.getArrayUID() + ", " + east.getArrayUID() + "]"),
                twoFactorMessages(ops));
    }

    @Test
    public void twoFactorIsNotReadyWhileASystemHasNoLdap() throws Exception {
        TPDStorageArray north = addArray("2FF70002AC000ED4", "north", "3.3.1");
        String ops = opsSession(north);
        create(ops, east, OPEN + TWO_FACTOR);
        // north has no configuration, so Ldaps.0010 names north. west, where ops has no role, is
        // not reported.
        assertEquals(Arrays.asList("false", "Ldaps.0010[" + north.getArrayUID() + "]"), twoFactorMessages(ops));
    }

    @Test
    public void twoFactorNeedsEveryTwoFactorField() throws Exception {
        TPDStorageArray north = addArray("2FF70002AC000ED4", "north", "3.3.1");
        String ops = opsSession(north);
        // The configurations agree after the copy, but the missing ldap2FAObjectAttr gives
        // Ldaps.0011 with the param twofactor-object-attr.
        create(ops, east, OPEN + TWO_FACTOR.replace(",'ldap2FAObjectAttr':'userCertificate'", ""));
        ldap.makeAllLdapConfigSame(baseUri, ops, east.getArrayUID(), new ArrayList<>(Arrays.asList(north.getArrayUID())), null);
        assertEquals(Arrays.asList("false", "Ldaps.0011[twofactor-object-attr]"), twoFactorMessages(ops));
    }

    // D8

    @Test
    public void copyToOneAndToSeveralTargets() throws Exception {
        TPDStorageArray north = addArray("2FF70002AC000ED4", "north", "3.3.1");
        String session = SessionCommunicator.openSession("admin", "admin-pass");
        create(session, east, OPEN);
        // A single-target copy is named after both systems, "from (east) to (west)". The target
        // receives the source's server and groupObject.
        ApplicationTaskResponse one = ldap.makeAllLdapConfigSame(baseUri, session, east.getArrayUID(),
                new ArrayList<>(Arrays.asList(west.getArrayUID())), null);
        assertEquals("Copy LDAP config from (east) to (west) FINISHED", one.getName() + " " + one.getState());
        assertEquals("127.0.0.1 localhost/posixGroup", config(session, west).getLdapServer() + "/"
                + config(session, west).getGroupObject());

        ldap.editLdapConfig(baseUri, session, east.getArrayUID(), ldapUID(session, east), json("{'ldapType':'OPEN','groupObject':'group'}"));
        // With several targets the task name gives only the count. west's earlier copy is
        // overwritten with the new groupObject "group".
        ApplicationTaskResponse two = ldap.makeAllLdapConfigSame(baseUri, session, east.getArrayUID(),
                new ArrayList<>(Arrays.asList(west.getArrayUID(), north.getArrayUID())), null);
        assertEquals("Copy LDAP configuration to 2 storage systems FINISHED", two.getName() + " " + two.getState());
        assertEquals("group", config(session, west).getGroupObject());
        assertEquals("127.0.0.1 localhost/group", config(session, north).getLdapServer() + "/"
                + config(session, north).getGroupObject());
    }

    @Test
    public void copyFromASystemOutsideTheSessionIsRefused() throws Exception {
        TPDStorageArray north = addArray("2FF70002AC000ED4", "north", "3.3.1");
        String ops = opsSession(north);
        create(token, west, OPEN);
        // Source west is outside ops's session. With one target the call throws 403 Ldaps.0017.
        refused(403, "Ldaps.0017", () -> ldap.makeAllLdapConfigSame(baseUri, ops, west.getArrayUID(),
                new ArrayList<>(Arrays.asList(north.getArrayUID())), null));
        // With two targets the same refusal comes back as a FAILED task with one message per
        // target, and nothing is copied.
        ApplicationTaskResponse several = ldap.makeAllLdapConfigSame(baseUri, ops, west.getArrayUID(),
                new ArrayList<>(Arrays.asList(north.getArrayUID(), east.getArrayUID())), null);
        assertEquals("FAILED [Invalid input parameter for source array, Invalid input parameter for source array]",
                several.getState() + " " + several.getMessages());
        assertNull(config(ops, north));
        assertNull(config(ops, east));
    }

    @Test
    public void copyToItselfIsRefused() throws Exception {
        create(token, east, OPEN);
        // Using east as both source and target gives 500 Ldaps.0012.
        refused(500, "Ldaps.0012", () -> ldap.makeAllLdapConfigSame(baseUri, token, east.getArrayUID(),
                new ArrayList<>(Arrays.asList(east.getArrayUID())), null));
    }

    @Test
    public void copyChecksSourceAndTargets() throws Exception {
        TPDStorageArray north = addArray("2FF70002AC000ED4", "north", "3.3.1");
        addUser(west, "ops", "ops-pass", TPDStaticRole.BROWSE);
        String ops = opsSession(north);
        // east has no configuration yet. With one target the call throws 500; with two targets it
        // returns a FAILED task saying the configuration was not found.
        refused(500, null, () -> ldap.makeAllLdapConfigSame(baseUri, ops, east.getArrayUID(),
                new ArrayList<>(Arrays.asList(north.getArrayUID())), null));
        ApplicationTaskResponse noSource = ldap.makeAllLdapConfigSame(baseUri, ops, east.getArrayUID(),
                new ArrayList<>(Arrays.asList(north.getArrayUID(), west.getArrayUID())), null);
        assertEquals("FAILED [LDAP configuration not found]", noSource.getState() + " " + noSource.getMessages());

        create(ops, east, OPEN);
        // ops has only BROWSE on west, so a copy to west alone gives 403.
        refused(403, null, () -> ldap.makeAllLdapConfigSame(baseUri, ops, east.getArrayUID(),
                new ArrayList<>(Arrays.asList(west.getArrayUID())), null));
        // An empty target list is not thrown but returned as a FAILED task.
        ApplicationTaskResponse none = ldap.makeAllLdapConfigSame(baseUri, ops, east.getArrayUID(), new ArrayList<String>(), null);
        assertEquals("FAILED [Missing target system input parameter]", none.getState() + " " + none.getMessages());

        // With two targets, west is skipped with an "Invalid target array" message and the task
        // still finishes. north receives the copy.
        ApplicationTaskResponse skipped = ldap.makeAllLdapConfigSame(baseUri, ops, east.getArrayUID(),
                new ArrayList<>(Arrays.asList(north.getArrayUID(), west.getArrayUID())), null);
        assertEquals("FINISHED", skipped.getState());
        assertTrue(skipped.getMessages().toString(), skipped.getMessages().contains("Invalid target array : (" + west.getArrayUID() + ")"));
        assertEquals("posixGroup", config(ops, north).getGroupObject());
        // This is read with token because ops can only browse west. The read confirms west still
        // has no configuration.
        assertNull(config(token, west));
    }
}
