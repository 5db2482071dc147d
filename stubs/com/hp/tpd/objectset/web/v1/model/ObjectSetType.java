// Stand-in for the console framework (object sets): the object-set kinds; toString() is the set-type string.
package com.hp.tpd.objectset.web.v1.model;

import com.tpd.inform.data.objset.TPDObjectSetType;

public enum ObjectSetType {
    VOLUME, HOST, DOMAIN;

    public static TPDObjectSetType getSetType(ObjectSetType type) {
        return type == null ? null : TPDObjectSetType.valueOf(type.name());
    }
}
