/*
 * Checks that the domain-set view turns a domain set's member names into domain views on one
 * array. It also checks that a session bound to one domain resolves only the members among its own
 * domains. The @Before step creates three domains on east and a "front-office" domain set holding
 * two of them, so each test starts with that set in place. The arrays, base URI, super-user token
 * and refusal helper come from the fixture.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import static org.junit.Assert.assertEquals;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.ConsoleFixture;
import com.hp.tpd.security.web.v1.model.domain.DomainV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.objset.op.TPDCreateObjectSet;
import com.tpd.inform.data.user.TPDStaticRole;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class DeviceDomainSetViewLogicV1Test extends ConsoleFixture {

    private final DeviceDomainSetViewLogicV1 domainSets = new DeviceDomainSetViewLogicV1();

    @Before
    public void setUpDomainSet() throws Exception {
        TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();
        userManager.createDomain(east, "sales", "sales team", -1);
        userManager.createDomain(east, "hr", "people", 3600);
        userManager.createDomain(east, "ops", "not in the set", -1);
        // The set type is built from the DOMAIN object-set state value, so the created set holds
        // domains rather than hosts or volumes.
        TPDOpXlatType domainSet = TPDOpXlatType.build(BigInteger.valueOf(TPDObjectSetType.DOMAIN.getStateValue()),
                "DOMAIN", "DOMAIN");
        TPDApi.getInstance().getObjectSetManager().createObjectSet(east,
                new TPDCreateObjectSet("front-office", null, domainSet, null, new String[] { "sales", "hr" }));
    }

    @Test
    public void domainSetMembersAreResolvedByName() throws Exception {
        List<String> members = new ArrayList<>();
        for (DomainV1 domain : domainSets.getSetMembers(baseUri, token, east.getArrayUID(), "front-office")) {
            // Each member becomes one string of name, comments, retention and system name, so one
            // list comparison checks every field and the order together.
            members.add(domain.getName() + " " + domain.getComments() + " " + domain.getMaxVolRetention() + " "
                    + domain.getSystemName());
        }
        // Members come back in the order the set lists them, "sales" then "hr", and "ops" is left
        // out; the -1 and 3600 retention values pass through unchanged.
        assertEquals(Arrays.asList("sales sales team -1 east", "hr people 3600 east"), members);
    }

    // A session limited to "sales" reads a set of its own domains; a member outside them is not found.
    @Test
    public void membersOutsideTheSessionsDomainsAreNotFound() throws Exception {
        TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();
        userManager.createArrayUser(east, "clerk", "clerk-pass", false, userManager.getDomain(east, "sales"),
                role(east, TPDStaticRole.EDIT));
        String clerk = SessionCommunicator.openSession("clerk", "clerk-pass");
        TPDApi.getInstance().getObjectSetManager().createObjectSet(east, new TPDCreateObjectSet("desk", null,
                TPDOpXlatType.build(BigInteger.valueOf(TPDObjectSetType.DOMAIN.getStateValue()), "DOMAIN", "DOMAIN"),
                null, new String[] { "sales" }));

        assertEquals("sales", domainSets.getSetMembers(baseUri, clerk, east.getArrayUID(), "desk").get(0).getName());
        // "front-office" also holds "hr", which the clerk's domain does not cover, so the whole
        // lookup is refused rather than returning "sales" alone.
        BaseException e = refused(404, "Errors.NotFound",
                () -> domainSets.getSetMembers(baseUri, clerk, east.getArrayUID(), "front-office"));
        // The error parameters name the kind of object and the member that could not be found.
        assertEquals(Arrays.asList("domain", "hr"), Arrays.asList(e.getExtendedErrorParams()));
    }
}
