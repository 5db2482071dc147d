// Stand-in for the array client API: the object-set manager (host sets, domain sets).
package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.objset.op.TPDCreateObjectSet;
import com.tpd.inform.data.objset.op.TPDModifyObjectSet;
import com.tpd.inform.datastore.immutable.IList;

import java.util.Collection;
import java.util.List;

public interface TPDObjectSetManagerIfc {

    TPDObjectSet getObjectSet(TPDStorageArray array, String name, TPDObjectSetType type) throws TPDException;

    IList<TPDObjectSet> getObjectSets(TPDStorageArray array, TPDObjectSetType type) throws TPDException;

    Collection<TPDBaseObject> copySets(TPDStorageArray src, TPDStorageArray dst, List<TPDBaseObject> sets,
            TPDObjectSetType type, boolean withMembers) throws TPDException;

    Collection<TPDBaseObject> syncHostSets(TPDStorageArray src, TPDStorageArray dst, List<TPDBaseObject> sets)
            throws TPDException;

    void createObjectSet(TPDStorageArray array, TPDCreateObjectSet op) throws TPDException;

    TPDOpXlatType findSetTypesOpXlat(TPDStorageArray array, int stateValue) throws TPDException;

    void modifyObjectSet(TPDObjectSet set, TPDModifyObjectSet op) throws TPDException;
}
