// Stand-in for the console framework: builders of the standard REST errors.
package com.hp.tpd.share;

public class ErrorsUtil {

    public static BaseException makeObjectNotFound(String objectType, String objectName) {
        return new BaseException("The " + objectType + " " + objectName + " was not found", 404)
                .setExtendedErrorMessage("Errors.NotFound", objectType, objectName);
    }
}
