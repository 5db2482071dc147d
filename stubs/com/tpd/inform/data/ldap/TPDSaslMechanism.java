// Stand-in for the array client API: the LDAP SASL mechanisms; toString() is the wire value.
package com.tpd.inform.data.ldap;

public enum TPDSaslMechanism {
    PLAIN, GSSAPI, DIGEST_MD5
}
