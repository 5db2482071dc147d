// Stand-in for the console framework: conversions for the user's display preferences.
package com.hp.tpd.share.web.wrappers.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PreferencesUtil {

    public static BigDecimal formatUnitsAndDecimalPlaces(double value, CapacityUnit from, CapacityUnit to, int decimals) {
        BigDecimal bytes = BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(from.getBytes()));
        return bytes.divide(BigDecimal.valueOf(to.getBytes()), Math.max(decimals, 0), RoundingMode.HALF_UP);
    }
}
