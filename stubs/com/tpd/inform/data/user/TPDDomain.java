// Stand-in for the array client API: a domain of an array (ID 0 = the "none"/all domain). Equal by array and name.
package com.tpd.inform.data.user;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class TPDDomain extends TPDBaseObject {
    public static final String NAME_NONE = "-";

    private long id;
    private String comments;
    private long maxVolumeRetention = -1;
    private List<String> setUIDs;
    private Calendar createDate;
    private String createdBy;

    public TPDDomain() {
    }

    public static TPDDomain makeNoneDomain(String arrayWWN) {
        TPDDomain d = new TPDDomain();
        d.setID(0);
        d.setName(NAME_NONE);
        d.setArrayUID(arrayWWN);
        d.setParentUID(arrayWWN);
        return d;
    }

    public long getID() { return id; }
    public void setID(long id) { this.id = id; }
    public String getComments() { return comments; }
    public void setComments(String comments) { this.comments = comments; }
    public long getMaxVolumeRetention() { return maxVolumeRetention; }
    public void setMaxVolumeRetention(long maxVolumeRetention) { this.maxVolumeRetention = maxVolumeRetention; }
    public List<String> getSetUIDs() { return setUIDs; }
    public void setSetUIDs(List<String> setUIDs) { this.setUIDs = setUIDs; }
    public Calendar getCreateDate() { return createDate; }
    public void setCreateDate(Calendar createDate) { this.createDate = createDate; }
    public String getCreatedBy() { return createdBy; }
    public void setCreatedBy(String createdBy) { this.createdBy = createdBy; }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TPDDomain)) {
            return false;
        }
        TPDDomain d = (TPDDomain) o;
        return Objects.equals(getArrayUID(), d.getArrayUID()) && Objects.equals(getName(), d.getName());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getArrayUID(), getName());
    }
}
