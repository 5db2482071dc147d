/*
 * Deletes one or more users, given by UID, across every storage system the session can reach, as
 * one tracked task. execute first runs preDeleteCheck, which fills usersMap with live users from
 * each accessible system and throws before any task starts if a UID is unknown, unauthorized,
 * reserved, has a scheduled task, or matches the session user or an active connection. It then
 * builds the task name from usersMap and passes control to the superclass execute. executeRemove
 * deletes each user on its own system, collects successful UIDs in uidsDeleted and waits for them
 * to disappear, so usersMap must be filled before either step reads it.
 */
package com.hp.tpd.security.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.web.v1.model.session.SessionCredentialsV1;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.util.SecurityUtils;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDUserConnection;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public class DeleteUsersExec extends RemoveOperationExecutor {

    private TPDUserManagerIfc           userManager  =
            TPDApi.getInstance().getUserManager();
    /**
     * UIDs whose removeArrayUser call returned without error; only these are waited on and counted
     * for the multiple-object check.
     */
    private List<String>                uidsDeleted  = new ArrayList<>();
    /**
     * User UID to user, merged from every accessible system; a UID seen on a later system
     * overwrites the earlier entry. Only preDeleteCheck fills it.
     */
    private Map<String, TPDArrayUser>   usersMap     = new HashMap<>();

    public DeleteUsersExec(final URI reqBaseURI, final String sessionToken,
                           final List<String> userUIDs)
            throws BaseException {
        // A fixed "GLOBAL-ALL" value goes where a single system identifier would, because the
        // users may live on different systems; each user's own system is taken later from its
        // getArrayUID.
        super(reqBaseURI, sessionToken, "GLOBAL-ALL", userUIDs);
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {

        // Must run first: it fills usersMap, which the naming below reads, and any failed check
        // throws before a task exists.
        preDeleteCheck();

        String localizedName = null;
        // One UID gives a name such as "Delete user <name>"; any other count, including zero, uses
        // the plural form, so three UIDs give "Delete 3 users".
        if (deleteUIDs.size() == 1) {
            // Never null here, because preDeleteCheck threw for any UID missing from usersMap.
            final TPDArrayUser arrayUser =
                    usersMap.get(deleteUIDs.get(0));
            final String defaultName =
                    String.format("Delete user %s", arrayUser.getName());
            localizedName = ViewUtils.localizedString(
                                                      "OperationTaskName.DELETE_USER",
                                                      defaultName,
                                                      new String[] { arrayUser.getName() });

        } else {
            final String defaultName = String
                    .format("Delete %s users",
                            Integer.toString(deleteUIDs.size()));
            localizedName = ViewUtils.localizedString(
                                                      "OperationTaskName.DELETE_USERS",
                                                      defaultName,
                                                      new String[] {
                                                                    Integer.toString(deleteUIDs.size()) });
        }

        // Three fixed steps plus one per user, so deleting two users allows five steps.
        final int maxSteps = 3 + deleteUIDs.size();

        return super.execute(localizedName, TPDTaskType.USER_OPERATION,
                             maxSteps);

    }

    @Override
    public boolean executeRemove() throws BaseException {

        // Turns false on any missing user, failed delete or failed wait, but the loop still goes
        // on to the remaining users.
        boolean fullSuccess = true;

        for (final String userUID : deleteUIDs) {
            final TPDArrayUser arrayUser = usersMap.get(userUID);

            if (arrayUser != null) {
                // Credentials are set for this user's own system before each delete, since one
                // request can span several systems.
                SessionCommunicator.setSessionCredsInThreadLocal(reqBaseURI,
                                                                 getSessionToken(),
                                                                 arrayUser
                                                                         .getArrayUID());

                if (deleteUser(arrayUser)) {
                    uidsDeleted.add(userUID);

                } else {
                    fullSuccess = false;
                }

            } else {
                // A UID absent from usersMap is recorded on the task as an invalid object and
                // counted as a failure without stopping the loop.
                super.setApplicationTaskInvalidObject(
                                                      ViewUtils.localizedString(
                                                                                "Users.0014",
                                                                                "User not found"));
                fullSuccess = false;
            }
        }

        // Counts only users actually deleted; with three requested and one failing, two remain and
        // multiple is true.
        final boolean multiple = uidsDeleted.size() > 1;
        super.setApplicationTaskCheckIfRemoved(multiple);

        // Any exception while waiting is written to the task and reported through the false result
        // instead of being thrown.
        try {
            super.waitForObjectsToDisappear(uidsDeleted);

        } catch (final Exception e) {
            super.updateApplicationTask(e.getMessage());
            fullSuccess = false;
        }

        return fullSuccess;
    }

    /**
     * Two phases: gather users from every accessible system, then check each requested UID in
     * order; the first failing check throws a BaseException with its HTTP status, so nothing is
     * deleted unless every user passes.
     */
    private void preDeleteCheck() throws BaseException {

        // population the users map
        final Collection<String> arrayUIDs =
                SessionCommunicator.getAccessibleSystems(reqBaseURI,
                                                         getSessionToken());

        for (final String arrayUID : arrayUIDs) {
            final TPDStorageArray stArray =
                    SystemUtil.getStorageArray(arrayUID);

            // Systems SystemUtil cannot resolve are skipped, so their users never reach usersMap
            // and a request for them ends as "User not found" (404).
            if (stArray != null) {
                // Credentials for this system are set before its real-time users are read.
                SessionCommunicator.setSessionCredsInThreadLocal(reqBaseURI,
                                                                 getSessionToken(),
                                                                 arrayUID);

                final List<TPDArrayUser> tpdUsers =
                        userManager.getRealTimeArrayUsers(stArray);

                for (final TPDArrayUser tpdUser : tpdUsers) {
                    usersMap.put(tpdUser.getUID(), tpdUser);
                }
            }
        }

        // validate users exists and the user is authorized to delete them
        for (final String userUID : deleteUIDs) {
            final TPDArrayUser arrayUser = usersMap.get(userUID);

            if (arrayUser == null) {
                throw new BaseException("User not found")
                        .setExtendedErrorMessage("Users.0014")
                        .setHttpStatusCode(HttpServletResponse.SC_NOT_FOUND);

            }

            final String arrayUID = arrayUser.getArrayUID();
            // Authorization for USER_REMOVE is checked on the system that holds this particular
            // user.
            SessionCommunicator.validateOperationAuthorized(reqBaseURI,
                                                            getSessionToken(),
                                                            arrayUID, null,
                                                            TPDOperation.USER_REMOVE);

            if (TPDApi.getInstance().getUserManager()
                    .isReservedUser(arrayUser)) {
                throw new BaseException("User is reserved user").setExtendedErrorMessage("Users.0015",
                                                                                         arrayUser
                                                                                                .getName())
                        .setHttpStatusCode(HttpServletResponse.SC_CONFLICT);
            }

            if (TPDApi.getInstance().getUserManager()
                    .hasScheduledTask(arrayUser)) {
                throw new BaseException("User has scheduled task").setExtendedErrorMessage("Users.0016",
                                                                                           arrayUser
                                                                                                  .getName())
                        .setHttpStatusCode(HttpServletResponse.SC_CONFLICT);
            }

            final SessionCredentialsV1 sessionCredential =
                    SessionCommunicator.getSessionCredentials(reqBaseURI,
                                                              getSessionToken());
            // The match is by name only, so a same-named user on any system is refused as the
            // caller's own login (409).
            if (sessionCredential.getUserName()
                    .equals(arrayUser.getName())) {
                throw new BaseException("User is currently logged in").setExtendedErrorMessage("Users.0017",
                                                                                               arrayUser
                                                                                                      .getName())
                        .setHttpStatusCode(HttpServletResponse.SC_CONFLICT);

            }

            final TPDStorageArray stArray =
                    SystemUtil.getStorageArray(arrayUID);
            final List<TPDUserConnection> tpdConnections =
                    userManager.getCachedUserConnections(stArray);
            // A cached connection with the user's name on that user's system also counts as logged
            // in and gives the same 409 error.
            if (SecurityUtils.getTPDBaseObject(tpdConnections,
                                               arrayUser.getName()) != null) {
                throw new BaseException("User is currently logged in").setExtendedErrorMessage("Users.0017",
                                                                                               arrayUser
                                                                                                      .getName())
                        .setHttpStatusCode(HttpServletResponse.SC_CONFLICT);
            }

        }
    }

    /**
     * Reports the step, sets the command name for the system's version and removes the user; a
     * TPDException is written to the task and turned into false so the caller carries on with
     * other users.
     */
    private boolean deleteUser(final TPDArrayUser arrayUser) {

        final String name = arrayUser.getName();
        final String arrayWWN = arrayUser.getArrayUID();

        final TPDStorageArray stArray =
                SystemUtil.getStorageArray(arrayWWN);

        super.updateApplicationTask(ViewUtils
                .localizedString(
                                 "OperationTaskName.DELETE_USER_ON_SYSTEM",
                                 "Delete user on system",
                                 new String[] {
                                                name,
                                                stArray.getName()
                                 }));

        // The recorded command name depends on the version of the system the user lives on.
        final TPDVersion version = stArray.getVersion();
        super.setApplicationTaskExecCommand(
                                            TPDOperation.USER_REMOVE.getOperationName(version));

        try {
            TPDApi.getInstance().getUserManager()
                    .removeArrayUser(arrayUser);
            return true;

        } catch (final TPDException ex) {
            super.updateApplicationTask(ex.getLocalizedMessage());
            return false;
        }
    }
}
