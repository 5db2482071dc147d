// Stand-in for the array client API: one peer port of a federation member (WWN in non-hyphen form).
package com.tpd.inform.data.federation;

public class TPDFedPortInfo {
    private String portWWN;

    public TPDFedPortInfo(String portWWN) {
        this.portWWN = portWWN;
    }

    public String getPortWWN() { return portWWN; }
}
