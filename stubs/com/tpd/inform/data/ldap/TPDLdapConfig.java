// Stand-in for the array client API: an array's LDAP configuration; getParams() (API name -> values) is the content.
package com.tpd.inform.data.ldap;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TPDLdapConfig extends TPDBaseObject {
    private Map<String, List<String>> params = new LinkedHashMap<>();

    public TPDLdapConfig() {
    }

    public Map<String, List<String>> getParams() { return params; }
    public void setParams(Map<String, List<String>> params) { this.params = params; }

    private List<String> list(TPDLdapParam p) {
        return params == null ? null : params.get(p.getApiName());
    }

    private String str(TPDLdapParam p) {
        List<String> v = list(p);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private Boolean bool(TPDLdapParam p) {
        String s = str(p);
        return s == null ? null : Boolean.valueOf(s);
    }

    private <E extends Enum<E>> E enumValue(TPDLdapParam p, Class<E> type) {
        String s = str(p);
        for (E e : type.getEnumConstants()) {
            if (e.toString().equals(s)) {
                return e;
            }
        }
        return null;
    }

    private void put(TPDLdapParam p, Object value) {
        if (value == null) {
            params.remove(p.getApiName());
        } else {
            params.put(p.getApiName(), new ArrayList<>(Collections.singletonList(value.toString())));
        }
    }

    public String getLdapServer() { return str(TPDLdapParam.LDAP_SERVER); }
    public void setLdapServer(String v) { put(TPDLdapParam.LDAP_SERVER, v); }
    public String getLdapServerHostName() { return str(TPDLdapParam.LDAP_SERVER_HN); }
    public void setLdapServerHostName(String v) { put(TPDLdapParam.LDAP_SERVER_HN, v); }
    public String getDomainNameAttribute() { return str(TPDLdapParam.DOMAIN_NAME_ATTR); }
    public void setDomainNameAttribute(String v) { put(TPDLdapParam.DOMAIN_NAME_ATTR, v); }
    public String getDomainNamePrefix() { return str(TPDLdapParam.DOMAIN_NAME_PREFIX); }
    public void setDomainNamePrefix(String v) { put(TPDLdapParam.DOMAIN_NAME_PREFIX, v); }
    public String getUserAttr() { return str(TPDLdapParam.USER_ATTR); }
    public void setUserAttr(String v) { put(TPDLdapParam.USER_ATTR, v); }
    public String getKerberosRealm() { return str(TPDLdapParam.KERBEROS_REALM); }
    public void setKerberosRealm(String v) { put(TPDLdapParam.KERBEROS_REALM, v); }
    public String getKerberosServer() { return str(TPDLdapParam.KERBEROS_SERVER); }
    public void setKerberosServer(String v) { put(TPDLdapParam.KERBEROS_SERVER, v); }
    public String getAccountObject() { return str(TPDLdapParam.ACCOUNT_OBJ); }
    public void setAccountObject(String v) { put(TPDLdapParam.ACCOUNT_OBJ, v); }
    public String getAccountNameAttribute() { return str(TPDLdapParam.ACCOUNT_NAME_ATTR); }
    public void setAccountNameAttribute(String v) { put(TPDLdapParam.ACCOUNT_NAME_ATTR, v); }
    public String getMemberOfAttribute() { return str(TPDLdapParam.MEMBEROF_ATTR); }
    public void setMemberOfAttribute(String v) { put(TPDLdapParam.MEMBEROF_ATTR, v); }
    public String getUserDnBase() { return str(TPDLdapParam.USER_DN_BASE); }
    public void setUserDnBase(String v) { put(TPDLdapParam.USER_DN_BASE, v); }
    public String getGroupsDn() { return str(TPDLdapParam.GROUPS_DN); }
    public void setGroupsDn(String v) { put(TPDLdapParam.GROUPS_DN, v); }
    public String getGroupObject() { return str(TPDLdapParam.GROUP_OBJ); }
    public void setGroupObject(String v) { put(TPDLdapParam.GROUP_OBJ, v); }
    public String getGroupNameAttribute() { return str(TPDLdapParam.GROUP_NAME_ATTR); }
    public void setGroupNameAttribute(String v) { put(TPDLdapParam.GROUP_NAME_ATTR, v); }
    public String getMemberAttribute() { return str(TPDLdapParam.MEMBER_ATTR); }
    public void setMemberAttribute(String v) { put(TPDLdapParam.MEMBER_ATTR, v); }
    public String getLdapSslCaCert() { return str(TPDLdapParam.LDAP_SSL_CACERT); }
    public void setLdapSslCaCert(String v) { put(TPDLdapParam.LDAP_SSL_CACERT, v); }
    public String getLdapServiceAccount() { return str(TPDLdapParam.LDAP_SERVICE_ACCOUNT); }
    public void setLdapServiceAccount(String v) { put(TPDLdapParam.LDAP_SERVICE_ACCOUNT, v); }
    public String getLdapServiceAccountPassword() { return str(TPDLdapParam.LDAP_SERVICE_PASSWORD); }
    public void setLdapServiceAccountPassword(String v) { put(TPDLdapParam.LDAP_SERVICE_PASSWORD, v); }
    public String getTwoFactorCertField() { return str(TPDLdapParam.TWOFACTOR_CERT_FIELD); }
    public void setTwoFactorCertField(String v) { put(TPDLdapParam.TWOFACTOR_CERT_FIELD, v); }
    public String getTwoFactorObjectAttr() { return str(TPDLdapParam.TWOFACTOR_OBJECT_ATTR); }
    public void setTwoFactorObjectAttr(String v) { put(TPDLdapParam.TWOFACTOR_OBJECT_ATTR, v); }

    public Integer getLdapPort() {
        String s = str(TPDLdapParam.LDAP_PORT);
        return s == null ? null : Integer.valueOf(s);
    }

    public void setLdapPort(Integer v) { put(TPDLdapParam.LDAP_PORT, v); }
    public Boolean getLdapSSL() { return bool(TPDLdapParam.LDAP_SSL); }
    public void setLdapSSL(Boolean v) { put(TPDLdapParam.LDAP_SSL, v); }
    public Boolean getAllowSshKey() { return bool(TPDLdapParam.ALLOW_SSH_KEY); }
    public void setAllowSshKey(Boolean v) { put(TPDLdapParam.ALLOW_SSH_KEY, v); }
    public Boolean getLdapRequestCert() { return bool(TPDLdapParam.LDAP_REQCERT); }
    public void setLdapRequestCert(Boolean v) { put(TPDLdapParam.LDAP_REQCERT, v); }

    public TPDLdapBinding getBinding() { return enumValue(TPDLdapParam.BINDING, TPDLdapBinding.class); }
    public void setBinding(TPDLdapBinding v) { put(TPDLdapParam.BINDING, v); }
    public TPDLdapStartTls getLdapStartTls() { return enumValue(TPDLdapParam.LDAP_STARTTLS, TPDLdapStartTls.class); }
    public void setLdapStartTls(TPDLdapStartTls v) { put(TPDLdapParam.LDAP_STARTTLS, v); }
    public TPDSaslMechanism getSaslMechanism() { return enumValue(TPDLdapParam.SASL_MECHANISM, TPDSaslMechanism.class); }
    public void setSaslMechanism(TPDSaslMechanism v) { put(TPDLdapParam.SASL_MECHANISM, v); }
    public TPDLdapType getLdapType() { return enumValue(TPDLdapParam.LDAP_TYPE, TPDLdapType.class); }
    public void setLdapType(TPDLdapType v) { put(TPDLdapParam.LDAP_TYPE, v); }

    public List<String> getAccountsDn() { return list(TPDLdapParam.ACCOUNTS_DN); }

    public void setAccountsDn(List<String> v) {
        if (v == null) {
            params.remove(TPDLdapParam.ACCOUNTS_DN.getApiName());
        } else {
            params.put(TPDLdapParam.ACCOUNTS_DN.getApiName(), new ArrayList<>(v));
        }
    }

    public List<String> getSuperMap() { return list(TPDLdapParam.SUPER_MAP); }
    public List<String> getServiceMap() { return list(TPDLdapParam.SERVICE_MAP); }
    public List<String> getEditMap() { return list(TPDLdapParam.EDIT_MAP); }
    public List<String> getBrowseMap() { return list(TPDLdapParam.BROWSE_MAP); }
    public List<String> getBasicEditMap() { return list(TPDLdapParam.BASIC_EDIT_MAP); }
    public List<String> getCreateMap() { return list(TPDLdapParam.CREATE_MAP); }
    public List<String> getRmMap() { return list(TPDLdapParam.RM_MAP); }
    public List<String> getAoMap() { return list(TPDLdapParam.AO_MAP); }
}
