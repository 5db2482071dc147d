// Stand-in for the array client API: the federation manager (type never named by the module).
package com.tpd.inform.api;

import com.tpd.inform.data.federation.TPDFederation;
import com.tpd.inform.data.federation.TPDFederationCluster;
import com.tpd.inform.datastore.immutable.IList;

public interface TPDFederationManagerIfc {

    TPDFederationCluster getFederationCluster(String clusterUID);

    IList<TPDFederation> getFederations();

    IList<TPDFederationCluster> getFederationClusters();
}
