// Stand-in for the array client API: the components a cache poll can refresh.
package com.tpd.inform.data.event.internal;

public enum TPDEventComponentType {
    DOMAIN, HOST, USER, OBJECT_SET
}
