// Stand-in for the array client API: a file-service user.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.List;

public class TPDFsUser extends TPDBaseObject {
    private long userID;
    private String relativeID;
    private String defaultGroup;
    private List<String> otherGroups;

    public TPDFsUser() {
    }

    public long getUserID() { return userID; }
    public void setUserID(long userID) { this.userID = userID; }
    public String getRelativeID() { return relativeID; }
    public void setRelativeID(String relativeID) { this.relativeID = relativeID; }
    public String getDefaultGroup() { return defaultGroup; }
    public void setDefaultGroup(String defaultGroup) { this.defaultGroup = defaultGroup; }
    public List<String> getOtherGroups() { return otherGroups; }
    public void setOtherGroups(List<String> otherGroups) { this.otherGroups = otherGroups; }
}
