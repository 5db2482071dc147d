// Stand-in for the array client API: the entry point; holds the registered arrays and the managers.
package com.tpd.inform.api;

import com.tpd.inform.api.impl.ArrayManager;
import com.tpd.inform.api.impl.ArrayStore;
import com.tpd.inform.api.impl.FederationManager;
import com.tpd.inform.api.impl.FileManager;
import com.tpd.inform.api.impl.HostManager;
import com.tpd.inform.api.impl.ObjectSetManager;
import com.tpd.inform.api.impl.OiuManager;
import com.tpd.inform.api.impl.ProvisioningManager;
import com.tpd.inform.api.impl.UserManager;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.federation.TPDFederation;
import com.tpd.inform.data.federation.TPDFederationCluster;
import com.tpd.inform.data.oiu.OIUStorageArray;

import java.util.List;

public class TPDApi {
    private static final TPDApi INSTANCE = new TPDApi();

    private final UserManager userManager = new UserManager();
    private final ArrayManager arrayManager = new ArrayManager();
    private final HostManager hostManager = new HostManager();
    private final ObjectSetManager objectSetManager = new ObjectSetManager();
    private final OiuManager oiuManager = new OiuManager();
    private final ProvisioningManager provisioningManager = new ProvisioningManager();
    private final FederationManager federationManager = new FederationManager();
    private final FileManager fileManager = new FileManager();

    public static TPDApi getInstance() {
        return INSTANCE;
    }

    public static TPDStorageArray getStorageArrayByUID(String wwn) throws TPDException {
        return ArrayStore.array(wwn);
    }

    public List<String> getAllArraysUID() {
        return ArrayStore.arrayUIDs();
    }

    public String getArrayName(String wwn) {
        TPDStorageArray array = ArrayStore.array(wwn);
        return array == null ? null : array.getName();
    }

    public TPDUserManagerIfc getUserManager() {
        return userManager;
    }

    public TPDArrayManagerIfc getArrayManager() {
        return arrayManager;
    }

    public TPDHostManagerIfc getHostManager() {
        return hostManager;
    }

    public TPDObjectSetManagerIfc getObjectSetManager() {
        return objectSetManager;
    }

    public TPDOiuManagerIfc getOiuManager() {
        return oiuManager;
    }

    public TPDProvisioningManagerIfc getProvisioningManager() {
        return provisioningManager;
    }

    public TPDFederationManagerIfc getFederationManager() {
        return federationManager;
    }

    public TPDFileManagerIfc getFileManager() {
        return fileManager;
    }

    // Console part: registers an array; it gets its built-in roles and nothing else.
    public void addStorageArray(TPDStorageArray array) {
        ArrayStore.register(array, false);
    }

    // Console part: registers an import-source system; the returned array is the handle through which
    // the managers (createDomain, createHost, createObjectSet) fill it. It is not one of the arrays.
    public TPDStorageArray addOiuSourceSystem(OIUStorageArray system) {
        TPDStorageArray handle = new TPDStorageArray(system.getArrayUID(), system.getName(), "3.3.1");
        ArrayStore.register(handle, true);
        oiuManager.add(system);
        return handle;
    }

    // Console part: registers a federation cluster and/or a federation (either may be null).
    public void addFederation(TPDFederationCluster cluster, TPDFederation federation) {
        federationManager.add(cluster, federation);
    }

    // Console part (tests): drops every array, import-source system and federation.
    public void clear() {
        ArrayStore.clearAll();
        oiuManager.clear();
        federationManager.clear();
        userManager.setCredential(null, null, null);
    }
}
