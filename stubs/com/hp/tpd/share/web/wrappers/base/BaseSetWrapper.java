// Stand-in for the console framework: base of the write models; apiObject is the array operation they build.
package com.hp.tpd.share.web.wrappers.base;

import com.hp.tpd.share.web.model.base.BaseSet;

public class BaseSetWrapper implements BaseSet {

    protected Object apiObject;

    public BaseSetWrapper() {
    }
}
