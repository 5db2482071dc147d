/*
 * Changes the LDAP authorization settings of one system as a tracked task. execute checks
 * SET_AUTH_MAP_PARAM permission on the LDAP object, then validateEditLdapAuthorization loads the
 * current LDAP configuration and builds updateConfig from it with the wrapper's changes applied.
 * executeUpdate records the start time, saves updateConfig through editLdapAuthorization and waits
 * for the LDAP object to show the update. ldapConfig and updateConfig are set only during
 * validation, so execute must come before executeUpdate.
 */
package com.hp.tpd.security.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.web.v1.wrappers.ldap.LdapAuthorizationEditWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.ldap.op.TPDUpdateLdapConfig;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.Arrays;
import java.util.Calendar;

import javax.servlet.http.HttpServletResponse;

@SuppressWarnings("unused")
public class EditLdapAuthorizationExec extends UpdateOperationExecutor {

    private TPDUserManagerIfc               userManager =
            TPDApi.getInstance().getUserManager();
    private final static Logger logger =
            Logger.getLogger(EditLdapAuthorizationExec.class);
    private String                          ldapUID =
            null;
    private LdapAuthorizationEditWrapperV1  ldapAuthEditWrapper =
            null;
    private TPDLdapConfig ldapConfig = null;
    private TPDUpdateLdapConfig updateConfig = null;

    private String systemName = null;

    public EditLdapAuthorizationExec(final URI reqBaseURI, final String sessionToken,
                                     final String systemWWN, final String ldapUID,
                                     final LdapAuthorizationEditWrapperV1 ldapAuthEditWrapper)
            throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.ldapUID = ldapUID;
        this.ldapAuthEditWrapper = ldapAuthEditWrapper;
        // The system's display name is read once here and later used in the step message.
        this.systemName = TPDApi.getInstance().getArrayName(systemWWN);
    }

    /**
     * Holds the configuration loaded during validation; null until execute has run that step.
     */
    public TPDLdapConfig getLdapConfig() {
        return ldapConfig;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {

        // Permission is checked before anything is read, so an unauthorized caller never reaches
        // the LDAP configuration.
        SessionCommunicator.checkUserPermissions(reqBaseURI,
                                                 getSessionToken(),
                                                 systemWWN,
                                                 null,
                                                 Arrays.asList(ldapUID),
                                                 TPDOperation.SET_AUTH_MAP_PARAM);

        validateEditLdapAuthorization();

        String localizedName = ViewUtils.localizedString(
                                                  "OperationTaskName.EDIT_LDAP_AUTHORIZATION",
                                                  "Update authorization");

        // Fixed step count for this update.
        final int maxSteps = 6;

        final TPDBaseObject object = userManager.getObject(ldapUID);

        return super.execute(localizedName, TPDTaskType.USER_OPERATION,
                             maxSteps, object);
    }

    @Override
    public void executeUpdate() throws Exception {

        // Taken before the save so the wait looks for a change newer than this moment.
        final Calendar execTime = Calendar.getInstance();

        editLdapAuthorization();
        waitForObjectToUpdate(ldapUID, execTime);
    }

    private void validateEditLdapAuthorization() throws BaseException {

        try {
            ldapConfig = userManager.getLdapConfig(array);
            // A missing configuration, or one with null or empty params, leaves nothing to edit
            // and is reported as a 409 conflict.
            if (ldapConfig == null || ldapConfig.getParams() == null
                        || ldapConfig.getParams().isEmpty()) {
                throw new BaseException("LDAP configuration not found", HttpServletResponse.SC_CONFLICT)
                        .setExtendedErrorMessage("Ldaps.0003");
            }

            // Build the update LDAP config object
            updateConfig = new TPDUpdateLdapConfig(ldapConfig);
            // updateConfig starts as a copy built from the current configuration and the wrapper
            // then applies the requested authorization changes to it.
            ldapAuthEditWrapper.updateLdapAuthorizations(updateConfig);
        } catch (final TPDException ex) {
            // Wrapping the TPDException keeps execute's contract of throwing only BaseException.
            throw new BaseException(ex);
        }
    }

    /**
     * The actual edit of the LDAP authorizations
     */
    private void editLdapAuthorization() throws TPDException {

        try {
            super.updateApplicationTask(ViewUtils.localizedString(
                                                                  "OperationTaskName.EDIT_SYSTEM_LDAP_AUTHORIZATION",
                                                                  "Updating LDAP authorisation on system",
                                                                  new String[] { systemName }));

            // Retrieve the version of this array to use the correct command
            super.setApplicationTaskExecCommand(TPDOperation.SET_AUTH_PARAM
                                                        .getOperationName(array.getVersion()));

            // A TPDException here is recorded on the task and rethrown, so executeUpdate skips the
            // wait.
            userManager.saveLdapConfig(array, updateConfig);

            // Reached only after saveLdapConfig returned normally, so the update check is never
            // armed for a failed save.
            super.setApplicationTaskCheckIfUpdated();

        } catch (final TPDException ex) {
            super.updateApplicationTask(ex.getLocalizedMessage());
            throw ex;
        }
    }
}
