// Stand-in for the array client API: the LDAP StartTLS choice; toString() is the wire value.
package com.tpd.inform.data.ldap;

public enum TPDLdapStartTls {
    NO, TRY, REQUIRE
}
