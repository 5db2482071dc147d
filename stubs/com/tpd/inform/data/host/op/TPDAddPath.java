// Stand-in for the array client API: the paths (port WWNs) to add to a host.
package com.tpd.inform.data.host.op;

public class TPDAddPath {
    private String[] portWWNs;

    // Only the port WWNs are kept (the module's two flags are always false).
    public TPDAddPath(String hostName, String[] portWWNs, boolean force, boolean iscsi) {
        this.portWWNs = portWWNs;
    }

    public String[] getPortWWNs() { return portWWNs; }
}
