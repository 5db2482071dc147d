// Stand-in for the console framework: a DeviceGet built by hand (no array object behind it), for dialog data.
package com.hp.tpd.share.web.client.base;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.tpd.inform.data.base.TPDBaseObject;
import org.codehaus.jackson.annotate.JsonIgnore;

import java.util.List;

public class DeviceGetClient implements DeviceGet {

    private String systemWWN;
    private String systemName;
    private List<String> alertsUIDs;

    public DeviceGetClient() {
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getUID() {
        return null;
    }

    @Override
    public String getSystemWWN() {
        return systemWWN;
    }

    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
    }

    @Override
    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    @JsonIgnore
    @Override
    public <T extends TPDBaseObject> T getApiObject() {
        return null;
    }

    public List<String> getAlertsUIDs() {
        return alertsUIDs;
    }

    @Override
    public void setAlertsUIDs(List<String> alertsUIDs) {
        this.alertsUIDs = alertsUIDs;
    }
}
