// Stand-in for the array client API: the federation manager; holds the federations the console part registered.
package com.tpd.inform.api.impl;

import com.tpd.inform.api.TPDFederationManagerIfc;
import com.tpd.inform.data.federation.TPDFederation;
import com.tpd.inform.data.federation.TPDFederationCluster;
import com.tpd.inform.datastore.immutable.IList;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FederationManager implements TPDFederationManagerIfc {
    private final List<TPDFederationCluster> clusters = new CopyOnWriteArrayList<>();
    private final List<TPDFederation> federations = new CopyOnWriteArrayList<>();

    public void add(TPDFederationCluster cluster, TPDFederation federation) {
        if (cluster != null) {
            clusters.add(cluster);
        }
        if (federation != null) {
            federations.add(federation);
        }
    }

    public void clear() {
        clusters.clear();
        federations.clear();
    }

    @Override
    public TPDFederationCluster getFederationCluster(String clusterUID) {
        for (TPDFederationCluster c : clusters) {
            if (c.getUID() != null && c.getUID().equals(clusterUID)) {
                return c;
            }
        }
        return null;
    }

    @Override
    public IList<TPDFederationCluster> getFederationClusters() {
        return IList.of(clusters);
    }

    @Override
    public IList<TPDFederation> getFederations() {
        return IList.of(federations);
    }
}
