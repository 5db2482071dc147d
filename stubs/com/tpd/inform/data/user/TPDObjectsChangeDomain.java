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

    public TPDObjectsChangeDomain() {
    }

    public List<String> getCpgNames() { return cpgNames; }
    public void setCpgNames(List<String> cpgNames) { this.cpgNames = cpgNames; }
    public List<String> getLdNames() { return ldNames; }
    public void setLdNames(List<String> ldNames) { this.ldNames = ldNames; }
    public List<String> getVolumeNames() { return volumeNames; }
    public void setVolumeNames(List<String> volumeNames) { this.volumeNames = volumeNames; }
    public List<String> getHostNames() { return hostNames; }
    public void setHostNames(List<String> hostNames) { this.hostNames = hostNames; }
    public List<String> getHostSetNames() { return hostSetNames; }
    public void setHostSetNames(List<String> hostSetNames) { this.hostSetNames = hostSetNames; }
    public List<String> getVolumeSetNames() { return volumeSetNames; }
    public void setVolumeSetNames(List<String> volumeSetNames) { this.volumeSetNames = volumeSetNames; }
}
