// Stand-in for the console framework: a parent task that runs child executors (here one after another).
package com.hp.tpd.automation.intercomm;

import com.hp.tpd.share.BaseException;

import java.net.URI;
import java.util.List;

public abstract class ParallelOperationController extends UserOperationExecutor {

    public ParallelOperationController(URI reqBaseURI, String sessionToken) throws BaseException {
        super(null, reqBaseURI, sessionToken, null);
    }

    protected abstract boolean executeTasks() throws Exception;

    protected ApplicationTaskResponse execute(String taskName, int maxSteps, ApplicationTaskDefaultActions actions)
            throws BaseException {
        return runTask(taskName, () -> executeTasks());
    }

    protected boolean isConsecutive() {
        return true;
    }

    // Runs each child inside this task; a failed child makes the result false and passes on its messages.
    protected boolean executeParallel(List<UserOperationExecutor> executors) {
        boolean ok = true;
        for (UserOperationExecutor executor : executors) {
            try {
                ApplicationTaskResponse child = executor.execute();
                if (!"FINISHED".equals(child.getState())) {
                    ok = false;
                    for (String msg : child.getMessages()) {
                        updateApplicationTask(msg);
                    }
                }
            } catch (BaseException e) {
                ok = false;
                updateApplicationTask(e);
            }
        }
        return ok;
    }
}
