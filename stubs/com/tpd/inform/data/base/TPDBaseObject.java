// Stand-in for the array client API: the root of all device objects.
package com.tpd.inform.data.base;

import java.util.Calendar;
import java.util.List;

public class TPDBaseObject {
    private String name;
    private String uid;
    private String arrayUID;
    private String parentUID;
    private String domain;
    private boolean shadowObject;
    private List<String> setNames;
    private Calendar lastUpdated;

    public TPDBaseObject() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUID() { return uid; }
    public void setUID(String uid) { this.uid = uid; }
    public String getArrayUID() { return arrayUID; }
    public void setArrayUID(String arrayUID) { this.arrayUID = arrayUID; }
    public String getParentUID() { return parentUID; }
    public void setParentUID(String parentUID) { this.parentUID = parentUID; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public boolean isShadowObject() { return shadowObject; }
    public void setShadowObject(boolean shadowObject) { this.shadowObject = shadowObject; }
    public List<String> getSetNames() { return setNames; }
    public void setSetNames(List<String> setNames) { this.setNames = setNames; }
    public Calendar getLastUpdated() { return lastUpdated; }
    public void setLastUpdated(Calendar lastUpdated) { this.lastUpdated = lastUpdated; }
}
