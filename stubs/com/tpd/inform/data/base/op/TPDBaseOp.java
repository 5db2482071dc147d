// Stand-in for the array client API: base of the operation parameter objects.
package com.tpd.inform.data.base.op;

public class TPDBaseOp {
    private String name;
    private String arrayUID;
    private String domain;

    public TPDBaseOp() {
    }

    public TPDBaseOp(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getArrayUID() { return arrayUID; }
    public void setArrayUID(String arrayUID) { this.arrayUID = arrayUID; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public void setShadowObject(boolean shadowObject) { }
}
