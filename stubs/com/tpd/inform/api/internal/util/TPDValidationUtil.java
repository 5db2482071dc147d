// Stand-in for the array client API: version checks against an array's software version.
package com.tpd.inform.api.internal.util;

import com.tpd.inform.api.impl.ArrayStore;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.util.TPDCalculateUtil;

public class TPDValidationUtil {

    public static boolean isValidVersion(String arrayWWN, String minVersion, String maxVersion) {
        TPDStorageArray array = ArrayStore.array(arrayWWN);
        if (array == null || array.getVersion() == null) {
            return false;
        }
        if (minVersion != null && array.getVersion().lessThan(TPDCalculateUtil.makeTpdVersion(minVersion))) {
            return false;
        }
        return maxVersion == null || array.getVersion().lessThanEquals(TPDCalculateUtil.makeTpdVersion(maxVersion));
    }
}
