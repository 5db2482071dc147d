// Stand-in for the console framework: base of the executors that create objects (with shadow placeholders).
package com.hp.tpd.automation.intercomm;

import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.op.TPDBaseOp;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.TPDDataStoreInterface;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public abstract class CreateOperationExecutor extends UserOperationExecutor {

    public static class CacheValidationParams {
        public List<String> objectNames = new ArrayList<>();

        public CacheValidationParams(UserOperationExecutor executor) {
        }
    }

    private final List<TPDBaseObject> shadowObjects = new ArrayList<>();

    private final List<String> shadowObjectURIs = new ArrayList<>();

    private final List<String> shadowUIDs = new ArrayList<>();

    public CreateOperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN,
            TPDNotificationSubType subType) throws BaseException {
        this(null, reqBaseURI, sessionToken, systemWWN, subType);
    }

    public CreateOperationExecutor(String parentTaskUID, URI reqBaseURI, String sessionToken, String systemWWN,
            TPDNotificationSubType subType) throws BaseException {
        super(parentTaskUID, reqBaseURI, sessionToken, systemWWN);
    }

    protected abstract void executeCreate() throws Exception;

    protected void createShadowObjects() throws BaseException {
    }

    protected void shadowObjectsExtraAfterCreate() {
    }

    protected void shadowObjectsExtraBeforeRemove() {
    }

    protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {
        return null;
    }

    protected CacheValidationParams getWaitForObjectValidationParams() {
        return null;
    }

    protected ApplicationTaskResponse execute(String taskName, TPDTaskType type, int maxSteps) throws BaseException {
        return runTask(taskName, () -> {
            createShadowObjects();
            for (TPDBaseObject shadow : shadowObjects) {
                shadowUIDs.add(shadow.getUID());
                shadowObjectURIs.add(buildShadowObjectURI(shadow));
            }
            shadowObjectsExtraAfterCreate();
            try {
                executeCreate();
            } finally {
                shadowObjectsExtraBeforeRemove();
                shadowObjects.clear();
            }
            return true;
        });
    }

    protected void initShadowObject(TPDBaseOp op, String domain, TPDBaseObject shadow) {
        shadow.setShadowObject(true);
        shadow.setName(op == null ? null : op.getName());
        shadow.setDomain(domain);
        shadow.setArrayUID(systemWWN);
        shadowObjects.add(shadow);
    }

    protected String buildShadowObjectURI(String pluginName, String serviceName, String relLinkName, String arrayUID,
            String uid) throws BaseException {
        String base = reqBaseURI == null ? "/" : reqBaseURI.toString();
        return base + (base.endsWith("/") ? "" : "/") + pluginName + "/" + serviceName + "/" + uid;
    }

    // Waits (bounded) until the real object is on systemWWN: a real object of that class under a shadow's UID, or
    // one named by getWaitForObjectValidationParams().objectNames.
    protected void waitForRealSINGLEObjectToAppear(Class<? extends TPDBaseObject> type) throws BaseException {
        CacheValidationParams params = getWaitForObjectValidationParams();
        if (params == null) {
            return;
        }
        TPDDataStoreInterface store = TPDDataStore.getInstance();
        long end = System.currentTimeMillis() + getMaxCacheWait();
        while (true) {
            for (String uid : shadowUIDs) {
                TPDBaseObject obj = store.get(uid);
                if (type.isInstance(obj) && !obj.isShadowObject()) {
                    return;
                }
            }
            try {
                for (TPDBaseObject obj : store.getByNames(type, systemWWN, params.objectNames)) {
                    if (!obj.isShadowObject()) {
                        return;
                    }
                }
            } catch (TPDException e) {
                throw new BaseException(e);
            }
            if (System.currentTimeMillis() > end) {
                throw timedOut(type.getSimpleName() + " " + params.objectNames);
            }
            sleep();
        }
    }
}
