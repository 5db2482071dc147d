/*
 * Copies the LDAP configuration of one source storage array onto a set of target arrays as one
 * parallel application task. The constructor drops the source from the target list. The
 * `executeTasks` override then checks, in order, that targets remain, that the source array
 * exists, that it has an LDAP configuration and that the session is authorized on at least one
 * system. Each check that fails throws a `BaseException` with HTTP 403. Authorized targets each
 * get a `CopyLdapConfigExecutor`, and any other target is only reported on the task. The `execute`
 * override names the task and sets its step budget from the remaining target count.
 */
package com.hp.tpd.security.logic.tpd.executors.ldaps;

import com.hp.tpd.automation.intercomm.ApplicationTaskDefaultActions;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ParallelOperationController;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.logic.tpd.executors.CopyLdapConfigExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.ldap.TPDLdapConfig;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

public class MakeAllLdapsSameController extends ParallelOperationController {

    /**
     * This is the caller's own list object, not a copy, so removing the source in the constructor
     * also changes the caller's list.
     */
    private final Collection<String> systemWWNList;
    private final String sourceWWN;
    private TPDStorageArray destArray;
    private TPDLdapConfig destConfig;
    private String sessionToken;
    private String ldapServiceAccountPassword;

    public MakeAllLdapsSameController(URI reqBaseURI, String sessionToken, String sourceWWN,
            List<String> targetSystemWWNs, String ldapServiceAccountPassword) throws BaseException {

        super(reqBaseURI, sessionToken);

        this.sourceWWN = sourceWWN;
        systemWWNList = targetSystemWWNs;
        // `List.remove(Object)` removes only the first matching entry, and it throws
        // `UnsupportedOperationException` if the caller passed an unmodifiable list.
        systemWWNList.remove(sourceWWN);
        this.sessionToken = sessionToken;
        this.ldapServiceAccountPassword = ldapServiceAccountPassword;

    }

    @Override
    protected boolean executeTasks() throws Exception {

        // Emptiness is checked after the source was removed, so targets [A] with source A fail
        // here with HTTP 403.
        if (systemWWNList.size() == 0)
            throw new BaseException("Missing target system input parameter")
                    .setExtendedErrorMessage("Ldaps.0020", new String[] {})
                    .setHttpStatusCode(HttpServletResponse.SC_FORBIDDEN);

        List<UserOperationExecutor> executors = new ArrayList<>();

        // The source is looked up by its WWN used as the array UID, and a null result means no
        // known array matches it.
        TPDStorageArray srcArray = TPDApi.getStorageArrayByUID(sourceWWN);

        if (srcArray == null)
            throw new BaseException("Invalid input parameter for source array")
                    .setExtendedErrorMessage("Ldaps.0017", new String[] {})
                    .setHttpStatusCode(HttpServletResponse.SC_FORBIDDEN);

        // The source configuration is fetched only to prove that one exists; the executors receive
        // the source WWN, not this object.
        TPDLdapConfig srcConfig = TPDApi.getInstance().getUserManager().getLdapConfig(srcArray);

        if (srcConfig == null)
            throw new BaseException("LDAP configuration not found")
                    .setExtendedErrorMessage("Ldaps.0003", new String[] {})
                    .setHttpStatusCode(HttpServletResponse.SC_FORBIDDEN);

        // Only systems on which the session may perform `SET_LDAP_CONFIG` count as authorized, and
        // the loop below checks targets against this collection.
        Collection<String> authorizedSystems = SessionCommunicator.getAuthorizedSystems(
                getReqBaseURI(), sessionToken, TPDOperation.SET_LDAP_CONFIG);

        if (authorizedSystems.size() == 0)
            throw new BaseException("No connected system is authorized to perform this operation")
                    .setExtendedErrorMessage("Ldaps.0018", new String[] {})
                    .setHttpStatusCode(HttpServletResponse.SC_FORBIDDEN);

        for (String sysWWN : systemWWNList) {
            String notifyMsg = "";
            String locMessage = "";

            // A target that is not authorized does not fail the task. It is skipped and a
            // localized notice naming its WWN is added to the application task. If every target is
            // skipped, `executeParallel` still runs with an empty list.
            if (authorizedSystems.contains(sysWWN)) {

                CopyLdapConfigExecutor executor = new CopyLdapConfigExecutor(getReqBaseURI(),
                        getSessionToken(), getTaskUID(), sourceWWN, sysWWN,
                        ldapServiceAccountPassword);
                executors.add(executor);
            }

            else {

                notifyMsg = String.format("Invalid target array : (%s)", sysWWN);
                locMessage = ViewUtils.localizedString("OperationTaskName.INVALID_SYSTEMWWN",
                        notifyMsg, sysWWN);
                super.updateApplicationTask(locMessage);
            }
        }

        return super.executeParallel(executors);
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {

        // Create localized name for task
        int systemsCount = systemWWNList.size();
        String defaultName = String.format("Copy LDAP configuration to %d storage systems",
                systemsCount);
        String localizedName = ViewUtils.localizedString("OperationTaskName.COPY_LDAP",
                defaultName, systemsCount);
        int maxsteps = 0;

        // Exit if process is configured to run in parallel
        if (!super.isConsecutive()) {

            maxsteps = 4;
            return super.execute(localizedName, maxsteps,
                    new ApplicationTaskDefaultActions(false, false, true));
        }

        // Otherwise add actual executor tasks number
        maxsteps = 2 + (systemsCount * 2);

        return super.execute(localizedName, maxsteps,
                new ApplicationTaskDefaultActions(true, true, true));
    }

}
