package com.hp.tpd.security.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.ConsoleFixture;
import com.hp.tpd.security.web.v1.model.user.UserV1;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DeviceUserLogicV1Test extends ConsoleFixture {

    private final DeviceUserLogicV1 users = new DeviceUserLogicV1();

    private static final String OPERATOR =
            "{'userName':'operator1','password':'operator-pass','domainName':'all','roleName':'edit'}";

    @Test
    public void createdUserIsListedOnItsArray() throws Exception {
        ApplicationTaskResponse task = users.createUser(baseUri, token, east.getArrayUID(), json(OPERATOR));
        assertEquals("FINISHED", task.getState());

        List<String> listed = new ArrayList<>();
        for (UserV1 user : users.getAllUserWrappers(baseUri, token)) {
            listed.add(user.getSystem() + "/" + user.getName() + "/" + user.getUserRole());
        }
        assertTrue(listed.toString(), listed.contains("east/operator1/edit"));
        assertTrue(listed.toString(), !listed.contains("west/operator1/edit"));
    }

    @Test
    public void browseSessionMayNotCreateUsers() throws Exception {
        String viewer = SessionCommunicator.openSession("viewer", "viewer-pass");
        refused(403, null, () -> users.createUser(baseUri, viewer, east.getArrayUID(), json(OPERATOR)));
    }

    @Test
    public void secondCreateOfTheSameNameIsAConflict() throws Exception {
        users.createUser(baseUri, token, east.getArrayUID(), json(OPERATOR));
        refused(409, "Users.0013", () -> users.createUser(baseUri, token, east.getArrayUID(), json(OPERATOR)));
    }
}
