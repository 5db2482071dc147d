// Stand-in for the array client API: a federation cluster (the UIDs of its systems).
package com.tpd.inform.data.federation;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.List;

public class TPDFederationCluster extends TPDBaseObject {
    private List<String> federatedSystemUIDs;

    public TPDFederationCluster() {
    }

    public List<String> getFederatedSystemUIDs() { return federatedSystemUIDs; }
    public void setFederatedSystemUIDs(List<String> federatedSystemUIDs) { this.federatedSystemUIDs = federatedSystemUIDs; }
}
