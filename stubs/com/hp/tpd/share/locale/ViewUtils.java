// Stand-in for the console framework: localized texts. No bundles: the default text with its params filled in.
package com.hp.tpd.share.locale;

public class ViewUtils {

    public static String localizedString(String key, String defaultText, Object... params) {
        String text = defaultText == null ? key : defaultText;
        if (text == null || params == null) {
            return text;
        }
        // Highest index first, so that %1 does not eat the start of %10.
        for (int i = params.length; i >= 1; i--) {
            String value = String.valueOf(params[i - 1]);
            text = text.replace("%" + i, value).replace("{" + (i - 1) + "}", value);
        }
        return text;
    }
}
