/*
 * Holds one authorization entry made of a system WWN, a domain name and a role name. The values
 * come either from the three-argument constructor or one at a time through the UserAuthorizationV1
 * setters, and the getters return them unchanged.
 */
package com.hp.tpd.security.web.v1.wrappers.user;

import com.hp.tpd.security.web.v1.model.user.UserAuthorizationV1;

public class UserAuthorizationWrapperV1 implements UserAuthorizationV1 {

    private String systemWWN = null;
    private String domainName = null;
    private String roleName = null;

    /**
     * Leaves all three fields null until their setters are called, so a reader must handle null
     * for any value that was never set.
     */
    public UserAuthorizationWrapperV1() {
    };

    public UserAuthorizationWrapperV1(String systemWWN, String domainName, String roleName) {
        this.systemWWN = systemWWN;
        this.domainName = domainName;
        this.roleName = roleName;
    }

    @Override
    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
    }

    public String getSystemWWN() {
        return systemWWN;
    }

    @Override
    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }

    @Override
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

}
