// Stand-in for the console framework (object sets): a change to one object set (members added/removed, rename, comment).
package com.hp.tpd.objectset.web.v1.wrappers;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.objset.op.TPDModifyObjectSet;

import java.util.ArrayList;
import java.util.List;

public class ObjectSetUpdateWrapperV1 {

    private final String setName;
    private final String domain;
    private final List<String> addMembers;
    private final String comment;
    private final String newName;
    private final List<String> removeMembers;

    public ObjectSetUpdateWrapperV1(String setName, String domain, String setType, List<String> addMembers,
            String comment, String newName, List<String> removeMembers) {
        this.setName = setName;
        this.domain = domain;
        this.addMembers = addMembers == null ? new ArrayList<>() : new ArrayList<>(addMembers);
        this.comment = comment;
        this.newName = newName;
        this.removeMembers = removeMembers == null ? new ArrayList<>() : new ArrayList<>(removeMembers);
    }

    /** The array operation for the object-set manager's modifyObjectSet. */
    public TPDModifyObjectSet getModifyObject(TPDStorageArray array) {
        TPDModifyObjectSet op = new TPDModifyObjectSet(setName, newName, comment, addMembers, removeMembers);
        op.setArrayUID(array == null ? null : array.getArrayUID());
        op.setDomain(domain);
        return op;
    }
}
