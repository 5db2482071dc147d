/*
 * Holds a sync request as the JSON sets it and gives getters to the logic that runs the copy. All
 * four properties are stored as given, without copying.
 */
package com.hp.tpd.security.web.v1.wrappers.federation.consistency;

import com.hp.tpd.security.web.v1.model.federation.consistency.SyncFederationV1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sync request. Both maps start empty, so a body that omits them copies nothing.
 */
public class SyncFederationWrapperV1 implements SyncFederationV1 {

    private String federationClusterUID = null;
    /**
     * Stays null unless the body names a source array.
     */
    private String sourceArrayName = null;
    /**
     * Both maps start empty, but a body that sets either one to null replaces it with null, so a
     * reader can still get null.
     */
    private Map<Integer, List<ObjectToBeCopiedListWrapperV1>> toBeCopiedMap = new HashMap<>();
    private Map<String, List<String>> systemSmartSanPortsMap = new HashMap<>();

    @Override
    public void setFederationClusterUID(String federationClusterUID) {
        this.federationClusterUID = federationClusterUID;
    }

    public String getFederationClusterUID() {
        return federationClusterUID;
    }

    @Override
    public void setSourceArrayName(String sourceArrayName) {
        this.sourceArrayName = sourceArrayName;
    }

    public String getSourceArrayName() {
        return sourceArrayName;
    }

    @Override
    public void setToBeCopiedMap(Map<Integer, List<ObjectToBeCopiedListWrapperV1>> toBeCopiedMap) {
        this.toBeCopiedMap = toBeCopiedMap;
    }

    public Map<Integer, List<ObjectToBeCopiedListWrapperV1>> getToBeCopiedMap() {
        return toBeCopiedMap;
    }

    @Override
    public void setSystemSmartSanPortsMap(Map<String, List<String>> systemSmartSanPortsMap) {
        this.systemSmartSanPortsMap = systemSmartSanPortsMap;
    }

    public Map<String, List<String>> getSystemSmartSanPortsMap() {
        return systemSmartSanPortsMap;
    }
}
