// Stand-in for the array client API: modify parameters of an object set (rename, comment, members to add/remove).
package com.tpd.inform.data.objset.op;

import com.tpd.inform.data.base.op.TPDBaseOp;

import java.util.List;

public class TPDModifyObjectSet extends TPDBaseOp {
    private String newName;
    private String comment;
    private List<String> addMembers;
    private List<String> removeMembers;

    public TPDModifyObjectSet(String name, String newName, String comment, List<String> addMembers,
            List<String> removeMembers) {
        super(name);
        this.newName = newName;
        this.comment = comment;
        this.addMembers = addMembers;
        this.removeMembers = removeMembers;
    }

    public String getNewName() { return newName; }
    public String getComment() { return comment; }
    public List<String> getAddMembers() { return addMembers; }
    public List<String> getRemoveMembers() { return removeMembers; }
}
