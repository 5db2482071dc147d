// Stand-in for the array client API: a user of an array with its domain/role privileges.
package com.tpd.inform.data.user;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.List;

public class TPDArrayUser extends TPDBaseObject {
    private List<TPDDomainPriv> domainPriv = new ArrayList<>();

    public TPDArrayUser() {
    }

    public List<TPDDomainPriv> getDomainPriv() { return domainPriv; }
    public void setDomainPriv(List<TPDDomainPriv> domainPriv) { this.domainPriv = domainPriv; }
}
