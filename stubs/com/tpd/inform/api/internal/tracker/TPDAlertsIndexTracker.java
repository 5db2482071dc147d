// Stand-in for the array client API: index of the open alerts raised on device objects, by object UID
// (fed by the console's alert jobs as they raise and fix alerts).
package com.tpd.inform.api.internal.tracker;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TPDAlertsIndexTracker {
    private static final TPDAlertsIndexTracker INSTANCE = new TPDAlertsIndexTracker();

    private final Map<String, List<String>> alertsByObject = new HashMap<>();

    public static TPDAlertsIndexTracker getInstance() {
        return INSTANCE;
    }

    public synchronized List<String> getAlertsUIDs(TPDBaseObject object) {
        List<String> uids = alertsByObject.get(object.getUID());
        return uids == null ? new ArrayList<String>() : new ArrayList<>(uids);
    }

    public synchronized void addAlert(String objectUID, String alertUID) {
        alertsByObject.computeIfAbsent(objectUID, k -> new ArrayList<>()).add(alertUID);
    }

    public synchronized void removeAlert(String objectUID, String alertUID) {
        List<String> uids = alertsByObject.get(objectUID);
        if (uids != null) {
            uids.remove(alertUID);
        }
    }
}
