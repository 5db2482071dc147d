// Stand-in for the array client API: one member system of a federation.
package com.tpd.inform.data.federation;

import java.util.List;

public class TPDFedSystem {
    private List<TPDFedPortInfo> peerPorts;

    public TPDFedSystem() {
    }

    public List<TPDFedPortInfo> getPeerPorts() { return peerPorts; }
    public void setPeerPorts(List<TPDFedPortInfo> peerPorts) { this.peerPorts = peerPorts; }
}
