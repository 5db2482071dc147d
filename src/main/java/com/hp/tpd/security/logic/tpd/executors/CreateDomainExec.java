/*
 * Creates a user domain on one storage system as a tracked application task. execute first runs
 * preCreateCheck over every system listed in the wrapper, then passes a localized task name and a
 * step count to the inherited executor. executeCreate sends the create through the user manager
 * and waits for the real domain. createShadowObjects, buildShadowObjectURI and
 * getWaitForObjectValidationParams give the inherited executor the placeholder domain, its URI and
 * the names to wait for. The wrapper holds all request data, and systemWWN names the single system
 * the domain is created on.
 */
package com.hp.tpd.security.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.util.SecurityUtils;
import com.hp.tpd.security.web.v1.wrappers.domain.DomainsCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDConstant;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.datastore.immutable.IList;

import org.apache.http.HttpStatus;

import java.net.URI;
import java.util.List;

public class CreateDomainExec extends CreateOperationExecutor {

    private TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();

    private DomainsCreateWrapperV1 domainsCreateWrapper = null;

    /**
     * Target system for the create, set by every constructor: either the first WWN in the wrapper
     * or an explicit argument.
     */
    private String systemWWN = null;

    public CreateDomainExec(final URI reqBaseURI, String sessionToken,
            DomainsCreateWrapperV1 domainsCreateWrapper) throws BaseException {
        // The wrapper's system list must be non-empty here, because get(0) runs before
        // preCreateCheck can report Domains.0002.
        super(
                reqBaseURI,
                sessionToken,
                domainsCreateWrapper.getSystemWWNs().get(0),
                TPDNotificationSubType.USER_DOMAIN);

        this.domainsCreateWrapper = domainsCreateWrapper;
        systemWWN = domainsCreateWrapper.getSystemWWNs().get(0);
    }

    public CreateDomainExec(final URI reqBaseURI, String sessionToken,
            DomainsCreateWrapperV1 domainsCreateWrapper, String systemWWN) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN, TPDNotificationSubType.USER_DOMAIN);
        this.domainsCreateWrapper = domainsCreateWrapper;
        this.systemWWN = systemWWN;
    }

    public CreateDomainExec(final URI reqBaseURI, String sessionToken,
            DomainsCreateWrapperV1 domainsCreateWrapper, String systemWWN,
            String parentTaskUID) throws BaseException {
        // Same as the constructor above, but the task is registered under the given parent task
        // UID.
        super(parentTaskUID, reqBaseURI, sessionToken, systemWWN, TPDNotificationSubType.USER_DOMAIN);
        this.domainsCreateWrapper = domainsCreateWrapper;
        this.systemWWN = systemWWN;
    }

    /**
     * Main task running method that orchestrates the operation.
     */
    @Override
    public ApplicationTaskResponse execute() throws BaseException {

        // Validation runs before super.execute, so bad input ends in a BaseException carrying an
        // HTTP status instead of starting a task.
        preCreateCheck();

        String defaultName = String.format("Create domain (%s)", domainsCreateWrapper.getDomainName());
        String localizedName = ViewUtils.localizedString("OperationTaskName.CREATE_DOMAIN",
                defaultName, new String[] { domainsCreateWrapper.getDomainName() });

        // Step count handed to the inherited executor with the task name and type.
        final int maxSteps = 4;

        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);

    }

    @Override
    public void executeCreate() throws Exception {
        domainsCreateWrapper.getCreateObject();

        TPDStorageArray stArray = SystemUtil.getStorageArray(systemWWN);

        // Records the operation name that matches this array's version on the task before the
        // create is sent.
        super.setApplicationTaskExecCommand(TPDOperation.DOMAIN_CREATE.getOperationName(stArray.getVersion()));
        // A create the system refuses fails the task at once, without waiting for the domain.
        if (!createDomain(stArray, domainsCreateWrapper.getDomainName(), domainsCreateWrapper.getComments(),
                domainsCreateWrapper.getMaxVvRetentionTime())) {
            throw new BaseException("Domain not created on system " + stArray.getName());
        }
        // Returns only after a real TPDDomain object has appeared, so the task does not end while
        // only the shadow exists.
        super.waitForRealSINGLEObjectToAppear(TPDDomain.class);

    }

    /**
     * Name and system list must be non-empty (400). A null comment is replaced by "" in the
     * wrapper as well, so the create and the shadow both see "". Each listed system then gets its
     * own authorization, name, comment-length, retention and duplicate checks, and the first
     * failure throws.
     */
    private void preCreateCheck() throws BaseException {

        String domainName = domainsCreateWrapper.getDomainName();
        String domainComments = domainsCreateWrapper.getComments();
        List<String> domainSystems = domainsCreateWrapper.getSystemWWNs();
        long maxVvRetentionTime = domainsCreateWrapper.getMaxVvRetentionTime();

        if (domainName == null || domainName.isEmpty()) {
            throw new BaseException("Domain name not specified").setExtendedErrorMessage(
                    "Domains.0001", new String[] {}).setHttpStatusCode(HttpStatus.SC_BAD_REQUEST);
        }

        if (domainSystems == null || domainSystems.isEmpty()) {
            throw new BaseException("Domain system not specified").setExtendedErrorMessage(
                    "Domains.0002", new String[] {}).setHttpStatusCode(HttpStatus.SC_BAD_REQUEST);
        }

        if (domainComments == null) {
            domainsCreateWrapper.setComments("");
            domainComments = "";
        }

        for (String domainSystem : domainSystems) {

            TPDStorageArray stArray = SystemUtil.getStorageArray(domainSystem);

            if (domainSystem == null || domainSystem.isEmpty()) {
                throw new BaseException("System WWN not specified").setExtendedErrorMessage(
                        "Domains.0003", new String[] {}).setHttpStatusCode(HttpStatus.SC_BAD_REQUEST);
            }

            //
            // Validate operation
            //
            SessionCommunicator.validateOperationAuthorized(reqBaseURI, getSessionToken(), domainSystem,
                    "DOMAIN_###_NONE",
                    TPDOperation.DOMAIN_CREATE);

            SecurityUtils.validateDomainName(domainSystem, domainName);

            // The limit is read per system, so the same comment can pass on one system and fail on
            // another; for example, an 80-character comment against a limit of 31 gives
            // Domains.0004 with "80" and "31".
            long max_comment_len = TPDConstant.MAX_VV_COMMENT_LEN.getValue(domainSystem).longValue();
            if (domainComments.length() > max_comment_len) {
                throw new BaseException("Domain comments too long").setExtendedErrorMessage(
                        "Domains.0004", new String[] { Integer.toString(domainComments.length()),
                                Long.toString(max_comment_len) }).setHttpStatusCode(HttpStatus.SC_BAD_REQUEST);
            }

            long max_vv_retention_time_secs = TPDConstant.MAX_VV_RETENTION_SECONDS.getValue(domainSystem)
                    .longValue();

            // The accepted range is -1 up to the system's maximum, where -1 is the disabled value.
            // For example, -5 gives Domains.0005, and 150 against a maximum of 100 gives
            // Domains.0006 with "150" and "100".
            if (maxVvRetentionTime < -1) {
                throw new BaseException("Domain max VV retention time must be greater or equal to 0, or disabled").setExtendedErrorMessage(
                        "Domains.0005", new String[] {}).setHttpStatusCode(HttpStatus.SC_BAD_REQUEST);
            } else if (maxVvRetentionTime > max_vv_retention_time_secs) {
                throw new BaseException("Domain max VV retention time too large").setExtendedErrorMessage(
                        "Domains.0006",
                        new String[] { Long.toString(maxVvRetentionTime),
                                Long.toString(max_vv_retention_time_secs) }).setHttpStatusCode(
                        HttpStatus.SC_BAD_REQUEST);
            }

            IList<TPDDomain> tpdDomains = userManager.getDomains(stArray);

            // A domain with the same name already present gives 409 Conflict rather than 400.
            TPDBaseObject matchingDomain = SecurityUtils.getTPDBaseObject(tpdDomains, domainName, systemWWN);

            if (matchingDomain != null) {
                throw new BaseException("Domain already exists").setExtendedErrorMessage(
                        "Domains.0007", new String[] { domainName, stArray.getName() }).setHttpStatusCode(
                        HttpStatus.SC_CONFLICT);
            }
        }

    }

    /**
     * Returns false instead of throwing when the user manager raises TPDException, after putting
     * the localized error text on the task; executeCreate then fails the task with its own
     * message. Other runtime exceptions are not caught here.
     */
    private boolean createDomain(TPDStorageArray stArray, String domainName,
            String comments, long maxVolumeRetention) {
        super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.CREATE_DOMAIN_ON_SYSTEM",
                "Create domain on system", new String[] { domainName, stArray.getName() }));

        try {
            // An empty comment is sent as a single blank space
            if (comments != null && comments.equals("")) {
                comments = " ";
            }

            userManager.createDomain(stArray, domainName, comments, maxVolumeRetention);
        } catch (TPDException ex) {
            super.updateApplicationTask(ex.getLocalizedMessage());
            return false;
        }

        return true;
    }

    /**
     * Builds a placeholder domain from the wrapper's values, parented under and keyed by
     * systemWWN, to stand for the domain until the real object arrives.
     */
    @Override
    protected void createShadowObjects() throws BaseException {
        // Create a shadow domain
        TPDDomain shadowDomain = new TPDDomain();

        super.initShadowObject(domainsCreateWrapper.getCreateObject(),
                domainsCreateWrapper.getDomainName(), shadowDomain);

        shadowDomain.setDomain(domainsCreateWrapper.getDomainName());
        shadowDomain.setComments(domainsCreateWrapper.getComments());
        shadowDomain.setMaxVolumeRetention(domainsCreateWrapper.getMaxVvRetentionTime());
        shadowDomain.setSetUIDs(domainsCreateWrapper.getSystemWWNs());
        shadowDomain.setName(domainsCreateWrapper.getName());
        shadowDomain.setParentUID(systemWWN);

        // The UID comes from the target system's WWN, so the shadow is keyed to that array.
        TPDUidUtil.setUID(systemWWN, shadowDomain);

    }

    @Override
    protected void shadowObjectsExtraAfterCreate() {

    }

    @Override
    protected void shadowObjectsExtraBeforeRemove() {

    }

    /**
     * The URI uses the security plugin's domainviewservice with the domain link name, plus the
     * shadow's array UID and object UID.
     */
    @Override
    protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {
        String pluginName = "security";
        String serviceName = "domainviewservice";
        String relLinkName = "domain";
        return super.buildShadowObjectURI(pluginName, serviceName, relLinkName,
                shadowObject.getArrayUID(), shadowObject.getUID());
    }

    /**
     * Gets the list of objects that need to be present in the cache in order for an operation to be
     * successful. The names in this list will be returned by getName on the object.
     */
    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        // Only one name is waited for: the name of the wrapper's create object.
        CacheValidationParams validationParams = new CacheValidationParams(this);
        validationParams.objectNames.add(domainsCreateWrapper.getCreateObject().getName());
        return validationParams;
    }

}
