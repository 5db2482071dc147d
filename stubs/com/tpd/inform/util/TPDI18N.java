// Stand-in for the array client API: localized texts, from a tiny built-in map (no resource bundles).
package com.tpd.inform.util;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class TPDI18N {
    private static final Map<String, String> TEXTS = new HashMap<>();

    static {
        TEXTS.put("common.data.yes", "Yes");
        TEXTS.put("common.data.no", "No");
        TEXTS.put("common.data.all", "all");
        TEXTS.put("TPDAppTaskMessage.TIMED_OUT", "The operation timed out");
        TEXTS.put("OIUERRAPP00006", "The source storage system is not reachable");
    }

    public static String ALL() {
        return TEXTS.get("common.data.all");
    }

    public static String getString(String bundle, String key) {
        String text = TEXTS.get(key);
        return text != null ? text : key;
    }

    public static String formatWithBundle(String bundle, String key, Object[] args) {
        String text = getString(bundle, key);
        return args == null || args.length == 0 ? text : MessageFormat.format(text, args);
    }
}
