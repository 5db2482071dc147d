// Stand-in for the array client API: a dotted array software version ("3.2.1.200"); the base is the first three parts.
package com.tpd.inform.data.base;

public class TPDVersion implements Comparable<TPDVersion> {
    private final int[] parts;
    private final String text;

    public TPDVersion(String text) {
        this.text = text == null ? "" : text.trim();
        String[] s = this.text.isEmpty() ? new String[0] : this.text.split("\\.");
        parts = new int[s.length];
        for (int i = 0; i < s.length; i++) {
            String digits = s[i].replaceAll("[^0-9].*$", "");
            parts[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
    }

    private static int compare(int[] a, int[] b, int len) {
        for (int i = 0; i < len; i++) {
            int x = i < a.length ? a[i] : 0;
            int y = i < b.length ? b[i] : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    public int compareTo(TPDVersion o) {
        return compare(parts, o.parts, Math.max(parts.length, o.parts.length));
    }

    public boolean lessThan(TPDVersion o) { return compareTo(o) < 0; }
    public boolean lessThanEquals(TPDVersion o) { return compareTo(o) <= 0; }
    public boolean greaterThanEquals(TPDVersion o) { return compareTo(o) >= 0; }

    public int compareBase(TPDVersion o) {
        return compare(parts, o.parts, 3);
    }

    public boolean isBaseEquals(String base) {
        return compareBase(new TPDVersion(base)) == 0;
    }

    @Override
    public String toString() { return text; }
}
