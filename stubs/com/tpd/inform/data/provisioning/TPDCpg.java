// Stand-in for the array client API: a CPG and its capacities in bytes.
package com.tpd.inform.data.provisioning;

import com.tpd.inform.data.base.TPDBaseObject;

public class TPDCpg extends TPDBaseObject {
    private long usedSpace;
    private long totalRawSpace;
    private long usedRawSpace;
    private long freeSpace;
    private Space userSpace = new Space();
    private Space snapSpaceData = new Space();
    private Space snapSpaceAdmin = new Space();

    public TPDCpg() {
    }

    public long getUsedSpace() { return usedSpace; }
    public void setUsedSpace(long usedSpace) { this.usedSpace = usedSpace; }
    public long getTotalRawSpace() { return totalRawSpace; }
    public long getUsedRawSpace() { return usedRawSpace; }
    public long getFreeSpace() { return freeSpace; }
    public void setFreeSpace(long freeSpace) { this.freeSpace = freeSpace; }
    public Space getUserSpace() { return userSpace; }
    public void setUserSpace(Space userSpace) { this.userSpace = userSpace; }
    public Space getSnapSpaceData() { return snapSpaceData; }
    public void setSnapSpaceData(Space snapSpaceData) { this.snapSpaceData = snapSpaceData; }
    public Space getSnapSpaceAdmin() { return snapSpaceAdmin; }
    public void setSnapSpaceAdmin(Space snapSpaceAdmin) { this.snapSpaceAdmin = snapSpaceAdmin; }

    // One space kind of the CPG: total and total raw bytes.
    public static class Space {
        private long total;
        private long totalRaw;

        public Space() {
        }

        public Space(long total, long totalRaw) {
            this.total = total;
            this.totalRaw = totalRaw;
        }

        public long getTotal() { return total; }
        public long getTotalRaw() { return totalRaw; }
    }
}
