// Stand-in for the array client API: the built-in roles; toString() is the role name on the array.
package com.tpd.inform.data.user;

import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDXlatType;

import java.util.ArrayList;
import java.util.List;

public enum TPDStaticRole {
    SUPER, SERVICE, EDIT, BROWSE;

    @Override
    public String toString() {
        return name().toLowerCase();
    }

    // The operations the built-in role grants.
    public boolean grants(TPDOperation op) {
        String n = op.name();
        switch (this) {
            case SUPER:
                return true;
            case SERVICE:
                return n.endsWith("_OWN") || n.equals("USER_CONN_REMOVE");
            case EDIT:
                return n.endsWith("_OWN") || n.equals("DOMAIN_MODIFY");
            default:
                return n.endsWith("_OWN");
        }
    }

    // The role's rights, one TPDXlatType per granted operation (short description = operation name).
    public List<TPDXlatType> makeRights() {
        List<TPDXlatType> rights = new ArrayList<>();
        for (TPDOperation op : TPDOperation.values()) {
            if (grants(op)) {
                rights.add(new TPDXlatType(op.name(), op.name().toLowerCase().replace('_', ' ')));
            }
        }
        return rights;
    }
}
