// Stand-in for the array client API: the checked exception of array calls.
package com.tpd.inform.data.exception;

public class TPDException extends Exception {
    public TPDException(String message) {
        super(message);
    }
}
