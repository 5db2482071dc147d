/*
 * Updates a domain's name, comments and maximum VV retention time on one system as a tracked task.
 * execute runs preEditCheck, which confirms the domain exists, checks DOMAIN_MODIFY permission,
 * copies the wrapper's values into the new* fields and validates them. executeUpdate reloads the
 * domain, returns early when nothing differs, otherwise calls updateDomain and waits for the
 * domain to show an update after the recorded start time. The new* fields are written only in
 * preEditCheck, so it has to run before executeUpdate.
 */
package com.hp.tpd.security.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.util.SecurityUtils;
import com.hp.tpd.security.web.v1.wrappers.domain.DomainEditWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDConstant;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.user.op.TPDSetDomain;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.Arrays;
import java.util.Calendar;

import javax.servlet.http.HttpServletResponse;

public class EditDomainExec extends UpdateOperationExecutor {

    private TPDUserManagerIfc    userManager           =
            TPDApi.getInstance().getUserManager();
    private String               domainUID             = null;
    private DomainEditWrapperV1  domainEditWrapper     = null;
    private String               newDomainName         = null;
    private String               newComments           = null;
    /**
     * Starts at -2, below the accepted range (-1 to disable, 0 and up in seconds), and holds only
     * until preEditCheck copies the wrapper's value.
     */
    private long                 newMaxVvRetentionTime = -2L;

    public EditDomainExec(final URI reqBaseURI, final String sessionToken,
                          final String systemWWN, final String domainUID,
                          final DomainEditWrapperV1 domainEditWrapper)
            throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.domainUID = domainUID;
        this.domainEditWrapper = domainEditWrapper;

    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {

        preEditCheck();

        // Fixed step count for this single-domain update.
        final int maxSteps = 4;
        final TPDBaseObject object = userManager.getObject(domainUID);
        final String localizedName = ViewUtils
                .localizedString("OperationTaskName.EDIT_DOMAIN",
                                 "Update domain");
        return super.execute(localizedName, TPDTaskType.USER_OPERATION,
                             maxSteps, object);
    }

    @Override
    public void executeUpdate() throws Exception {

        // The domain is looked up again because it may have gone since the check; that case is
        // recorded on the task as an invalid object and ends without an error.
        final TPDDomain domain = (TPDDomain) userManager.getObject(domainUID);
        if (domain == null) {
            super.setApplicationTaskInvalidObject(ViewUtils
                    .localizedString("Domains.0011", "Domain not found"));
            return;

        }

        final String currentComments = domain.getComments();

        // No-op test: same name, comments not asked for or unchanged, same retention. A null
        // newComments leaves comments alone, and when the domain has no comments an empty
        // newComments counts as unchanged, so name "d1", current comments null, new "" and equal
        // retention returns here.
        if (domain.getName().equals(newDomainName)
            && (newComments == null
                || (currentComments == null ? newComments.equals("")
                        : currentComments.equals(newComments)))
            && domain.getMaxVolumeRetention() == newMaxVvRetentionTime) {
            return;
        }

        // Taken before the update so waitForObjectToUpdate looks for a change later than this
        // moment.
        final Calendar execTime = Calendar.getInstance();

        updateDomain(domain, newDomainName, newComments,
                     newMaxVvRetentionTime);

        super.setApplicationTaskCheckIfUpdated();
        waitForObjectToUpdate(domain.getUID(), execTime);
    }

    public void preEditCheck() throws BaseException {

        final TPDDomain domain = (TPDDomain) userManager.getObject(domainUID);
        if (domain == null) {
            throw new BaseException("Domain not found").setExtendedErrorMessage("Domains.0011")
                    .setHttpStatusCode(HttpServletResponse.SC_NOT_FOUND);

        }

        SessionCommunicator.getSessionCredentials(reqBaseURI,
                                                  getSessionToken());
        // Permission is checked for DOMAIN_MODIFY against this domain's UID on the given system.
        SessionCommunicator.checkUserPermissions(reqBaseURI,
                                                 getSessionToken(),
                                                 systemWWN, null,
                                                 Arrays.asList(domainUID),
                                                 TPDOperation.DOMAIN_MODIFY);

        newDomainName = domainEditWrapper.getDomainName();
        newComments = domainEditWrapper.getComments();
        newMaxVvRetentionTime =
                domainEditWrapper.getMaxVvRetentionTime();

        // Check the given parameters

        // Validate and check the domain name
        if (newDomainName == null || newDomainName.isEmpty()) {
            throw new BaseException("Domain name not specified").setExtendedErrorMessage("Domains.0001")
                    .setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
        }

        // Beyond being non-empty, the name's rules for this system are enforced by
        // SecurityUtils.validateDomainName.
        SecurityUtils.validateDomainName(systemWWN, newDomainName);

        // Validate comments
        if (newComments != null) {
            // The limit is read per system; if it were 100, a 101-character comment fails and the
            // message carries 101 and 100.
            final long max_comment_len = TPDConstant.MAX_VV_COMMENT_LEN
                    .getValue(systemWWN).longValue();
            if (newComments.length() > max_comment_len) {
                throw new BaseException("Domain comments too long").setExtendedErrorMessage("Domains.0004",
                                                                                            Integer
                                                                                                   .toString(newComments
                                                                                                                          .length()),
                                                                                            Long
                                                                                                   .toString(max_comment_len))
                        .setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);

            }

        }

        // Validate Max VV Retention time
        final long max_vv_retention_time_secs = TPDConstant.MAX_VV_RETENTION_SECONDS
                .getValue(systemWWN).longValue();
        // -1 is the only negative value allowed and means disabled; -5, for example, is rejected.
        if (newMaxVvRetentionTime < -1) {
            throw new BaseException("Domain max VV retention time must be greater or equal to 0, or disabled")
                    .setExtendedErrorMessage("Domains.0005")
                    .setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);

        }

        // The upper bound also comes from the system, so the same value can pass on one system and
        // fail on another.
        if (newMaxVvRetentionTime > max_vv_retention_time_secs) {
            throw new BaseException("Domain max VV retention time too large")
                    .setExtendedErrorMessage("Domains.0006",
                                             Long.toString(newMaxVvRetentionTime),
                                             Long.toString(max_vv_retention_time_secs))
                    .setHttpStatusCode(HttpServletResponse.SC_BAD_REQUEST);
        }

        // Check whether domain name already in use
        if (!domain.getName().equals(newDomainName)) {
            final TPDStorageArray stArray =
                    SystemUtil.getStorageArray(systemWWN);
            final IList<TPDDomain> tpdDomains =
                    userManager.getDomains(stArray);

            if (SecurityUtils.getTPDBaseObject(tpdDomains,
                                               newDomainName) != null) {
                throw new BaseException("Domain already exists").setExtendedErrorMessage("Domains.0007",
                                                                                         newDomainName,
                                                                                         stArray.getName())
                        .setHttpStatusCode(HttpServletResponse.SC_CONFLICT);
            }
        }

    }

    /**
     * Records the step and the version-specific command, then calls the user manager with only the
     * values that need sending; a TPDException is written to the task and rethrown, so
     * executeUpdate stops before its wait.
     */
    public void updateDomain(final TPDDomain domain,
                             final String newDomainName,
                             final String newComments,
                             final long newMaxVvRetentionTime)
            throws TPDException {

        super.updateApplicationTask(ViewUtils
                .localizedString("OperationTaskName.EDIT_DOMAIN",
                                 "Update domain",
                                 new String[] { domain.getName() }));

        final TPDVersion version = SystemUtil.getStorageArray(systemWWN)
                .getVersion();
        super.setApplicationTaskExecCommand(
                                            TPDOperation.DOMAIN_MODIFY
                                                    .getOperationName(version));

        try {

            // An unchanged name is passed as null so only a rename is sent.
            final String name =
                    (domain.getName().equals(newDomainName) ? null
                            : newDomainName);
            // The -1 "disabled" input is mapped to TPDSetDomain.UNSET_MAX_VV_RETENTION; any other
            // value is passed as seconds.
            final long retentionTime =
                    (newMaxVvRetentionTime == -1 ? TPDSetDomain.UNSET_MAX_VV_RETENTION
                            : newMaxVvRetentionTime);

            userManager.updateDomain(domain, name, newComments,
                                     retentionTime);

        } catch (final TPDException ex) {
            super.updateApplicationTask(ex.getLocalizedMessage());
            throw ex;
        }
    }

}
