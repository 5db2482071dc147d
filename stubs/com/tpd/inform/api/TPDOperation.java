// Stand-in for the array client API: the operations whose rights a role may grant.
package com.tpd.inform.api;

import com.tpd.inform.data.base.TPDVersion;

public enum TPDOperation {
    CHECK_PASSWORD_OWN("checkpassword"),
    CLEAR_LDAP_CONFIG("setauthparam -clearall"),
    DOMAIN_CREATE("createdomain"),
    DOMAIN_MODIFY("setdomain"),
    DOMAIN_REMOVE("removedomain"),
    SET_AUTH_MAP_PARAM("setauthparam"),
    SET_AUTH_PARAM("setauthparam"),
    SET_LDAP_CONFIG("setauthparam"),
    USER_CONN_REMOVE("removeuserconn"),
    USER_CREATE("createuser"),
    USER_MODIFY("setuser"),
    USER_MODIFY_ANY("setuser"),
    USER_MODIFY_OWN("setuser"),
    USER_REMOVE("removeuser"),
    USER_SET_PSWD("setpassword"),
    USER_SET_PSWD_ANY("setpassword"),
    USER_SET_PSWD_OWN("setpassword");

    private final String command;

    TPDOperation(String command) {
        this.command = command;
    }

    // The array command behind the operation (the same on every version here).
    public String getOperationName(TPDVersion version) {
        return command;
    }
}
