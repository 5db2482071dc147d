// Stand-in for the array client API: an array's licence (only the domains feature). The stand-in arrays hold none.
package com.tpd.inform.data.array;

public class TPDLicense {
    public boolean isDomainsEnabled() { return false; }
}
