// Stand-in for the console framework: the logger (over java.util.logging).
package com.hp.tpd.share.logger;

import java.util.logging.Level;

public class Logger {

    private final java.util.logging.Logger delegate;

    private Logger(Class<?> type) {
        this.delegate = java.util.logging.Logger.getLogger(type.getName());
    }

    public static Logger getLogger(Class<?> type) {
        return new Logger(type);
    }

    public void error(String message, Throwable t) {
        delegate.log(Level.SEVERE, message, t);
    }

    public void infof(String format, Object... args) {
        if (delegate.isLoggable(Level.INFO)) {
            delegate.info(String.format(format, args));
        }
    }

    public void warn(String message) {
        delegate.warning(message);
    }
}
