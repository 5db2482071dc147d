// Stand-in for the array client API: descriptive fields of a host (its OS).
package com.tpd.inform.data.host;

public class TPDHostDescriptors {
    private String os;

    public TPDHostDescriptors() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getOs() { return os; }
    public void setOs(String os) { this.os = os; }

    public static class Builder {
        private final TPDHostDescriptors d = new TPDHostDescriptors();

        public Builder setOs(String os) { d.setOs(os); return this; }

        public TPDHostDescriptors build() { return d; }
    }
}
