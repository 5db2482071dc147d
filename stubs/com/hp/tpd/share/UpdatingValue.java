// Stand-in for the console framework: a value computed once on a background thread and polled.
package com.hp.tpd.share;

import java.io.IOException;
import java.util.Optional;
import java.util.concurrent.Callable;

public class UpdatingValue<T> {

    private volatile T value;
    private volatile Throwable failure;

    private UpdatingValue() {
    }

    public static <T> UpdatingValue<T> createAndGetOnce(Callable<T> computation, String name) {
        UpdatingValue<T> result = new UpdatingValue<>();
        Thread thread = new Thread(() -> {
            try {
                result.value = computation.call();
            } catch (Throwable t) {
                result.failure = t;
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
        return result;
    }

    public Optional<T> getLatestValue() throws IOException {
        if (failure != null) {
            throw new IOException(failure.getMessage(), failure);
        }
        return Optional.ofNullable(value);
    }
}
