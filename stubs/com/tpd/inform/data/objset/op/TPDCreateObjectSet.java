// Stand-in for the array client API: create parameters of an object set.
package com.tpd.inform.data.objset.op;

import com.tpd.inform.data.base.op.TPDBaseOp;
import com.tpd.inform.data.base.op.TPDOpXlatType;

public class TPDCreateObjectSet extends TPDBaseOp {
    private TPDOpXlatType setType;
    private String comment;
    private String[] members;

    public TPDCreateObjectSet(String name, String domain, TPDOpXlatType setType, String comment, String[] members) {
        super(name);
        setDomain(domain);
        this.setType = setType;
        this.comment = comment;
        this.members = members;
    }

    public TPDOpXlatType getSetType() { return setType; }
    public String getComment() { return comment; }
    public String[] getMembers() { return members; }
}
