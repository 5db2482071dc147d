// Stand-in for the array client API: the RBAC side of a role: its description and its rights.
package com.tpd.inform.data.user;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDXlatType;

import java.util.List;

public class TPDRbacRole extends TPDBaseObject {
    private String description;
    private List<TPDXlatType> rights;

    public TPDRbacRole(String name, String description, List<TPDXlatType> rights) {
        setName(name);
        this.description = description;
        this.rights = rights;
    }

    public String getDescription() { return description; }
    public List<TPDXlatType> getRights() { return rights; }
}
