// Stand-in for the array client API: forces a cache poll; the in-memory data store is never stale, so nothing to do.
package com.tpd.inform.api.internal.util;

import com.tpd.inform.data.event.internal.TPDEventComponentType;
import com.tpd.inform.data.exception.TPDException;

public class TPDPollExecutorUtil {

    public static void executePoll(String arrayWWN, TPDEventComponentType type, int delay) throws TPDException {
    }
}
