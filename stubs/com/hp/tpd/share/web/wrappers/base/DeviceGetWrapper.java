// Stand-in for the console framework: a read model backed by an array object (identity read lazily from it).
package com.hp.tpd.share.web.wrappers.base;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.base.TPDBaseObject;
import org.codehaus.jackson.annotate.JsonIgnore;

import java.util.List;

public class DeviceGetWrapper implements DeviceGet {

    protected TPDBaseObject apiObject;
    private List<String> alertsUIDs;
    private CapacityUnit capacityUnit = CapacityUnit.GiB;

    public DeviceGetWrapper() {
    }

    public DeviceGetWrapper(TPDBaseObject apiObject) {
        this.apiObject = apiObject;
    }

    @Override
    public String getName() {
        return apiObject == null ? null : apiObject.getName();
    }

    @Override
    public String getUID() {
        return apiObject == null ? null : apiObject.getUID();
    }

    @Override
    public String getSystemWWN() {
        return apiObject == null ? null : apiObject.getArrayUID();
    }

    @Override
    public String getSystemName() {
        String wwn = getSystemWWN();
        return wwn == null ? null : TPDApi.getInstance().getArrayName(wwn);
    }

    @JsonIgnore
    @Override
    @SuppressWarnings("unchecked")
    public <T extends TPDBaseObject> T getApiObject() {
        return (T) apiObject;
    }

    public List<String> getAlertsUIDs() {
        return alertsUIDs;
    }

    @Override
    public void setAlertsUIDs(List<String> alertsUIDs) {
        this.alertsUIDs = alertsUIDs;
    }

    public List<String> getSetNames() {
        return apiObject == null ? null : apiObject.getSetNames();
    }

    @JsonIgnore
    public CapacityUnit getCapacityUnit() {
        return capacityUnit;
    }

    public void setCapacityUnit(CapacityUnit capacityUnit) {
        this.capacityUnit = capacityUnit;
    }
}
