// Stand-in for the array client API: collection helpers.
package com.tpd.inform.data.util;

import java.util.Collection;

public class TPDCollectionUtil {
    public static boolean nullOrEmpty(Iterable<?> items) {
        return items == null || !items.iterator().hasNext();
    }

    public static String toString(Collection<?> items) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : items) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(o);
        }
        return sb.toString();
    }
}
