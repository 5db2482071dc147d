// Stand-in for the console framework (object sets): resolves a set's members by name through getWrapperByName.
package com.hp.tpd.objectset.uiview.logic.base;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.objectset.web.v1.model.ObjectSetType;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public abstract class ObjectSetViewLogicV1<W> implements ObjectSetViewLogic<W> {

    protected ObjectSetViewLogicV1() {
    }

    protected abstract String getObjectSetType();

    protected abstract GetApiObjects<?, ?> getApiObjects(CapacityUnit capacityUnit);

    protected abstract W getWrapperByName(URI baseUri, String token, String systemWWN, String objectName,
            CapacityUnit capacityUnit) throws BaseException;

    /** The members of the named set of getObjectSetType() on the system, each read by name. */
    @Override
    public List<W> getSetMembers(URI baseUri, String token, String systemWWN, String setName) throws BaseException {
        SystemUtil.getAccessibleSystem(baseUri, token, systemWWN);
        TPDBaseObject found;
        try {
            found = TPDDataStore.getInstance().getObjectSetByName(
                    ObjectSetType.getSetType(ObjectSetType.valueOf(getObjectSetType())), systemWWN, setName);
        } catch (TPDException e) {
            throw new BaseException(e);
        }
        if (!(found instanceof TPDObjectSet)) {
            throw ErrorsUtil.makeObjectNotFound("set", setName);
        }
        List<W> members = new ArrayList<>();
        List<String> names = ((TPDObjectSet) found).getMembers();
        if (names != null) {
            for (String name : names) {
                members.add(getWrapperByName(baseUri, token, systemWWN, name, CapacityUnit.GiB));
            }
        }
        return members;
    }
}
