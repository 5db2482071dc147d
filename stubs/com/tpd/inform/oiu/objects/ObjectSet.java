// Stand-in for the array client API: an object set (host set) of an import-source system.
package com.tpd.inform.oiu.objects;

import java.util.List;

public class ObjectSet {
    private String domain;
    private String uid;
    private String name;
    private List<String> members;

    public ObjectSet() {
    }

    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<String> getMembers() { return members; }
    public void setMembers(List<String> members) { this.members = members; }
}
