// Stand-in for the console framework: the current user's display preferences (none stored: the defaults).
package com.hp.tpd.share.preferences;

import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.exception.TPDException;

public class UserPreferences {

    public static CapacityUnit getUserCapacityUnit(String prefKey, CapacityUnit defaultUnit) throws TPDException {
        return defaultUnit;
    }

    public static String getPreferenceValue(String prefKey, String defaultValue) {
        return defaultValue;
    }
}
