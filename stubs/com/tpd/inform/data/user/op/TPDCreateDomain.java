// Stand-in for the array client API: create parameters of a domain.
package com.tpd.inform.data.user.op;

import com.tpd.inform.data.base.op.TPDBaseOp;

public class TPDCreateDomain extends TPDBaseOp {

    public TPDCreateDomain(String name, String comments, long maxVvRetention) {
        super(name);
    }
}
