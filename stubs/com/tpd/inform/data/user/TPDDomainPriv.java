// Stand-in for the array client API: one (domain, role) privilege of a user or connection.
package com.tpd.inform.data.user;

import com.tpd.inform.data.base.TPDBaseObject;

public class TPDDomainPriv extends TPDBaseObject {
    private long domainID;
    private TPDUserRole userRole;
    private Boolean isDefault;

    public TPDDomainPriv(long domainID, String domainName, TPDUserRole userRole, Boolean isDefault) {
        this.domainID = domainID;
        setDomain(domainName);
        this.userRole = userRole;
        this.isDefault = isDefault;
    }

    public long getDomainID() { return domainID; }
    public TPDUserRole getUserRole() { return userRole; }
    public Boolean getDefault() { return isDefault; }
    public void setDefault(Boolean isDefault) { this.isDefault = isDefault; }
}
