// Stand-in for the console framework: the messages added to the current response (per thread).
package com.hp.tpd.share.chrp.errors;

import java.util.ArrayList;
import java.util.List;

public enum ResponseMessages {
    INSTANCE;

    private final ThreadLocal<List<ExtendedErrorMessage>> messages = ThreadLocal.withInitial(ArrayList::new);

    public void addMessage(ExtendedErrorMessage message) {
        messages.get().add(message);
    }

    /** Console part: reads and clears the messages of the current thread's response. */
    public List<ExtendedErrorMessage> takeMessages() {
        List<ExtendedErrorMessage> result = new ArrayList<>(messages.get());
        messages.get().clear();
        return result;
    }
}
