// Stand-in for the array client API: the LDAP configuration parameters, keyed by API name in getParams().
package com.tpd.inform.data.ldap;

import java.util.ArrayList;
import java.util.List;

public enum TPDLdapParam {
    LDAP_SERVER("ldap-server", null, false),
    LDAP_SERVER_HN("ldap-server-hn", null, false),
    LDAP_PORT("ldap-port", 389, false),
    LDAP_SSL("ldap-ssl", Boolean.FALSE, false),
    LDAP_REQCERT("ldap-reqcert", Boolean.FALSE, false),
    LDAP_STARTTLS("ldap-starttls", TPDLdapStartTls.NO, false),
    LDAP_SSL_CACERT("ldap-ssl-cacert", null, false),
    ALLOW_SSH_KEY("allow-ssh-key", Boolean.FALSE, false),
    BINDING("binding", TPDLdapBinding.SASL, false),
    SASL_MECHANISM("sasl-mechanism", TPDSaslMechanism.PLAIN, false),
    LDAP_TYPE("ldap-type", null, false),
    KERBEROS_REALM("kerberos-realm", null, false),
    KERBEROS_SERVER("kerberos-server", null, false),
    USER_ATTR("user-attr", null, false),
    DOMAIN_NAME_ATTR("domain-name-attr", null, false),
    DOMAIN_NAME_PREFIX("domain-name-prefix", null, false),
    ACCOUNTS_DN("accounts-dn", null, false),
    ACCOUNT_OBJ("account-obj", null, false),
    ACCOUNT_NAME_ATTR("account-name-attr", null, false),
    MEMBEROF_ATTR("memberof-attr", null, false),
    USER_DN_BASE("user-dn-base", null, false),
    GROUPS_DN("groups-dn", null, false),
    GROUP_OBJ("group-obj", null, false),
    GROUP_NAME_ATTR("group-name-attr", null, false),
    MEMBER_ATTR("member-attr", null, false),
    LDAP_SERVICE_ACCOUNT("ldap-service-account", null, false),
    LDAP_SERVICE_PASSWORD("ldap-service-password", null, false),
    TWOFACTOR_CERT_FIELD("twofactor-cert-field", null, false),
    TWOFACTOR_OBJECT_ATTR("twofactor-object-attr", null, false),
    SUPER_MAP("super-map", null, true),
    SERVICE_MAP("service-map", null, true),
    EDIT_MAP("edit-map", null, true),
    BROWSE_MAP("browse-map", null, true),
    BASIC_EDIT_MAP("basic_edit-map", null, true),
    CREATE_MAP("create-map", null, true),
    RM_MAP("rm-map", null, true),
    AO_MAP("ao-map", null, true);

    private final String apiName;
    private final Object defaultValue;
    private final boolean mapParam;

    TPDLdapParam(String apiName, Object defaultValue, boolean mapParam) {
        this.apiName = apiName;
        this.defaultValue = defaultValue;
        this.mapParam = mapParam;
    }

    public String getApiName() { return apiName; }
    public Object getDefaultValue() { return defaultValue; }

    public static Iterable<TPDLdapParam> getMapParams() {
        List<TPDLdapParam> list = new ArrayList<>();
        for (TPDLdapParam p : values()) {
            if (p.mapParam) {
                list.add(p);
            }
        }
        return list;
    }
}
