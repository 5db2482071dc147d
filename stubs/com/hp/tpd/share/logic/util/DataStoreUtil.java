// Stand-in for the console framework: waits (bounded) for an object to show up in the live data store.
package com.hp.tpd.share.logic.util;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.Collections;
import com.tpd.inform.datastore.immutable.IList;

public class DataStoreUtil {

    static final long WAIT_MILLIS = 2000;
    static final long POLL_MILLIS = 50;

    public static TPDBaseObject liveWaitForObject(Class<? extends TPDBaseObject> type, String systemWWN,
            String objectName) throws TPDException {
        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        while (true) {
            IList<TPDBaseObject> found = TPDDataStore.getInstance().getByNames(type, systemWWN,
                    Collections.singletonList(objectName));
            if (found != null && !found.isEmpty()) {
                return found.iterator().next();
            }
            if (System.currentTimeMillis() >= deadline) {
                return null;
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }
}
