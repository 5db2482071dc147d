// Stand-in for the console framework: base of write models that build a create operation for a domain.
package com.hp.tpd.share.web.wrappers.base;

import com.tpd.inform.data.base.op.TPDBaseOp;

public class BaseDomainSetWrapper extends BaseSetWrapper {

    public BaseDomainSetWrapper() {
    }

    public String getName() {
        return apiObject instanceof TPDBaseOp ? ((TPDBaseOp) apiObject).getName() : null;
    }
}
