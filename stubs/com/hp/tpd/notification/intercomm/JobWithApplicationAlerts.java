// Stand-in for the console framework: a periodic background job that raises and auto-fixes application alerts
// (alerts are kept in memory).
package com.hp.tpd.notification.intercomm;

import com.tpd.inform.api.internal.tracker.TPDAlertsIndexTracker;
import com.tpd.inform.data.event.TPDApplicationAlertType;
import com.tpd.inform.util.TPDThreadContext;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class JobWithApplicationAlerts {

    public static class Alert {
        private final String uid;
        private final String arrayUID;
        private final TPDApplicationAlertType type;
        private final List<String> messageParams;
        private volatile boolean fixed;

        Alert(String uid, String arrayUID, TPDApplicationAlertType type, List<String> messageParams) {
            this.uid = uid;
            this.arrayUID = arrayUID;
            this.type = type;
            this.messageParams = messageParams == null ? new ArrayList<String>() : new ArrayList<>(messageParams);
        }

        public String getUID() {
            return uid;
        }

        public String getArrayUID() {
            return arrayUID;
        }

        public TPDApplicationAlertType getType() {
            return type;
        }

        public List<String> getMessageParams() {
            return messageParams;
        }

        public boolean isFixed() {
            return fixed;
        }

        @Override
        public String toString() {
            return type + " on " + arrayUID + " " + messageParams + (fixed ? " (fixed)" : "");
        }
    }

    private static final List<Alert> ALERTS = new ArrayList<>();

    /** Console part: every alert raised so far, fixed ones included. */
    public static List<Alert> getRaisedAlerts() {
        synchronized (ALERTS) {
            return new ArrayList<>(ALERTS);
        }
    }

    protected abstract String getThreadName();

    public abstract void _run();

    public abstract int getInterval();

    public abstract TimeUnit getIntervalUnits();

    protected TPDThreadContext updateThreadContext(TPDThreadContext ctx) {
        return ctx;
    }

    /** Console part: runs _run() every getInterval() getIntervalUnits() on a daemon thread named getThreadName(). */
    public ScheduledExecutorService start() {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, getThreadName());
            t.setDaemon(true);
            return t;
        });
        executor.scheduleWithFixedDelay(() -> {
            try {
                _run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, 0, getInterval(), getIntervalUnits());
        return executor;
    }

    /** An open alert of the same type on the same array is not raised twice: its UID is returned. */
    protected String createAlert(String arrayUID, TPDApplicationAlertType type, List<String> messageParams) {
        synchronized (ALERTS) {
            for (Alert open : ALERTS) {
                if (!open.fixed && open.getArrayUID().equals(arrayUID) && open.getType() == type) {
                    return open.getUID();
                }
            }
            Alert alert = new Alert(UUID.randomUUID().toString(), arrayUID, type, messageParams);
            ALERTS.add(alert);
            TPDAlertsIndexTracker.getInstance().addAlert(arrayUID, alert.getUID());
            return alert.getUID();
        }
    }

    protected void autoFixAlert(String arrayUID, String alertUID) {
        synchronized (ALERTS) {
            for (Alert alert : ALERTS) {
                if (alert.getUID().equals(alertUID) && alert.getArrayUID().equals(arrayUID)) {
                    alert.fixed = true;
                    TPDAlertsIndexTracker.getInstance().removeAlert(arrayUID, alertUID);
                }
            }
        }
    }
}
