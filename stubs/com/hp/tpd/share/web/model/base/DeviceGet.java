// Stand-in for the console framework: a read model of one object on an array.
package com.hp.tpd.share.web.model.base;

import com.tpd.inform.data.base.TPDBaseObject;
import org.codehaus.jackson.annotate.JsonIgnore;

import java.util.List;

public interface DeviceGet extends BaseGet {
    String getName();

    String getUID();

    String getSystemWWN();

    String getSystemName();

    @JsonIgnore
    <T extends TPDBaseObject> T getApiObject();

    void setAlertsUIDs(List<String> alertsUIDs);
}
