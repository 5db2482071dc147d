// Stand-in for the console framework: the checked REST error (HTTP status + extended message key/params).
package com.hp.tpd.share;

import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;

public class BaseException extends Exception {

    private int httpStatusCode = 500;
    private String extendedErrorKey;
    private String[] extendedErrorParams = new String[0];

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, int httpStatus) {
        super(message);
        this.httpStatusCode = httpStatus;
    }

    public BaseException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public BaseException setExtendedErrorMessage(String messageKey, String... params) {
        this.extendedErrorKey = messageKey;
        this.extendedErrorParams = params == null ? new String[0] : params.clone();
        return this;
    }

    public BaseException setExtendedErrorMessage(ExtendedErrorMessage msg) {
        return setExtendedErrorMessage(msg.getMessageKey(), msg.getParams());
    }

    public BaseException setHttpStatusCode(int code) {
        this.httpStatusCode = code;
        return this;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getExtendedErrorKey() {
        return extendedErrorKey;
    }

    public String[] getExtendedErrorParams() {
        return extendedErrorParams.clone();
    }
}
