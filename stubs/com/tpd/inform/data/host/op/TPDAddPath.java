// Stand-in for the array client API: the paths (port WWNs) to add to a host.
package com.tpd.inform.data.host.op;

public class TPDAddPath {
    private String hostName;
    private String[] portWWNs;

    // The two flags (always false in the module) are not kept.
    public TPDAddPath(String hostName, String[] portWWNs, boolean force, boolean iscsi) {
        this.hostName = hostName;
        this.portWWNs = portWWNs;
    }

    public String getHostName() { return hostName; }
    public String[] getPortWWNs() { return portWWNs; }
}
