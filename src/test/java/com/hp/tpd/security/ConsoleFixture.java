/*
 * Sets up the starting state for each test. setUpArrays empties TPDApi, adds the east and west
 * arrays with an admin and a viewer each, and opens an admin session whose token the subclasses
 * pass to the logic. json and refused shorten request bodies and checks for expected failures.
 */
package com.hp.tpd.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.user.TPDStaticRole;
import com.tpd.inform.data.user.TPDUserRole;

import java.net.URI;

import org.junit.Before;

/**
 * The console's part, as the example does it: two arrays, each with a super user and a browse user, and a
 * session of the super user.
 */
public abstract class ConsoleFixture {

    /**
     * Lets refused take a lambda that throws checked exceptions.
     */
    protected interface Call {
        void run() throws Exception;
    }

    protected final URI baseUri = URI.create("https://localhost:8443/api/v1/");
    protected TPDStorageArray east;
    protected TPDStorageArray west;
    protected String token;

    @Before
    public void setUpArrays() throws Exception {
        // Clearing first keeps arrays, users and domains from an earlier test out of this one.
        TPDApi.getInstance().clear();
        east = addArray("2FF70002AC000EA1", "east", "3.3.1");
        west = addArray("2FF70002AC000EB2", "west", "3.2.2");
        // Opened after both arrays have their users, with the admin name and password addArray
        // gave them.
        token = SessionCommunicator.openSession("admin", "admin-pass");
    }

    protected TPDStorageArray addArray(String wwn, String name, String version) throws Exception {
        TPDStorageArray array = new TPDStorageArray(wwn, name, version);
        TPDApi.getInstance().addStorageArray(array);
        addUser(array, "admin", "admin-pass", TPDStaticRole.SUPER);
        addUser(array, "viewer", "viewer-pass", TPDStaticRole.BROWSE);
        return array;
    }

    protected void addUser(TPDStorageArray array, String name, String password, TPDStaticRole role)
            throws Exception {
        TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();
        userManager.createArrayUser(array, name, password, false, null, role(array, role));
    }

    /**
     * Returns the first role whose name equals the static role's toString, or null if none
     * matches.
     */
    protected static TPDUserRole role(TPDStorageArray array, TPDStaticRole staticRole) {
        for (TPDUserRole role : TPDApi.getInstance().getUserManager().getUserRoles(array)) {
            if (role.getName().equals(staticRole.toString())) {
                return role;
            }
        }
        return null;
    }

    protected static <T> JsonActionParameters<T> json(String body) {
        // Swaps single quotes for double quotes so bodies need no escaping: {'a':'b'} becomes
        // {"a":"b"}; an apostrophe inside a value is swapped too.
        return new JsonActionParameters<>(body.replace('\'', '"'));
    }

    protected static BaseException refused(int status, String key, Call call) throws Exception {
        try {
            call.run();
        } catch (BaseException e) {
            assertEquals(e.getMessage(), status, e.getHttpStatusCode());
            // A null key skips the error-key check, for refusals whose key the test does not fix.
            if (key != null) {
                assertEquals(key, e.getExtendedErrorKey());
            }
            return e;
        }
        // Reached only when the call returned normally; fail throws, so the null return is never
        // seen.
        fail("expected " + status + " " + key);
        return null;
    }
}
