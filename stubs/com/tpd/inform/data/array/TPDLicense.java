// Stand-in for the array client API: an array's licence (only the domains feature).
package com.tpd.inform.data.array;

public class TPDLicense {
    private boolean domainsEnabled;

    public TPDLicense() {
    }

    public boolean isDomainsEnabled() { return domainsEnabled; }
    public void setDomainsEnabled(boolean domainsEnabled) { this.domainsEnabled = domainsEnabled; }
}
