// Stand-in for the array client API: a virtual volume (its CPGs and sizes in bytes).
package com.tpd.inform.data.provisioning;

import com.tpd.inform.data.base.TPDBaseObject;

public class TPDVolume extends TPDBaseObject {
    private String userCpgUID;
    private String copyCpgUID;
    private long virtualSize;
    private long usedSize;

    public TPDVolume() {
    }

    public String getUserCpgUID() { return userCpgUID; }
    public void setUserCpgUID(String userCpgUID) { this.userCpgUID = userCpgUID; }
    public String getCopyCpgUID() { return copyCpgUID; }
    public long getVirtualSize() { return virtualSize; }
    public void setVirtualSize(long virtualSize) { this.virtualSize = virtualSize; }
    public long getUsedSize() { return usedSize; }
    public void setUsedSize(long usedSize) { this.usedSize = usedSize; }
}
