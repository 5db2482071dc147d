// Stand-in for the array client API: array features that depend on the array's version.
package com.tpd.inform.api;

import com.tpd.inform.api.impl.ArrayStore;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.util.TPDCalculateUtil;

public enum TPDFeature {
    TWOFACTOR_AUTH("3.3.1");

    private final String minVersion;

    TPDFeature(String minVersion) {
        this.minVersion = minVersion;
    }

    public boolean isEnabled(String arrayWWN) {
        TPDStorageArray array = ArrayStore.array(arrayWWN);
        return array != null && array.getVersion() != null
                && array.getVersion().greaterThanEquals(TPDCalculateUtil.makeTpdVersion(minVersion));
    }
}
