// Stand-in for the array client API: an object set (domain set, host set, ...), built through its builder.
package com.tpd.inform.data.objset;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.List;

public class TPDObjectSet extends TPDBaseObject {
    private List<String> members;
    private String arrayName;
    private TPDObjectSetType setType;
    private String comment;

    public TPDObjectSet() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getMembers() { return members; }
    public void setMembers(List<String> members) { this.members = members; }
    public String getArrayName() { return arrayName; }
    public void setArrayName(String arrayName) { this.arrayName = arrayName; }
    public TPDObjectSetType getSetType() { return setType; }
    public void setSetType(TPDObjectSetType setType) { this.setType = setType; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }

    public static class Builder {
        private final TPDObjectSet set = new TPDObjectSet();

        public Builder setDomain(String domain) { set.setDomain(domain); return this; }
        public Builder setArrayUID(String arrayUID) { set.setArrayUID(arrayUID); return this; }
        public Builder setName(String name) { set.setName(name); return this; }
        public Builder setUID(String uid) { set.setUID(uid); return this; }
        public Builder setMembers(List<String> members) { set.setMembers(members); return this; }

        public TPDObjectSet build() { return set; }
    }
}
