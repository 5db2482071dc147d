// Stand-in for the array client API: create/modify parameters of a file-service user.
package com.tpd.inform.data.file.op;

import com.tpd.inform.data.base.op.TPDBaseOp;

import java.util.List;

public class TPDCreateFsUser extends TPDBaseOp {
    private String password;
    private Long userID;
    private String relativeID;
    private String defaultGroup;
    private List<String> otherGroups;

    public TPDCreateFsUser() {
    }

    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public Long getUserID() { return userID; }
    public void setUserID(Long userID) { this.userID = userID; }
    public String getRelativeID() { return relativeID; }
    public void setRelativeID(String relativeID) { this.relativeID = relativeID; }
    public String getDefaultGroup() { return defaultGroup; }
    public void setDefaultGroup(String defaultGroup) { this.defaultGroup = defaultGroup; }
    public List<String> getOtherGroups() { return otherGroups; }
    public void setOtherGroups(List<String> otherGroups) { this.otherGroups = otherGroups; }
}
