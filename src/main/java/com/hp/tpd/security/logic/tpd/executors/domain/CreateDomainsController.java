/*
 * Starts one domain-creation task per storage system listed in a create-domains request and runs
 * those tasks in parallel as a single tracked application task. The constructor reads the system
 * list out of the request wrapper and keeps both. The `executeTasks` override builds one
 * `CreateDomainExec` per system and passes the whole list to the parent's `executeParallel`. The
 * `execute` override computes a localized task name and a step budget, then hands them to the
 * parent's `execute`.
 */
package com.hp.tpd.security.logic.tpd.executors.domain;

import com.hp.tpd.automation.intercomm.ApplicationTaskDefaultActions;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ParallelOperationController;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.security.logic.tpd.executors.CreateDomainExec;
import com.hp.tpd.security.web.v1.wrappers.domain.DomainsCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class CreateDomainsController extends ParallelOperationController {

    /**
     * Read once in the constructor, so the count in `execute` and the loop in `executeTasks` work
     * from the same list.
     */
    private List<String> systemWWNList = null;
    private DomainsCreateWrapperV1 domainsCreateWrapper = new DomainsCreateWrapperV1();

    public CreateDomainsController(URI reqBaseURI, String sessionToken,
            DomainsCreateWrapperV1 domainsCreateWrapper) throws BaseException {

        super(reqBaseURI, sessionToken);

        this.systemWWNList = domainsCreateWrapper.getSystemWWNs();
        this.domainsCreateWrapper = domainsCreateWrapper;
    }

    @Override
    protected boolean executeTasks() throws Exception {

        List<UserOperationExecutor> executors = new ArrayList<>();

        // Every executor shares the same request wrapper and task UID and differs only by system
        // WWN, so an empty list produces no executors.
        for (String system : systemWWNList) {
            CreateDomainExec executor = new CreateDomainExec(getReqBaseURI(),
                    getSessionToken(), domainsCreateWrapper, system, getTaskUID());
            executors.add(executor);
        }
        return super.executeParallel(executors);
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {

        // Create localized name for task
        int systemsCount = systemWWNList.size();
        // The system count is both formatted into the default text and passed as the argument for
        // the localized key.
        String defaultName = String.format("Create %d domains", systemsCount);
        String localizedName =
                ViewUtils.localizedString("OperationTaskName.CREATE_DOMAINS",
                        defaultName, systemsCount);
        int maxsteps = 0;

        // Exit if process is configured to run in parallel
        if (!super.isConsecutive()) {

            // In parallel mode the budget is a flat 4 steps whatever the system count, and the
            // first two default actions are switched off.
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
