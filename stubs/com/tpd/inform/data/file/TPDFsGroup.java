// Stand-in for the array client API: a file-service group.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

public class TPDFsGroup extends TPDBaseObject {
    private long groupID;
    private String relativeID;

    public TPDFsGroup() {
    }

    public long getGroupID() { return groupID; }
    public void setGroupID(long groupID) { this.groupID = groupID; }
    public String getRelativeID() { return relativeID; }
    public void setRelativeID(String relativeID) { this.relativeID = relativeID; }
}
