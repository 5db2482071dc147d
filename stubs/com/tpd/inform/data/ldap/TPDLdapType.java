// Stand-in for the array client API: the LDAP server kind; toString() is the wire value.
package com.tpd.inform.data.ldap;

public enum TPDLdapType {
    OPEN, MSAD, RHDS
}
