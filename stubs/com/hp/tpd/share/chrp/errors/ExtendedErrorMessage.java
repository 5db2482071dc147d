// Stand-in for the console framework: a response message (default text, registry key and parameters).
package com.hp.tpd.share.chrp.errors;

import java.util.Arrays;

public class ExtendedErrorMessage {

    private final String[] keyAndParams;

    public ExtendedErrorMessage(String defaultMessage, String[] keyAndParams) {
        this.keyAndParams = keyAndParams == null ? new String[0] : keyAndParams.clone();
    }

    public String getMessageKey() {
        return keyAndParams.length == 0 ? null : keyAndParams[0];
    }

    public String[] getParams() {
        return keyAndParams.length == 0 ? new String[0] : Arrays.copyOfRange(keyAndParams, 1, keyAndParams.length);
    }
}
