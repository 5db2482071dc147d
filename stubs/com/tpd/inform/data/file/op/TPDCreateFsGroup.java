// Stand-in for the array client API: create/modify parameters of a file-service group.
package com.tpd.inform.data.file.op;

import com.tpd.inform.data.base.op.TPDBaseOp;

public class TPDCreateFsGroup extends TPDBaseOp {
    private Long groupID;
    private String relativeID;

    public TPDCreateFsGroup() {
    }

    public Long getGroupID() { return groupID; }
    public void setGroupID(Long groupID) { this.groupID = groupID; }
    public String getRelativeID() { return relativeID; }
    public void setRelativeID(String relativeID) { this.relativeID = relativeID; }
}
