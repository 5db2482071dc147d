// Stand-in for the console framework: base of the executors that remove objects.
package com.hp.tpd.automation.intercomm;

import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.List;

public abstract class RemoveOperationExecutor extends UserOperationExecutor {

    protected List<String> deleteUIDs;

    public RemoveOperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN, List<String> deleteUIDs)
            throws BaseException {
        super(null, reqBaseURI, sessionToken, systemWWN);
        this.deleteUIDs = deleteUIDs;
    }

    protected abstract boolean executeRemove() throws BaseException;

    protected ApplicationTaskResponse execute(String taskName, TPDTaskType type, int maxSteps) throws BaseException {
        return runTask(taskName, () -> executeRemove());
    }

    protected ApplicationTaskResponse execute(String taskName, TPDTaskType type, int maxSteps, TPDBaseObject target)
            throws BaseException {
        return execute(taskName, type, maxSteps);
    }

    protected void setApplicationTaskCheckIfRemoved(boolean multiple) {
        // the stand-in's task does not re-check removals
    }
}
