/*
 * Handles storage-system user operations. Reads go through a GetUserApiObjects helper built with
 * the session token on each call. Creating users first groups the requested authorizations by
 * system WWN. A request for one system runs CreateSystemUserExec, and a request for several runs
 * CreateUsersController. createUser turns a single-system request into the same multi-user wrapper
 * so it can reuse CreateSystemUserExec. Edit and delete hand their inputs straight to executors.
 */
package com.hp.tpd.security.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.security.logic.interfaces.UserLogic;
import com.hp.tpd.security.logic.tpd.executors.CreateSystemUserExec;
import com.hp.tpd.security.logic.tpd.executors.DeleteUsersExec;
import com.hp.tpd.security.logic.tpd.executors.EditUserExec;
import com.hp.tpd.security.logic.tpd.executors.user.CreateUsersController;
import com.hp.tpd.security.web.v1.model.user.UserAuthorizationV1;
import com.hp.tpd.security.web.v1.model.user.UserCreateV1;
import com.hp.tpd.security.web.v1.model.user.UserEditV1;
import com.hp.tpd.security.web.v1.model.user.UserV1;
import com.hp.tpd.security.web.v1.model.user.UsersCreateV1;
import com.hp.tpd.security.web.v1.wrappers.user.UserAuthorizationWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.user.UserCreateWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.user.UserEditWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.user.UsersCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.user.TPDArrayUser;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of the Storage System User logic interface.
 */
public class DeviceUserLogicV1 implements UserLogic {

    /**
     * Fetched from the TPD API singleton once, when each instance is constructed.
     */
    TPDUserManagerIfc tpdUserManager = TPDApi.getInstance().getUserManager();

    @Override
    public List<UserV1> getAllUserWrappers(final URI reqBaseURI, final String sessionToken) throws BaseException {
        return getApiObjects(sessionToken).getWrappers(reqBaseURI, sessionToken);
    }

    @Override
    public ApplicationTaskResponse createUsers(URI reqBaseURI, String sessionToken, JsonActionParameters<UsersCreateV1> parameters)
            throws BaseException {

        UsersCreateWrapperV1 usersCreateWrapper = parameters.convert(UsersCreateWrapperV1.class);
        // The map has one key per distinct system WWN among the non-null authorizations.
        Map<String, List<UserAuthorizationV1>> arrayAuthorizationMap = getArrayAuthorizationMap(usersCreateWrapper.getAuthorization());
        UserOperationExecutor exec = null;
        // Example: two authorizations both for system X give one key, so CreateSystemUserExec runs
        // for X with the full wrapper. Authorizations for X and Y give two keys and go to the
        // controller. An empty authorization list gives size 0, which also goes to the controller.
        if (arrayAuthorizationMap.size() == 1) {
            Set<String> keys = arrayAuthorizationMap.keySet();
            // The loop only picks out the single key. The break makes sure one executor is built.
            for (String systemWWN : keys) {
                exec = new CreateSystemUserExec(reqBaseURI, sessionToken, null,
                        systemWWN, usersCreateWrapper);
                break;
            }

        } else {
            exec = new CreateUsersController(reqBaseURI, sessionToken, usersCreateWrapper, arrayAuthorizationMap);
        }

        return exec.execute();
    }

    @Override
    public UserV1 getUserWrapperByUID(URI reqBaseURI, String sessionToken, String userUID) throws BaseException {
        return getApiObjects(sessionToken).getWrapperWithUID(reqBaseURI, sessionToken, userUID);
    }

    @Override
    public List<UserV1> getUserWrappers(URI reqBaseURI, String sessionToken, String systemWWN)
            throws BaseException {
        return getApiObjects(sessionToken).getWrappers(reqBaseURI, sessionToken, systemWWN);
    }

    @Override
    public ApplicationTaskResponse createUser(URI reqBaseURI, String sessionToken, String systemWWN,
            JsonActionParameters<UserCreateV1> parameters) throws BaseException {
        UserCreateWrapperV1 userCreateWrapper = parameters.convert(UserCreateWrapperV1.class);
        // The single-user body is reshaped into the multi-user form. Name and password are copied
        // over, and a one-entry authorization list is built from the path's system WWN and the
        // body's domain and role.
        UsersCreateWrapperV1 usersCreateWrapper = new UsersCreateWrapperV1();
        usersCreateWrapper.setUserName(userCreateWrapper.getUserName());
        usersCreateWrapper.setPassword(userCreateWrapper.getPassword());
        List<UserAuthorizationWrapperV1> authorizations = new ArrayList<>();
        UserAuthorizationWrapperV1 authorization = new UserAuthorizationWrapperV1();
        authorization.setSystemWWN(systemWWN);
        authorization.setDomainName(userCreateWrapper.getDomainName());
        authorization.setRoleName(userCreateWrapper.getRoleName());
        authorizations.add(authorization);
        usersCreateWrapper.setAuthorization(authorizations);
        UserOperationExecutor executor = new CreateSystemUserExec(reqBaseURI, sessionToken, null, systemWWN,
                usersCreateWrapper);
        return executor.execute();
    }

    @Override
    public UserV1 getUserWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String userUID) throws BaseException {
        return getApiObjects(sessionToken).getWrapper(reqBaseURI, sessionToken, systemWWN, userUID);
    }

    @Override
    public ApplicationTaskResponse editUser(URI reqBaseURI, String sessionToken, String systemWWN, String userUID,
            JsonActionParameters<UserEditV1> parameters) throws BaseException {
        UserEditWrapperV1 userEditWrapper = parameters.convert(UserEditWrapperV1.class);
        EditUserExec exec = new EditUserExec(reqBaseURI, sessionToken, systemWWN, userUID, userEditWrapper);
        return exec.execute();
    }

    @Override
    public ApplicationTaskResponse deleteUsers(URI reqBaseURI, String sessionToken, List<String> userUIDs) throws BaseException {
        DeleteUsersExec exec = new DeleteUsersExec(reqBaseURI, sessionToken, userUIDs);
        return exec.execute();
    }

    private GetApiObjects<UserV1, TPDArrayUser> getApiObjects(String sessionToken) {
        return new GetUserApiObjects(sessionToken);
    }

    private Map<String, List<UserAuthorizationV1>> getArrayAuthorizationMap(List<UserAuthorizationWrapperV1> authorizationList) {
        // The anonymous HashMap subclass fills itself in an instance initializer. Null entries are
        // skipped. Entries with the same WWN are appended in list order. A null WWN becomes a key
        // like any other, since HashMap allows null keys.
        return new HashMap<String, List<UserAuthorizationV1>>() {{
            for (UserAuthorizationWrapperV1 authorization : authorizationList) {
                if (authorization != null) {
                    String arrayUID = authorization.getSystemWWN();
                    if (!this.containsKey(arrayUID)) {
                        this.put(arrayUID, new ArrayList<UserAuthorizationV1>());
                    }
                    this.get(arrayUID).add(authorization);
                }
            }
        }};
    }
}
