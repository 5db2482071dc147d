/*
 * Carries a user edit request: the current and new password strings plus a list of
 * UserAuthorizationWrapperV1 entries. Every field starts null and stays null unless its setter is
 * called.
 */
package com.hp.tpd.security.web.v1.wrappers.user;

import com.hp.tpd.security.web.v1.model.user.UserEditV1;

import java.util.List;

public class UserEditWrapperV1 implements UserEditV1 {

    private String currentPassword = null;
    private String newPassword = null;
    private List<UserAuthorizationWrapperV1> authorizations = null;

    @Override
    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public String getCurrentPassword() {
        return currentPassword;
    }

    @Override
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    @Override
    public void setAuthorization(List<UserAuthorizationWrapperV1> authorizations) {
        this.authorizations = authorizations;
    }

    public List<UserAuthorizationWrapperV1> getAuthorization() {
        return authorizations;
    }

}
