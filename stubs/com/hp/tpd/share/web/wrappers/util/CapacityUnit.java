// Stand-in for the console framework: capacity display units (binary; iB is the byte unit of array values).
package com.hp.tpd.share.web.wrappers.util;

public enum CapacityUnit {
    iB(1L), MiB(1L << 20), GiB(1L << 30);

    private final long bytes;

    CapacityUnit(long bytes) {
        this.bytes = bytes;
    }

    public long getBytes() {
        return bytes;
    }
}
