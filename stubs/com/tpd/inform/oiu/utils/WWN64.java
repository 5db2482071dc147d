// Stand-in for the array client API: a 64-bit port WWN (given with or without hyphens or colons; kept without them).
package com.tpd.inform.oiu.utils;

public class WWN64 {
    private final String wwn;

    public WWN64(String wwn) {
        this.wwn = wwn == null ? "" : wwn.replaceAll("[-:]", "");
    }

    public String toNonHyphenString() {
        return wwn;
    }

    @Override
    public String toString() {
        return wwn;
    }
}
