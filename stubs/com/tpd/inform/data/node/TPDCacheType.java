// Stand-in for the array client API: the kinds of node memory.
package com.tpd.inform.data.node;

public enum TPDCacheType {
    CONTROL
}
