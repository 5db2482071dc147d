// Stand-in for the array client API: calculation helpers (version parsing).
package com.tpd.inform.data.util;

import com.tpd.inform.data.base.TPDVersion;

public class TPDCalculateUtil {
    public static TPDVersion makeTpdVersion(String version) {
        return version == null ? null : new TPDVersion(version);
    }
}
