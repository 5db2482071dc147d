/*
 * Collects the JSON fields of a single-system user create through setters and hands them back
 * through matching getters; nothing is checked or defaulted here.
 */
package com.hp.tpd.security.web.v1.wrappers.user;

import com.hp.tpd.security.web.v1.model.user.UserCreateV1;

/**
 * Create request for one user on one system. Any field that is never set stays null.
 */
public class UserCreateWrapperV1 implements UserCreateV1 {

    private String userName = null;
    private String password = null;
    /**
     * Domain and role are held by name only, as plain strings.
     */
    private String domainName = null;
    private String roleName = null;

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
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
