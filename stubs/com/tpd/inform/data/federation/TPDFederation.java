// Stand-in for the array client API: a federation and its member systems.
package com.tpd.inform.data.federation;

import java.util.List;

public class TPDFederation {
    private List<TPDFedSystem> fedMembers;

    public TPDFederation() {
    }

    public List<TPDFedSystem> getFedMembers() { return fedMembers; }
    public void setFedMembers(List<TPDFedSystem> fedMembers) { this.fedMembers = fedMembers; }
}
