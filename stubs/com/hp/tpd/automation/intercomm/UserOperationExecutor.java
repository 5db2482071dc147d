// Stand-in for the console framework: base of the application-task executors. A task runs synchronously.
package com.hp.tpd.automation.intercomm;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.Calendar;
import java.util.List;

public abstract class UserOperationExecutor {

    static final long MAX_CACHE_WAIT = 2000;

    protected static final long CACHE_WAIT_SLEEP = 50;

    protected URI reqBaseURI;

    protected String systemWWN;

    protected TPDStorageArray array;

    protected Logger logger = Logger.getLogger(getClass());

    protected String resourceFileName = "TPDAppTaskMessage";

    private final String sessionToken;

    private final String parentTaskUID;

    private ApplicationTaskResponse task;

    private boolean invalidObject;

    interface Hook {
        boolean run() throws Exception;
    }

    UserOperationExecutor(String parentTaskUID, URI reqBaseURI, String sessionToken, String systemWWN) {
        this.parentTaskUID = parentTaskUID;
        this.reqBaseURI = reqBaseURI;
        this.sessionToken = sessionToken;
        this.systemWWN = systemWWN;
        this.array = systemWWN == null || "GLOBAL-ALL".equals(systemWWN) ? null : SystemUtil.getStorageArray(systemWWN);
    }

    public abstract ApplicationTaskResponse execute() throws BaseException;

    // Creates the task, runs the hook, and ends the task FINISHED, or FAILED when the hook threw or
    // returned false or an invalid object was reported.
    ApplicationTaskResponse runTask(String taskName, Hook hook) throws BaseException {
        SessionCommunicator.getSessionCredentials(reqBaseURI, sessionToken);
        SessionCommunicator.setSessionCredsInThreadLocal(reqBaseURI, sessionToken, systemWWN);
        task = TaskCommunicator.newTask(taskName, parentTaskUID);
        boolean ok;
        try {
            ok = hook.run();
        } catch (Exception e) {
            String msg = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
            logger.warn("Task \"" + taskName + "\" failed: " + msg);
            task.addMessage(msg);
            ok = false;
        }
        task.setState(ok && !invalidObject ? "FINISHED" : "FAILED");
        return task;
    }

    public URI getReqBaseURI() {
        return reqBaseURI;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getTaskUID() {
        return task == null ? null : task.getTaskUID();
    }

    public String getSystemWWN() {
        return systemWWN;
    }

    protected void updateApplicationTask(String msg) {
        if (task != null) {
            task.addMessage(msg);
        }
    }

    protected void updateApplicationTask(BaseException error) {
        updateApplicationTask(error.getLocalizedMessage());
    }

    protected void updateApplicationTaskMessage(String msg) {
        updateApplicationTask(msg);
    }

    protected void updateApplicationTaskMessage(BaseException error) {
        updateApplicationTask(error.getLocalizedMessage());
    }

    protected void setApplicationTaskExecCommand(String cmd) {
        // the stand-in's task shows no CLI command
    }

    protected void setApplicationTaskInvalidObject(String localizedMsg) {
        invalidObject = true;
        updateApplicationTask(localizedMsg);
    }

    protected long getMaxCacheWait() {
        return MAX_CACHE_WAIT;
    }

    protected void keepTaskSessionAlive() {
        // sessions do not expire in the stand-in
    }

    BaseException timedOut(String what) {
        return new BaseException("Timed out waiting for " + what);
    }

    void sleep() throws BaseException {
        try {
            Thread.sleep(CACHE_WAIT_SLEEP);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new BaseException(e);
        }
    }

    protected void waitForObjectsToDisappear(List<String> uids) throws BaseException {
        long end = System.currentTimeMillis() + getMaxCacheWait();
        for (String uid : uids) {
            while (TPDDataStore.getInstance().get(uid) != null) {
                if (System.currentTimeMillis() > end) {
                    throw timedOut("removal of " + uid);
                }
                sleep();
            }
        }
    }

    protected void waitForObjectToUpdate(String uid, Calendar since) throws BaseException {
        long end = System.currentTimeMillis() + getMaxCacheWait();
        while (true) {
            TPDBaseObject obj = TPDDataStore.getInstance().get(uid);
            if (obj != null && obj.getLastUpdated() != null && !obj.getLastUpdated().before(since)) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw timedOut("update of " + uid);
            }
            sleep();
        }
    }
}
