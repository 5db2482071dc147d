// Stand-in for the array client API: one storage array; its UID and array UID are its WWN.
package com.tpd.inform.data.array;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.comm.TPDConnectionState;
import com.tpd.inform.data.node.TPDCacheType;
import com.tpd.inform.data.util.TPDCalculateUtil;

public class TPDStorageArray extends TPDBaseObject {
    private TPDVersion version;
    private TPDLicense license;
    private long controlMemory = 8L * 1024 * 1024 * 1024;
    private TPDConnectionState connectionState = TPDConnectionState.CONNECTED;
    // the session limit of an array with the default 8 GiB of control memory
    private int maxUserConnections = 96;

    public TPDStorageArray() {
    }

    public TPDStorageArray(String wwn, String name, String version) {
        setUID(wwn);
        setName(name);
        this.version = TPDCalculateUtil.makeTpdVersion(version);
    }

    @Override
    public void setUID(String wwn) {
        super.setUID(wwn);
        super.setArrayUID(wwn);
    }

    @Override
    public void setArrayUID(String wwn) {
        setUID(wwn);
    }

    public TPDVersion getVersion() { return version; }
    public TPDLicense getLicense() { return license; }

    public long getNodesTotalMemory(TPDCacheType type) {
        return type == TPDCacheType.CONTROL ? controlMemory : 0;
    }

    public void setNodesTotalMemory(long controlMemoryBytes) { this.controlMemory = controlMemoryBytes; }
    public TPDConnectionState getConnectionState() { return connectionState; }
    public void setConnectionState(TPDConnectionState connectionState) { this.connectionState = connectionState; }
    public int getMaxUserConnections() { return maxUserConnections; }
    public void setMaxUserConnections(int maxUserConnections) { this.maxUserConnections = maxUserConnections; }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TPDStorageArray)) {
            return false;
        }
        TPDStorageArray a = (TPDStorageArray) o;
        return getUID() == null ? a.getUID() == null && getName() != null && getName().equals(a.getName())
                : getUID().equals(a.getUID());
    }

    @Override
    public int hashCode() {
        return getUID() != null ? getUID().hashCode() : getName() != null ? getName().hashCode() : 0;
    }
}
