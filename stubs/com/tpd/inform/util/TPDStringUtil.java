// Stand-in for the array client API: string helpers.
package com.tpd.inform.util;

import java.util.Collection;

public class TPDStringUtil {
    public static boolean nonNullEquals(String a, String b) {
        return a != null && a.equals(b);
    }

    public static String getStringBySeparator(Collection<String> items, String separator, String defaultIfEmpty) {
        if (items == null || items.isEmpty()) {
            return defaultIfEmpty;
        }
        return String.join(separator, items);
    }

    public static String getCSVString(Collection<String> items) {
        return getStringBySeparator(items, ",", "");
    }
}
