// Stand-in for the array client API: the checked exception of the online-import calls.
package com.tpd.inform.oiu.utils;

public class OIUException extends Exception {
    public OIUException(String message) {
        super(message);
    }
}
