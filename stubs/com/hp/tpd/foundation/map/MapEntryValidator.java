// Stand-in for the console framework: decides under which parent entry a resource goes.
package com.hp.tpd.foundation.map;

public interface MapEntryValidator<T> {
    boolean isChild(T childResource, String parentUID);
}
