// Stand-in for the array client API: a value holder of one user's role names in one domain of one system.
package com.tpd.inform.data.user;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.List;

public class TPDUserAuthorizations extends TPDBaseObject {
    private List<String> roleNames;

    public TPDUserAuthorizations(String objectName, String systemName, String domainName, List<String> roleNames,
            String arrayWWN) {
        setName(objectName);
        setDomain(domainName);
        this.roleNames = roleNames;
        setArrayUID(arrayWWN);
    }

    public List<String> getRoleNames() { return roleNames; }
}
