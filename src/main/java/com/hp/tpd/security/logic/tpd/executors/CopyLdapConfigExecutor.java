package com.hp.tpd.security.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFeature;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.op.TPDBaseOp;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.ldap.op.TPDUpdateLdapConfig;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;

import javax.servlet.http.HttpServletResponse;

/**
 * Copies the LDAP configuration of one system onto another. When a service account password is
 * given, it also sets that password on the source.
 */
public class CopyLdapConfigExecutor extends CreateOperationExecutor {

    public static final Logger logger = Logger.getLogger(CopyLdapConfigExecutor.class);

    private TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();

    private final String srcSystemWWN;

    private final String destSystemWWN;

    private TPDLdapConfig srcConfig;

    private TPDUpdateLdapConfig updateLdapConfig;

    private TPDStorageArray srcArray;

    private TPDStorageArray destArray;

    private String ldapServiceAccountPassword;

    public CopyLdapConfigExecutor(final URI uriBaseURI, String sessionToken, String srcSystemWWN,
            String destSystemWWN, String ldapServiceAccountPassword) throws BaseException {
        // The base task is keyed to the destination WWN. The source WWN is kept only in this
        // class's fields.
        super(uriBaseURI, sessionToken, destSystemWWN, TPDNotificationSubType.LDAP_CONFIG);
        this.srcSystemWWN = srcSystemWWN;
        this.destSystemWWN = destSystemWWN;
        this.ldapServiceAccountPassword = ldapServiceAccountPassword;

        //
        // One more thing to check - system cannot copy to itself
        //
        if (srcSystemWWN.equals(destSystemWWN)) {
            // The super constructor has already run by the time this is thrown. A null
            // srcSystemWWN fails on equals with a NullPointerException instead of this error.
            throw new BaseException("LDAP configuration may not be copied to itself")
                    .setExtendedErrorMessage(
                            new ExtendedErrorMessage("LDAP configuration may not be copied to itself", new String[] {
                                    "Ldaps.0012" }));
        }

    }

    /**
     * Same as the other constructor, but the task is created under parentTaskUID.
     */
    public CopyLdapConfigExecutor(final URI uriBaseURI, String sessionToken, String parentTaskUID,
            String srcSystemWWN, String destSystemWWN, String ldapServiceAccountPassword)
            throws BaseException {
        super(parentTaskUID, uriBaseURI, sessionToken, destSystemWWN, TPDNotificationSubType.LDAP_CONFIG);
        this.srcSystemWWN = srcSystemWWN;
        this.destSystemWWN = destSystemWWN;
        this.ldapServiceAccountPassword = ldapServiceAccountPassword;

        //
        // One more thing to check - src system cannot copy to itself
        //
        if (srcSystemWWN.equals(destSystemWWN)) {
            throw new BaseException("LDAP configuration may not be copied to itself")
                    .setExtendedErrorMessage(
                            new ExtendedErrorMessage("LDAP configuration may not be copied to itself", new String[] {
                                    "Ldaps.0012" }));
        }

    }

    /**
     * main implementation executing the interface - return a useful structure with the response
     * details
     */
    @Override
    public ApplicationTaskResponse execute() throws BaseException {

        // The destination is always written, so it is always checked. The source needs the same
        // check only when a password will be written to it.
        SessionCommunicator.validateOperationAuthorized(
                reqBaseURI,
                getSessionToken(),
                systemWWN,
                null,
                TPDOperation.SET_LDAP_CONFIG);

        //
        // The service account password is also written to the source system
        //
        if (ldapServiceAccountPassword != null) {
            SessionCommunicator.validateOperationAuthorized(
                    reqBaseURI,
                    getSessionToken(),
                    srcSystemWWN,
                    null,
                    TPDOperation.SET_LDAP_CONFIG);
        }

        //
        // The source is read, so it must be one of the session's systems
        //
        if (!SessionCommunicator.getAccessibleSystems(reqBaseURI, getSessionToken()).contains(srcSystemWWN)) {
            throw new BaseException("Invalid input parameter for source array")
                    .setExtendedErrorMessage(
                            new ExtendedErrorMessage("Invalid input parameter for source array", new String[] {
                                    "Ldaps.0017" }))
                    .setHttpStatusCode(HttpServletResponse.SC_FORBIDDEN);
        }

        try {

            //
            // Get the source array and make sure it has an LDAP configuration
            //

            srcArray = TPDApi.getStorageArrayByUID(srcSystemWWN);
            destArray = TPDApi.getStorageArrayByUID(destSystemWWN);

            srcConfig = TPDApi.getInstance().getUserManager().getLdapConfig(srcArray);

            if (srcConfig == null) {
                // BaseException is not a TPDException, so this escapes the catch below unwrapped.
                throw new BaseException("Source array does not have an LDAP configuration");
            }

            //
            // Create the updatable LDAP configuration object which is used to create a new
            // LDAP configuration on the destination array
            //
            updateLdapConfig = new TPDUpdateLdapConfig(srcConfig);

            //
            // If the target system does not have 2FA then remove all the 2FA service account
            // fields information
            //
            if (!TPDFeature.TWOFACTOR_AUTH.isEnabled(destArray.getArrayUID())) {
                // When the destination lacks 2FA, a supplied password is left out of the copy, but
                // executeCreate still writes it to the source.
                updateLdapConfig.setServiceUserName(null);
                updateLdapConfig.setServicePassword(null);
                updateLdapConfig.setCACCertField(null);
                updateLdapConfig.setCACCertObjectAttr(null);
            }
            //
            // If the LDAP service account password is provided, then update the clone LDAP
            // configuration data
            else if (ldapServiceAccountPassword != null) {
                // Only the copy gets the new password here. The source is updated separately in
                // executeCreate.
                updateLdapConfig.setServicePassword(ldapServiceAccountPassword);
            }

            //
            // Ensure all fields are written through to the destination
            //
            updateLdapConfig.setAllDirty();

            String defaultName = String.format("Copy LDAP config from (%s) to (%s)",
                    srcArray.getName(),
                    destArray.getName());

            // Step budget for the task: 5 for the copy alone, or 8 when the source password update
            // also runs.
            int numSteps = 5;

            if (ldapServiceAccountPassword != null) {
                numSteps += 3;
            }

            return super.execute(
                    ViewUtils.localizedString("OperationTaskName.COPY_LDAP_TO", defaultName, new String[] {
                            srcArray.getName(), destArray.getName() }),
                    TPDTaskType.USER_OPERATION,
                    numSteps);

        } catch (TPDException ex) {
            // Library errors are rethrown as BaseException, the only checked type execute
            // declares.
            throw new BaseException(ex);
        }
    }

    /**
     * The destination is written before the source. If saving the copy throws, the source password
     * is never changed.
     */
    @Override
    protected void executeCreate() throws Exception {

        //
        // Create/overwrite copied configuration on the destination system
        //
        saveCopiedConfig();

        //
        // Separately update the service account password on the source system
        //
        if (ldapServiceAccountPassword != null) {
            updateSourceConfigServiceAccountPassword();
        }
    }

    private void saveCopiedConfig() throws Exception {

        super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.CREATE_SYSTEM_LDAP",
                "Configuring LDAP on system...", new String[] { array.getName() }));

        super.setApplicationTaskExecCommand(
                TPDOperation.SET_AUTH_PARAM.getOperationName(array.getVersion()));

        TPDApi.getInstance().getUserManager().saveLdapConfig(array, updateLdapConfig);

        // Does not return until the real config object is present. The source update runs only
        // after this.
        super.waitForRealSINGLEObjectToAppear(TPDLdapConfig.class);

    }

    private void updateSourceConfigServiceAccountPassword() throws Exception {

        super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.EDIT_SYSTEM_LDAP",
                "Updating LDAP on system...", new String[] { srcArray.getName() }));

        //
        // Create the updatable LDAP configuration object which is used to set the new
        // service account password to the source array
        //
        TPDUpdateLdapConfig updateSrcLdapConfig = new TPDUpdateLdapConfig();

        updateSrcLdapConfig.setServicePassword(ldapServiceAccountPassword);

        super.setApplicationTaskExecCommand(
                TPDOperation.SET_AUTH_PARAM.getOperationName(srcArray.getVersion()));

        // Unlike the destination save, no wait for a real object follows this call.
        TPDApi.getInstance().getUserManager().saveLdapConfig(srcArray, updateSrcLdapConfig);
    }

    protected void createShadowObjects() throws BaseException {

        // Create a shadow LDAP configuration
        TPDLdapConfig shadowObject = new TPDLdapConfig();

        super.initShadowObject(new TPDBaseOp(updateLdapConfig.getLdapServerHostName()),
                updateLdapConfig.getDomain(), shadowObject);

        updateLdapConfig.setShadowObject(true);

        shadowObject.setParams(updateLdapConfig.getParams());

        TPDUidUtil.setUID(super.getSystemWWN(), shadowObject);

        // If the data store already holds a TPDLdapConfig under the shadow's UID, that entry is
        // removed here.
        if (TPDDataStore.getInstance().contains(shadowObject.getClass(), shadowObject.getUID())) {
            TPDDataStore.getInstance().remove(TPDLdapConfig.class, shadowObject.getUID());
        }

    }

    /**
     * Build the shadow object URI with the passed parameters
     */
    @Override
    protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {
        String pluginName = "security";
        String serviceName = "ldapviewservice";
        String relLinkName = "ldap";
        return super.buildShadowObjectURI(
                pluginName,
                serviceName,
                relLinkName,
                shadowObject.getArrayUID(),
                shadowObject.getUID());
    }

    /**
     * Perform additional work once the real objects have been created
     */
    @Override
    protected void shadowObjectsExtraAfterCreate() {

    }

    /**
     * Perform additional work prior to removing shadow objects that will not be removed as a result
     * of the shadow object remove call.
     */
    @Override
    protected void shadowObjectsExtraBeforeRemove() {

    }

    /**
     * Gets the list of objects that need to be present in the cache in order for an operation to be
     * successful. The names in this list will be returned by getName on the object.
     */
    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        CacheValidationParams validationParams = new CacheValidationParams(this);

        // Both the array UID and the LDAP server name must be present in the cache for the wait to
        // succeed.
        validationParams.objectNames.add(updateLdapConfig.getArrayUID());
        validationParams.objectNames.add(updateLdapConfig.getLdapServer());
        return validationParams;
    }

}
