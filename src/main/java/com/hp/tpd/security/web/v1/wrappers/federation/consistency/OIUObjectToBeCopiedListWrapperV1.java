/*
 * Narrows the sync entry's object to OIUObjectWrapperV1 by overriding the getter and adding a
 * typed setter.
 */
package com.hp.tpd.security.web.v1.wrappers.federation.consistency;

/**
 * One entry of an import-source sync request: as a sync entry, but the object is read as an
 * OIUObjectWrapperV1, with the host persona and OS name.
 */
public class OIUObjectToBeCopiedListWrapperV1 extends ObjectToBeCopiedListWrapperV1 {

    @Override
    public OIUObjectWrapperV1 getObject() {
        // The cast holds as long as the stored object was set as an OIUObjectWrapperV1.
        return (OIUObjectWrapperV1) super.getObject();
    }

    public void setObject(OIUObjectWrapperV1 object) {
        super.setObject(object);
    }
}
