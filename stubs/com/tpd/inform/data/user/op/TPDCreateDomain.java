// Stand-in for the array client API: create parameters of a domain.
package com.tpd.inform.data.user.op;

import com.tpd.inform.data.base.op.TPDBaseOp;

public class TPDCreateDomain extends TPDBaseOp {
    private String comments;
    private long maxVvRetention;

    public TPDCreateDomain(String name, String comments, long maxVvRetention) {
        super(name);
        this.comments = comments;
        this.maxVvRetention = maxVvRetention;
    }

    public String getComments() { return comments; }
    public void setComments(String comments) { this.comments = comments; }
    public long getMaxVvRetention() { return maxVvRetention; }
    public void setMaxVvRetention(long maxVvRetention) { this.maxVvRetention = maxVvRetention; }
}
