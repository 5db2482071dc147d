// Stand-in for the array client API: notification sub-types of user operations.
package com.tpd.inform.data.notification;

public enum TPDNotificationSubType {
    LDAP_CONFIG, USER_DOMAIN, USER_GENERAL
}
