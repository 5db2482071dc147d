// Stand-in for the array client API: the LDAP bind method; toString() is the wire value.
package com.tpd.inform.data.ldap;

public enum TPDLdapBinding {
    SIMPLE, SASL
}
