/*
 * Checks the LDAP view logic over configurations made through the LDAP logic itself. It covers the
 * list and single views, the group-to-role map view, and the data behind the configure, edit,
 * certificate, authorization, delete, test and copy dialogs. Each test first creates a
 * configuration on east or west with create() and then reads it back by the UID that ldapUID()
 * finds. Request bodies and certificate files come from the logic test's shared constants and
 * helpers. Several tests serialise a view twice to show that repeated reads leave it unchanged.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.hp.tpd.security.logic.tpd.DeviceLdapConfigLogicV1Test.MSAD;
import static com.hp.tpd.security.logic.tpd.DeviceLdapConfigLogicV1Test.OPEN;
import static com.hp.tpd.security.logic.tpd.DeviceLdapConfigLogicV1Test.TWO_FACTOR;
import static com.hp.tpd.security.logic.tpd.DeviceLdapConfigLogicV1Test.pem;
import static com.hp.tpd.security.logic.tpd.DeviceLdapConfigLogicV1Test.quoted;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.ConsoleFixture;
import com.hp.tpd.security.logic.tpd.DeviceLdapConfigLogicV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapAuthorizationMapViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapAuthorizationViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapCertificateDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapConfigViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapConfigureDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapCopyConfigDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapCopyConfigSystemsDetailViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapDeleteDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapTestDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.SaslBindingDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.SimpleBindingDialogDataViewV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.ldap.op.TPDUpdateLdapConfig;
import com.tpd.inform.data.user.TPDStaticRole;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

/** The views read what the logic jobs configured (requests and certificates shared with the logic test). */
public class DeviceLdapConfigViewLogicV1Test extends ConsoleFixture {

    private final DeviceLdapConfigViewLogicV1 views = new DeviceLdapConfigViewLogicV1();
    private final DeviceLdapConfigLogicV1 ldap = new DeviceLdapConfigLogicV1();

    /**
     * The shared request constants are left open, so a fragment such as TWO_FACTOR can be appended
     * before the closing brace added here; the job must reach FINISHED before the test goes on.
     */
    private void create(TPDStorageArray array, String body) throws Exception {
        assertEquals("FINISHED", ldap.createLdapConfig(baseUri, token, array.getArrayUID(), json(body + "}")).getState());
    }

    /**
     * Each array holds at most one LDAP configuration in these tests, so the first wrapper's UID
     * is the one just created.
     */
    private String ldapUID(TPDStorageArray array) throws Exception {
        return ldap.getLdapWrappers(baseUri, token, array.getArrayUID()).get(0).getUID();
    }

    /**
     * Serialises a model with Jackson, so whole views can be compared and JSON fields checked as
     * text.
     */
    private static String serialised(Object model) throws Exception {
        return new ObjectMapper().writeValueAsString(model);
    }

    // F9, F10

    @Test
    public void configurationViewsShowEachSystemsConfiguration() throws Exception {
        create(east, OPEN);
        create(west, MSAD);
        List<String> listed = new ArrayList<>();
        for (LdapConfigViewV1 view : views.getLdapWrappers(baseUri, token)) {
            listed.add(view.getSystemName() + "/" + view.getLdapServer() + "/" + view.getLdapType());
        }
        // Views are listed east then west, each with its own server and type.
        assertEquals("[east/127.0.0.1 localhost/OPEN, west/localhost/MSAD]", listed.toString());
        LdapConfigViewV1 west = views.getLdapWrapper(baseUri, token, this.west.getArrayUID(), ldapUID(this.west));
        // west's MSAD configuration binds by SASL with the GSSAPI mechanism.
        assertEquals("SASL/GSSAPI", west.getBinding() + "/" + west.getSaslMechanism());
    }

    @Test
    public void groupToRoleMapViewListsTheGroups() throws Exception {
        create(east, OPEN);
        ldap.editLdapAuthorization(baseUri, token, east.getArrayUID(), ldapUID(east),
                json("{'ldapAuthorizations':[{'authorizationGroup':'browse-map','groupDN':'cn=all,dc=ex','isAdded':true},"
                        + "{'authorizationGroup':'super-map','groupDN':'cn=root,dc=ex','isAdded':true}]}"), baseUri);
        List<String> map = new ArrayList<>();
        for (LdapAuthorizationMapViewV1 entry : views.getLdapAuthView(baseUri, token, east.getArrayUID(), ldapUID(east))) {
            map.add(entry.getAuthorizationGroup() + "=" + entry.getGroupDN());
        }
        // The two entries come back in the reverse of the order in which they were added.
        assertEquals("[super-map=cn=root,dc=ex, browse-map=cn=all,dc=ex]", map.toString());
    }

    @Test
    public void groupToRoleMapViewOfAnotherUidIsNull() throws Exception {
        create(east, OPEN);
        // The array UID passed where an LDAP UID belongs matches no configuration, and this view
        // returns null rather than refusing.
        assertNull(views.getLdapAuthView(baseUri, token, east.getArrayUID(), east.getArrayUID()));
    }

    // F11

    @Test
    public void configureDialogOffersTheSystemsWithoutLdap() throws Exception {
        create(east, OPEN);
        String dialog = serialised(views.getDialogDataForLdapCreate(baseUri, token, null));
        // east already has LDAP, so only west is offered, given as WWN and name.
        assertTrue(dialog, dialog.contains("\"availableSystems\":[{\"systemWWN\":\"" + west.getArrayUID()
                + "\",\"systemName\":\"west\"}]"));
        String viewer = SessionCommunicator.openSession("viewer", "viewer-pass");
        // A viewer session is refused with 403 and no particular key.
        refused(403, null, () -> views.getDialogDataForLdapCreate(baseUri, viewer, null));
    }

    @Test
    public void configureDialogWhenEverySystemHasLdapIsRefused() throws Exception {
        create(east, OPEN);
        create(west, MSAD);
        // With both arrays configured no system is left to offer, and the dialog is refused with
        // "Ldaps.0006".
        refused(403, "Ldaps.0006", () -> views.getDialogDataForLdapCreate(baseUri, token, west.getArrayUID()));
    }

    // F12

    @Test
    public void editDialogShowsTheConfiguration() throws Exception {
        create(east, OPEN + TWO_FACTOR);
        LdapConfigureDialogDataViewV1 dialog = views.getDialogDataForLdapEdit(baseUri, token, ldapUID(east));
        // OPEN plus TWO_FACTOR gives a SIMPLE binding with group object "posixGroup" and service
        // account "svc", with two-factor on and a valid version.
        assertEquals("127.0.0.1 localhost/SIMPLE/posixGroup/svc", dialog.getLdapServer() + "/" + dialog.getDefaultBinding() + "/"
                + dialog.getGroupObject() + "/" + dialog.getServiceAccountName());
        assertTrue(dialog.isTwoFactorEnabled() && dialog.isValidVersion());

        create(west, MSAD);
        LdapConfigureDialogDataViewV1 west = views.getDialogDataForLdapEdit(baseUri, token, ldapUID(this.west));
        assertEquals("SASL/ad1", west.getDefaultBinding() + "/" + west.getLdapServerName());
        assertFalse(west.isTwoFactorEnabled());

        // read twice (serialised, then rendered): the option lists stay the same
        assertEquals(serialised(west), serialised(west));
        // The simple and SASL binding sub-dialogs are also read twice, so an option list that grew
        // on each read would show up as a mismatch.
        SimpleBindingDialogDataViewV1 simple = west.getSimpleBindingDialogData();
        assertEquals(serialised(simple), serialised(simple));
        SaslBindingDialogDataViewV1 sasl = west.getSaslBindingDialogData();
        assertEquals(serialised(sasl), serialised(sasl));
    }

    @Test
    public void editDialogOfAnUnknownUidIsRefused() throws Exception {
        // An LDAP UID that matches no configuration is refused with 403 and "Ldaps.0003".
        refused(403, "Ldaps.0003", () -> views.getDialogDataForLdapEdit(baseUri, token, "2FF70002AC000EA1:ldap"));
    }

    // F13, F14

    @Test
    public void certificateDialogsReadTheStoredAndThePastedCertificate() throws Exception {
        create(east, OPEN + ",'requestCert':true,'sslCaCert':" + quoted(pem("ldap-ca.pem")));
        // The stored certificate is the one sent with requestCert at create time; its subject DN
        // and version 3 are read back, and it is not expired.
        LdapCertificateDialogDataViewV1 stored = views.getDialogDataForLdapCertConfigure(baseUri, token, ldapUID(east));
        assertEquals("CN=ldap.example.test, O=Example", stored.getSubjectDn());
        assertEquals(Integer.valueOf(3), stored.getVersion());
        assertFalse(stored.getCertificateExpired());

        // The validate path reads a pasted PEM from the request body; the same file yields the
        // issuer DN and a validFrom field in the serialised view.
        LdapCertificateDialogDataViewV1 pasted = views.getDialogDataForLdapCertValidate(baseUri, token,
                json("{'sslCaCert':" + quoted(pem("ldap-ca.pem")) + "}"));
        assertEquals("CN=ldap.example.test, O=Example", pasted.getIssuerDn());
        assertTrue(serialised(pasted).contains("\"validFrom\":\"2020-01-01T"));
        // Both failures are 400: text that is not a certificate gives "Ldaps.0007", and an expired
        // certificate gives "Ldaps.0008".
        refused(400, "Ldaps.0007", () -> views.getDialogDataForLdapCertValidate(baseUri, token, json("{'sslCaCert':'x'}")));
        refused(400, "Ldaps.0008", () -> views.getDialogDataForLdapCertValidate(baseUri, token,
                json("{'sslCaCert':" + quoted(pem("ldap-ca-expired.pem")) + "}")));
    }

    @Test
    public void expiredStoredCertificateIsRejected() throws Exception {
        create(east, OPEN);
        // the array took the certificate when it was still valid
        TPDUpdateLdapConfig update = new TPDUpdateLdapConfig();
        update.setLdapSslCaCert(pem("ldap-ca-expired.pem"));
        // Saving through the user manager goes around the logic job's checks, so an expired
        // certificate can be stored; reading it for the configure dialog then fails with
        // "Ldaps.0008".
        TPDApi.getInstance().getUserManager().saveLdapConfig(east, update);
        refused(400, "Ldaps.0008", () -> views.getDialogDataForLdapCertConfigure(baseUri, token, ldapUID(east)));
    }

    @Test
    public void pastedEmptyCertificateIsRejected() throws Exception {
        // An empty pasted certificate has its own key, "Ldaps.0002", apart from the one for
        // unparseable text.
        refused(400, "Ldaps.0002", () -> views.getDialogDataForLdapCertValidate(baseUri, token, json("{'sslCaCert':''}")));
    }

    // F15

    @Test
    public void authorizationDialogListsMapAndGroups() throws Exception {
        create(east, OPEN);
        ldap.editLdapAuthorization(baseUri, token, east.getArrayUID(), ldapUID(east),
                json("{'ldapAuthorizations':[{'authorizationGroup':'edit-map','groupDN':'cn=ops,dc=ex','isAdded':true}]}"), baseUri);
        LdapAuthorizationViewV1 dialog = views.getDialogDataForLdapAuthorization(baseUri, token, ldapUID(east));
        List<LdapAuthorizationMapViewV1> map = dialog.getAuthorizationMapDialogData();
        assertEquals("1 edit-map=cn=ops,dc=ex", map.size() + " " + map.get(0).getAuthorizationGroup() + "=" + map.get(0).getGroupDN());
        // The map holds the one added entry, and eight authorization groups are offered to choose
        // from.
        assertEquals(8, dialog.getAuthorizationGroupDialogData().size());
        // read again: nothing is listed twice
        assertEquals(1, dialog.getAuthorizationMapDialogData().size());
        assertEquals(8, dialog.getAuthorizationGroupDialogData().size());
    }

    @Test
    public void authorizationDialogNeedsTheMapPermission() throws Exception {
        create(east, OPEN);
        String viewer = SessionCommunicator.openSession("viewer", "viewer-pass");
        // A viewer session is refused with 403 for the authorization dialog.
        refused(403, null, () -> views.getDialogDataForLdapAuthorization(baseUri, viewer, ldapUID(east)));
    }

    // F16, F17

    @Test
    public void deleteAndTestDialogsNameSystemAndServer() throws Exception {
        create(west, MSAD);
        LdapDeleteDialogDataViewV1 delete = views.getDialogDataForLdapDelete(baseUri, token, ldapUID(west));
        // Both dialogs show the system and server of west's MSAD configuration.
        assertEquals("west/localhost", delete.getSystemName() + "/" + delete.getLdapServer());
        LdapTestDialogDataViewV1 test = views.getDialogDataForLdapTest(baseUri, token, ldapUID(west));
        assertEquals("west/localhost", test.getSystemName() + "/" + test.getLdapServer());
    }

    @Test
    public void deleteDialogOfAnUnknownUidIsRefused() throws Exception {
        refused(403, "Ldaps.0003", () -> views.getDialogDataForLdapDelete(baseUri, token, "2FF70002AC000EB2:ldap"));
    }

    @Test
    public void testDialogOfAnUnknownUidIsRefused() throws Exception {
        // The test dialog gives the same unknown-UID refusal as the edit and delete dialogs.
        refused(403, "Ldaps.0003", () -> views.getDialogDataForLdapTest(baseUri, token, "2FF70002AC000EB2:ldap"));
    }

    // F18

    @Test
    public void copyDialogListsTheTargets() throws Exception {
        create(east, OPEN);
        LdapCopyConfigDialogDataViewV1 dialog = views.getDialogDataForCopyLdapConfig(baseUri, token, east.getArrayUID());
        // Only west is a target for copying east's configuration; it has no LDAP yet ("No") and is
        // marked eligible.
        assertEquals(1, dialog.getAvailableSystemToReplicateLDAP().size());
        LdapCopyConfigSystemsDetailViewV1 target = dialog.getAvailableSystemToReplicateLDAP().get(0);
        assertEquals("west/" + west.getArrayUID() + "/No/true", target.getSysName() + "/" + target.getSysWWN() + "/"
                + target.getIsLDAPConfigured() + "/" + target.getIsEligibleTarget());
    }

    @Test
    public void copyDialogOfAnUnknownOrUnreachableSourceIsRefused() throws Exception {
        create(east, OPEN);
        // An LDAP UID given in place of a system WWN is refused with "Ldaps.0017"; westie, a super
        // user added on west only, cannot reach east and gets "Errors.SystemNotAccessible".
        refused(403, "Ldaps.0017", () -> views.getDialogDataForCopyLdapConfig(baseUri, token, ldapUID(east)));
        addUser(west, "westie", "westie-pass", TPDStaticRole.SUPER);
        String westie = SessionCommunicator.openSession("westie", "westie-pass");
        refused(403, "Errors.SystemNotAccessible",
                () -> views.getDialogDataForCopyLdapConfig(baseUri, westie, east.getArrayUID()));
    }

    @Test
    public void copyDialogNeedsASourceAndAFittingTarget() throws Exception {
        // Each refusal follows a change in setup: with no configuration on east the key is
        // "Ldaps.0003", with a two-factor configuration it is "Ldaps.0025", a viewer session gets
        // "Ldaps.0018", and solo, a super user added on east only, gets "Ldaps.0019".
        refused(403, "Ldaps.0003", () -> views.getDialogDataForCopyLdapConfig(baseUri, token, east.getArrayUID()));
        create(east, OPEN + TWO_FACTOR);
        refused(403, "Ldaps.0025", () -> views.getDialogDataForCopyLdapConfig(baseUri, token, east.getArrayUID()));
        String viewer = SessionCommunicator.openSession("viewer", "viewer-pass");
        refused(403, "Ldaps.0018", () -> views.getDialogDataForCopyLdapConfig(baseUri, viewer, east.getArrayUID()));
        addUser(east, "solo", "solo-pass", TPDStaticRole.SUPER);
        String solo = SessionCommunicator.openSession("solo", "solo-pass");
        refused(403, "Ldaps.0019", () -> views.getDialogDataForCopyLdapConfig(baseUri, solo, east.getArrayUID()));
    }
}
