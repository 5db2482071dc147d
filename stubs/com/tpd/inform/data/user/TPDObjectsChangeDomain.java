// Stand-in for the array client API: the names of the objects a domain change moves.
package com.tpd.inform.data.user;

import java.util.List;

public class TPDObjectsChangeDomain {
    private List<String> cpgNames;
    private List<String> ldNames;
    private List<String> volumeNames;
    private List<String> hostNames;
    private List<String> hostSetNames;
    private List<String> volumeSetNames;

    public List<String> getCpgNames() { return cpgNames; }
    public List<String> getLdNames() { return ldNames; }
    public List<String> getVolumeNames() { return volumeNames; }
    public List<String> getHostNames() { return hostNames; }
    public List<String> getHostSetNames() { return hostSetNames; }
    public List<String> getVolumeSetNames() { return volumeSetNames; }
}
