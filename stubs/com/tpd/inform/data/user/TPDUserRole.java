// Stand-in for the array client API: a user role of an array; toString() is its name.
package com.tpd.inform.data.user;

import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDXlatType;

public class TPDUserRole extends TPDBaseObject {
    private TPDRbacRole rbacRole;
    private TPDStaticRole staticRole;
    private Boolean isStatic;

    // A built-in role: named after the static role, with its rights.
    public TPDUserRole(TPDStaticRole staticRole, String arrayWWN) {
        this.staticRole = staticRole;
        this.isStatic = Boolean.TRUE;
        setName(staticRole.toString());
        setArrayUID(arrayWWN);
        rbacRole = new TPDRbacRole(staticRole.toString(), "Built-in " + staticRole + " role", staticRole.makeRights());
        rbacRole.setArrayUID(arrayWWN);
    }

    public TPDRbacRole getRbacRole() { return rbacRole; }
    public TPDStaticRole getStaticRole() { return staticRole; }
    public Boolean isStatic() { return isStatic; }

    public boolean isAuthorized(TPDOperation op) {
        if (op == null || rbacRole == null || rbacRole.getRights() == null) {
            return false;
        }
        for (TPDXlatType right : rbacRole.getRights()) {
            if (right != null && op.name().equals(right.getShortDescription())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return getName();
    }
}
