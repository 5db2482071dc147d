// Stand-in for the console framework: test/config overrides of server settings (system properties).
package com.hp.tpd.share;

public class ServerTestConfig {

    public static int getSessionsCountPollIntervalSeconds(int defaultSeconds) {
        return Integer.getInteger("sessionsCountPollIntervalSeconds", defaultSeconds);
    }
}
