// Stand-in for the array client API: index of the alerts raised on device objects (the stand-in arrays raise none).
package com.tpd.inform.api.internal.tracker;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.List;

public class TPDAlertsIndexTracker {
    private static final TPDAlertsIndexTracker INSTANCE = new TPDAlertsIndexTracker();

    public static TPDAlertsIndexTracker getInstance() {
        return INSTANCE;
    }

    public List<String> getAlertsUIDs(TPDBaseObject object) {
        return new ArrayList<>();
    }
}
