// Stand-in for the console framework: the application tasks, held in memory (task UID -> task).
package com.hp.tpd.automation.intercomm;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.TPDDataStoreInterface;

import java.net.URI;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TaskCommunicator {

    private static final Map<String, ApplicationTaskResponse> TASKS = new ConcurrentHashMap<>();

    static ApplicationTaskResponse newTask(String name, String parentTaskUID) {
        ApplicationTaskResponse task = new ApplicationTaskResponse(UUID.randomUUID().toString(), name, parentTaskUID);
        TASKS.put(task.getTaskUID(), task);
        return task;
    }

    // The task waits (bounded) for the object to appear and finishes when it does.
    public static TaskResponse createObjectAddedTask(URI baseUri, String token, String systemWWN, Class<?> type,
            String objectName, String requestAbsoluteUri) throws BaseException {
        SessionCommunicator.validateSystemAccessible(baseUri, token, systemWWN);
        ApplicationTaskResponse task = newTask("Add " + type.getSimpleName() + " " + objectName, null);
        TPDDataStoreInterface store = TPDDataStore.getInstance();
        long end = System.currentTimeMillis() + UserOperationExecutor.MAX_CACHE_WAIT;
        try {
            while (store.getByNames(type, systemWWN, Collections.singletonList(objectName))
                    .isEmpty()) {
                if (System.currentTimeMillis() > end) {
                    task.addMessage("Timed out waiting for " + objectName + " (" + requestAbsoluteUri + ")");
                    task.setState("FAILED");
                    return new TaskResponse(task);
                }
                Thread.sleep(UserOperationExecutor.CACHE_WAIT_SLEEP);
            }
        } catch (TPDException | InterruptedException e) {
            task.addMessage(e.getLocalizedMessage());
            task.setState("FAILED");
            return new TaskResponse(task);
        }
        task.addMessage(objectName + " added");
        task.setState("FINISHED");
        return new TaskResponse(task);
    }
}
