package com.hp.tpd.security.web.v1.wrappers.federation.consistency;

import java.util.List;

/**
 * One entry of an import-source sync request: the object to copy, its source system and the
 * destination systems.
 */
public class OIUObjectToBeCopiedListWrapperV1 {

    private OIUObjectWrapperV1 object = null;
    private ObjectWrapperV1 system = null;
    private List<ObjectWrapperV1> systemList = null;

    public OIUObjectWrapperV1 getObject() {
        return object;
    }

    public void setObject(OIUObjectWrapperV1 object) {
        this.object = object;
    }

    public ObjectWrapperV1 getSystem() {
        return system;
    }

    public void setSystem(ObjectWrapperV1 system) {
        this.system = system;
    }

    public List<ObjectWrapperV1> getSystemList() {
        return systemList;
    }

    public void setSystemList(List<ObjectWrapperV1> systemList) {
        this.systemList = systemList;
    }
}
