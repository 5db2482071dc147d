/*
 * Creates one user on several storage systems, each with its own set of authorizations, as a
 * single parallel application task. The constructor keeps the request wrapper, which holds the
 * user name and password, and a map from array UID to the authorizations for that array. The
 * `executeTasks` override builds one `CreateSystemUserExec` per map entry. Each executor gets a
 * fresh wrapper that combines the shared credentials with only that array's authorizations, and
 * the whole list goes to the parent's `executeParallel`. The `execute` override sizes the task
 * name and step budget by the number of map entries.
 */
package com.hp.tpd.security.logic.tpd.executors.user;

import com.hp.tpd.automation.intercomm.ApplicationTaskDefaultActions;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ParallelOperationController;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.security.logic.tpd.executors.CreateSystemUserExec;
import com.hp.tpd.security.web.v1.model.user.UserAuthorizationV1;
import com.hp.tpd.security.web.v1.wrappers.user.UserAuthorizationWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.user.UsersCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateUsersController extends ParallelOperationController {

    /**
     * Each key is the array UID handed to one executor, so the number of keys is the number of
     * systems in both the task name and the step budget.
     */
    private Map<String, List<UserAuthorizationV1>> arrayUid2authorization = null;
    private UsersCreateWrapperV1 usersCreateWrapper = null;

    public CreateUsersController(URI reqBaseURI, String sessionToken,
            UsersCreateWrapperV1 usersCreateWrapper,
            Map<String, List<UserAuthorizationV1>> arrayUid2authorization) throws BaseException {

        super(reqBaseURI, sessionToken);

        this.arrayUid2authorization = arrayUid2authorization;
        this.usersCreateWrapper = usersCreateWrapper;
    }

    @Override
    protected boolean executeTasks() throws Exception {

        List<UserOperationExecutor> executors = new ArrayList<>();

        for (Map.Entry<String, List<UserAuthorizationV1>> entry : arrayUid2authorization.entrySet()) {
            // A new wrapper per entry keeps one array's authorization list from being shared with
            // or overwritten by another array's executor. Only the name and password are copied
            // over from the request.
            UsersCreateWrapperV1 usersCreateObj = new UsersCreateWrapperV1();
            usersCreateObj.setPassword(usersCreateWrapper.getPassword());
            usersCreateObj.setUserName(usersCreateWrapper.getUserName());
            List<UserAuthorizationWrapperV1> authList =
                    new ArrayList<UserAuthorizationWrapperV1>();
            for (UserAuthorizationV1 auth : entry.getValue()) {
                // The cast requires every authorization in the map to actually be a
                // `UserAuthorizationWrapperV1`; any other `UserAuthorizationV1` implementation
                // throws `ClassCastException` and aborts building the executors.
                UserAuthorizationWrapperV1 authorization = (UserAuthorizationWrapperV1) auth;
                authList.add(authorization);
            }
            usersCreateObj.setAuthorization(authList);
            // The map key becomes the target system of this executor, and all executors share the
            // parent's task UID.
            CreateSystemUserExec executor = new CreateSystemUserExec(getReqBaseURI(),
                    getSessionToken(), getTaskUID(), entry.getKey(), usersCreateObj);
            executors.add(executor);
        }
        return super.executeParallel(executors);
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {

        // Create localized name for task
        int systemsCount = arrayUid2authorization.size();
        String defaultName = String.format("Create users on %d system(s)", systemsCount);
        String localizedName = ViewUtils.localizedString("OperationTaskName.CREATE_USERS_CTRL",
                defaultName, systemsCount);
        int maxsteps = 0;

        // Exit if process is configured to run in parallel
        if (!super.isConsecutive()) {

            maxsteps = 4;
            return super.execute(localizedName, maxsteps,
                    new ApplicationTaskDefaultActions(false, false, true));
        }

        // Otherwise add actual executor tasks number
        maxsteps = 2 + (arrayUid2authorization.size() * 2);

        return super.execute(localizedName, maxsteps,
                new ApplicationTaskDefaultActions(true, true, true));
    }
}
