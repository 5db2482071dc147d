/*
 * Builds a small working setup through the TPDApi singleton and then drives the user logic through
 * it. addArray registers each storage array and gives it an admin user with the SUPER role and a
 * viewer user with the BROWSE role. openSession then uses the admin name and password that
 * addArray gave both arrays, so it runs after both arrays are added. The returned token and the
 * base URI go into every DeviceUserLogicV1 call. The logic module is picked from the module list
 * by its position.
 */
package example;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.logic.tpd.DeviceDomainLogicV1;
import com.hp.tpd.security.logic.tpd.DeviceFederationLogicV1;
import com.hp.tpd.security.logic.tpd.DeviceFileServiceLogicV1;
import com.hp.tpd.security.logic.tpd.DeviceLdapConfigLogicV1;
import com.hp.tpd.security.logic.tpd.DeviceUserConnectionLogicV1;
import com.hp.tpd.security.logic.tpd.DeviceUserLogicV1;
import com.hp.tpd.security.logic.tpd.DeviceUserRoleLogicV1;
import com.hp.tpd.security.logic.tpd.UserSessionsCountValidator;
import com.hp.tpd.security.uiview.logic.tpd.DeviceConnectionViewLogicV1;
import com.hp.tpd.security.uiview.logic.tpd.DeviceDomainSetViewLogicV1;
import com.hp.tpd.security.uiview.logic.tpd.DeviceDomainViewLogicV1;
import com.hp.tpd.security.uiview.logic.tpd.DeviceLdapConfigViewLogicV1;
import com.hp.tpd.security.uiview.logic.tpd.DeviceOverviewLogicV1;
import com.hp.tpd.security.uiview.logic.tpd.DeviceRoleViewLogicV1;
import com.hp.tpd.security.uiview.logic.tpd.DeviceUserViewLogicV1;
import com.hp.tpd.security.web.v1.model.user.UserV1;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.user.TPDStaticRole;
import com.tpd.inform.data.user.TPDUserRole;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

/**
 * The console's part: registers two arrays, opens a session, creates the logic modules, creates a user
 * and lists the users, then schedules the session-count alert job.
 */
public class ConsoleExample {

    public static void main(String[] args) throws Exception {
        // Only east is kept, because it is the target of createUser below; west is added so the
        // user listing spans two systems.
        TPDStorageArray east = addArray("2FF70002AC000EA1", "east", "3.3.1");
        addArray("2FF70002AC000EB2", "west", "3.2.2");

        URI baseUri = URI.create("https://localhost:8443/api/v1/");
        // The token returned here is the session argument for every logic call below.
        String token = SessionCommunicator.openSession("admin", "admin-pass");

        // Order matters here, because main reaches DeviceUserLogicV1 by its index; inserting or
        // moving an entry before it breaks the cast below.
        List<LogicModule> modules = Arrays.asList(new DeviceDomainLogicV1(), new DeviceFederationLogicV1(),
                new DeviceFileServiceLogicV1(), new DeviceLdapConfigLogicV1(), new DeviceUserConnectionLogicV1(),
                new DeviceUserLogicV1(), new DeviceUserRoleLogicV1(), new DeviceConnectionViewLogicV1(),
                new DeviceDomainSetViewLogicV1(), new DeviceDomainViewLogicV1(), new DeviceLdapConfigViewLogicV1(),
                new DeviceOverviewLogicV1(), new DeviceRoleViewLogicV1(), new DeviceUserViewLogicV1());
        // Prints 14, the number of entries in the list above.
        System.out.println(modules.size() + " logic modules");

        // Index 5 is the sixth entry, DeviceUserLogicV1; a different module at that position makes
        // this cast throw ClassCastException.
        DeviceUserLogicV1 users = (DeviceUserLogicV1) modules.get(5);
        // JSON create body giving the new user's name, password, domain name and role name on the
        // target array.
        String body = "{\"userName\":\"operator1\",\"password\":\"operator-pass\",\"domainName\":\"all\","
                + "\"roleName\":\"edit\"}";
        // The user is created on east only, addressed by its array UID; the returned task carries
        // a name, a state and its messages.
        ApplicationTaskResponse task = users.createUser(baseUri, token, east.getArrayUID(),
                new JsonActionParameters<>(body));
        System.out.println("task " + task.getName() + ": " + task.getState() + " " + task.getMessages());

        // Prints one line for each user wrapper the logic returns for this session, with its
        // system, name, domain and role.
        for (UserV1 user : users.getAllUserWrappers(baseUri, token)) {
            System.out.println(user.getSystem() + " " + user.getName() + " " + user.getDomain() + " "
                    + user.getUserRole());
        }

        // getInstance hands back the shared validator; the interval and units printed are the ones
        // that instance holds after start.
        UserSessionsCountValidator validator = UserSessionsCountValidator.getInstance();
        validator.start();
        System.out.println("session-count alerts every " + validator.getInterval() + " " + validator.getIntervalUnits());
    }

    /**
     * The array is added to TPDApi before its two users are created, and the same user names go on
     * every array this helper builds.
     */
    private static TPDStorageArray addArray(String wwn, String name, String version) throws Exception {
        TPDStorageArray array = new TPDStorageArray(wwn, name, version);
        TPDApi.getInstance().addStorageArray(array);
        TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();
        userManager.createArrayUser(array, "admin", "admin-pass", false, null, role(array, TPDStaticRole.SUPER));
        userManager.createArrayUser(array, "viewer", "viewer-pass", false, null, role(array, TPDStaticRole.BROWSE));
        return array;
    }

    /**
     * Scans the array's roles for the first whose name equals the static role's toString.
     */
    private static TPDUserRole role(TPDStorageArray array, TPDStaticRole staticRole) {
        for (TPDUserRole role : TPDApi.getInstance().getUserManager().getUserRoles(array)) {
            if (role.getName().equals(staticRole.toString())) {
                return role;
            }
        }
        // No role of that name gives null, which addArray passes on to createArrayUser unchanged.
        return null;
    }
}
