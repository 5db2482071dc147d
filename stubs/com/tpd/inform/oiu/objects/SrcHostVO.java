// Stand-in for the array client API: a host of an import-source system.
package com.tpd.inform.oiu.objects;

import com.tpd.inform.oiu.utils.OperatingSystemsEnum;
import com.tpd.inform.oiu.utils.WWN64;

import java.util.List;

public class SrcHostVO {
    private List<WWN64> portWWNs;
    private String persona;
    private String domain;
    private List<String> hostSetNames;
    private String arrayID;
    private String name;
    private String id;
    private OperatingSystemsEnum operatingSystem;
    private String operatingSystemStr;

    public SrcHostVO() {
    }

    public List<WWN64> getPortWWNs() { return portWWNs; }
    public void setPortWWNs(List<WWN64> portWWNs) { this.portWWNs = portWWNs; }
    public String getPersona() { return persona; }
    public void setPersona(String persona) { this.persona = persona; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public List<String> getHostSetNames() { return hostSetNames; }
    public void setHostSetNames(List<String> hostSetNames) { this.hostSetNames = hostSetNames; }
    public String getArrayID() { return arrayID; }
    public void setArrayID(String arrayID) { this.arrayID = arrayID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public OperatingSystemsEnum getOperatingSystem() { return operatingSystem; }
    public void setOperatingSystem(OperatingSystemsEnum operatingSystem) { this.operatingSystem = operatingSystem; }
    public String getOperatingSystemStr() { return operatingSystemStr; }
    public void setOperatingSystemStr(String operatingSystemStr) { this.operatingSystemStr = operatingSystemStr; }
}
