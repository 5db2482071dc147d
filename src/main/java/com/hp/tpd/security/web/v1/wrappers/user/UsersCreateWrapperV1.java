/*
 * Collects a user create that spans systems: the name and password once, and a list of
 * authorization entries.
 */
package com.hp.tpd.security.web.v1.wrappers.user;

import com.hp.tpd.security.web.v1.model.user.UsersCreateV1;

import java.util.List;

/**
 * Create request for one user on several systems. Any field that is never set stays null.
 */
public class UsersCreateWrapperV1 implements UsersCreateV1 {

    private String userName = null;
    private String password = null;
    private List<UserAuthorizationWrapperV1> authorizations = null;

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

    /**
     * The JSON setter and getter use the singular name Authorization while holding a list; the
     * list is kept as given, not copied.
     */
    @Override
    public void setAuthorization(List<UserAuthorizationWrapperV1> authorizations) {
        this.authorizations = authorizations;
    }

    public List<UserAuthorizationWrapperV1> getAuthorization() {
        return authorizations;
    }

}
