/*
 * Holds an import-source sync request: the cluster UID, the source array name and the entries to
 * copy by object type, each stored as given.
 */
package com.hp.tpd.security.web.v1.wrappers.federation.consistency;

import com.hp.tpd.security.web.v1.model.federation.consistency.SyncOIUFederationV1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Import-source sync request. The map starts empty, so a body that omits it copies nothing.
 */
public class SyncOIUFederationWrapperV1 implements SyncOIUFederationV1 {

    private String federationClusterUID = null;
    /**
     * Stays null until the body names the source array.
     */
    private String sourceArrayName = null;
    /**
     * Starts as an empty map; a null in the body replaces it with null.
     */
    private Map<Integer, List<OIUObjectToBeCopiedListWrapperV1>> toBeCopiedMap = new HashMap<>();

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
    public void setToBeCopiedMap(Map<Integer, List<OIUObjectToBeCopiedListWrapperV1>> toBeCopiedMap) {
        this.toBeCopiedMap = toBeCopiedMap;
    }

    public Map<Integer, List<OIUObjectToBeCopiedListWrapperV1>> getToBeCopiedMap() {
        return toBeCopiedMap;
    }
}
