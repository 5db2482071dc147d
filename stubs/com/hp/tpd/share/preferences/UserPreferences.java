// Stand-in for the console framework: the current user's display preferences (none stored: the defaults,
// or the capacity unit that the current request asked for).
package com.hp.tpd.share.preferences;

import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.exception.TPDException;

public class UserPreferences {

    private static final ThreadLocal<CapacityUnit> REQUEST_UNIT = new ThreadLocal<>();

    /** The capacity unit the current request asked for (null: none); it wins over the default while set. */
    public static void setRequestCapacityUnit(CapacityUnit unit) {
        REQUEST_UNIT.set(unit);
    }

    public static CapacityUnit getUserCapacityUnit(String prefKey, CapacityUnit defaultUnit) throws TPDException {
        return REQUEST_UNIT.get() != null ? REQUEST_UNIT.get() : defaultUnit;
    }

    public static String getPreferenceValue(String prefKey, String defaultValue) {
        return defaultValue;
    }
}
