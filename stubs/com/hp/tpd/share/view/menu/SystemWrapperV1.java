// Stand-in for the console framework: one entry of a system selector.
package com.hp.tpd.share.view.menu;

import java.util.Objects;

public class SystemWrapperV1 implements SystemV1 {

    private final String systemWWN;
    private final String systemName;

    public SystemWrapperV1(String systemWWN, String systemName) {
        this.systemWWN = systemWWN;
        this.systemName = systemName;
    }

    @Override
    public String getSystemWWN() {
        return systemWWN;
    }

    @Override
    public String getSystemName() {
        return systemName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SystemWrapperV1 && Objects.equals(systemWWN, ((SystemWrapperV1) o).systemWWN)
                && Objects.equals(systemName, ((SystemWrapperV1) o).systemName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(systemWWN, systemName);
    }
}
