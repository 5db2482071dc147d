// Stand-in for the console framework: base of the read models not backed by one array object.
package com.hp.tpd.share.web.wrappers.base;

import com.hp.tpd.share.web.model.base.BaseGet;

public abstract class BaseGetWrapper<T> implements BaseGet, Comparable<T> {

    public BaseGetWrapper() {
    }
}
