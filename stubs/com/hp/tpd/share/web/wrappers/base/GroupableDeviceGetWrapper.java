// Stand-in for the console framework: a read model the UI can group.
package com.hp.tpd.share.web.wrappers.base;

import com.hp.tpd.share.web.model.base.GroupableDeviceGet;
import com.tpd.inform.data.base.TPDBaseObject;

public class GroupableDeviceGetWrapper extends DeviceGetWrapper implements GroupableDeviceGet {

    public GroupableDeviceGetWrapper(TPDBaseObject apiObject) {
        super(apiObject);
    }

    // the group a row falls in within its system (the domain of an authorization row)
    public String getDomain() {
        return apiObject == null ? null : apiObject.getDomain();
    }
}
