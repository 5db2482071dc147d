// Stand-in for the console framework: base of the executors that change objects.
package com.hp.tpd.automation.intercomm;

import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.Map;
import java.util.Objects;

public abstract class UpdateOperationExecutor extends UserOperationExecutor {

    public UpdateOperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {
        super(null, reqBaseURI, sessionToken, systemWWN);
    }

    public abstract void executeUpdate() throws Exception;

    protected ApplicationTaskResponse execute(String taskName, TPDTaskType type, int maxSteps, TPDBaseObject object)
            throws BaseException {
        return runTask(taskName, () -> {
            executeUpdate();
            return true;
        });
    }

    protected void setApplicationTaskCheckIfUpdated() {
        // the stand-in's task does not re-check updates
    }

    protected void setClonedSessionTimeout(int timeout) {
        // the stand-in's task clones no session
    }

    // Waits (bounded) for a real object of that class on systemWWN whose getters return the given values.
    protected void waitForObjectToAppear(Map<String, Object> getterNameToValue, Class<? extends TPDBaseObject> type)
            throws BaseException {
        long end = System.currentTimeMillis() + getMaxCacheWait();
        while (true) {
            for (TPDBaseObject obj : TPDDataStore.getInstance().getAll(type, systemWWN)) {
                if (!obj.isShadowObject() && matches(obj, getterNameToValue)) {
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw timedOut(type.getSimpleName() + " " + getterNameToValue);
            }
            sleep();
        }
    }

    private static boolean matches(TPDBaseObject obj, Map<String, Object> getterNameToValue) throws BaseException {
        try {
            for (Map.Entry<String, Object> e : getterNameToValue.entrySet()) {
                Method getter = obj.getClass().getMethod(e.getKey());
                if (!Objects.equals(getter.invoke(obj), e.getValue())) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException ex) {
            throw new BaseException(ex);
        }
    }
}
