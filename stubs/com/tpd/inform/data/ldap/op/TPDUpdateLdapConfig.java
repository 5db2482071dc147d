// Stand-in for the array client API: an LDAP change set. getParams() holds the fields to write (seeded ones and
// the ones set since); a key with a null value means "clear it".
package com.tpd.inform.data.ldap.op;

import com.tpd.inform.data.base.op.TPDBaseOp;
import com.tpd.inform.data.ldap.TPDLdapBinding;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.ldap.TPDLdapParam;
import com.tpd.inform.data.ldap.TPDLdapStartTls;
import com.tpd.inform.data.ldap.TPDLdapType;
import com.tpd.inform.data.ldap.TPDSaslMechanism;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TPDUpdateLdapConfig extends TPDBaseOp {
    private final TPDLdapConfig values = new TPDLdapConfig();

    public TPDUpdateLdapConfig() {
    }

    public TPDUpdateLdapConfig(TPDLdapConfig current) {
        if (current != null) {
            if (current.getParams() != null) {
                for (Map.Entry<String, List<String>> e : current.getParams().entrySet()) {
                    values.getParams().put(e.getKey(), e.getValue() == null ? null : new ArrayList<>(e.getValue()));
                }
            }
            setArrayUID(current.getArrayUID());
            setDomain(current.getDomain());
        }
    }

    public Map<String, List<String>> getParams() { return values.getParams(); }

    public void updateParam(TPDLdapParam p, List<String> v) {
        values.getParams().put(p.getApiName(), v == null ? null : new ArrayList<>(v));
    }

    public void setAllDirty() {
        for (TPDLdapParam p : TPDLdapParam.values()) {
            values.getParams().putIfAbsent(p.getApiName(), null);
        }
    }

    // For the array stand-in's save: writes these fields into the given params (null or empty value = cleared).
    public void applyTo(Map<String, List<String>> target) {
        for (Map.Entry<String, List<String>> e : values.getParams().entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()) {
                target.remove(e.getKey());
            } else {
                target.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    private void mark(TPDLdapParam p) { values.getParams().putIfAbsent(p.getApiName(), null); }

    public String getLdapServer() { return values.getLdapServer(); }
    public String getLdapServerHostName() { return values.getLdapServerHostName(); }

    public void setLdapServer(String v) { values.setLdapServer(v); mark(TPDLdapParam.LDAP_SERVER); }
    public void setLdapServerHostName(String v) { values.setLdapServerHostName(v); mark(TPDLdapParam.LDAP_SERVER_HN); }
    public void setDomainNameAttribute(String v) { values.setDomainNameAttribute(v); mark(TPDLdapParam.DOMAIN_NAME_ATTR); }
    public void setDomainNamePrefix(String v) { values.setDomainNamePrefix(v); mark(TPDLdapParam.DOMAIN_NAME_PREFIX); }
    public void setUserAttr(String v) { values.setUserAttr(v); mark(TPDLdapParam.USER_ATTR); }
    public void setKerberosRealm(String v) { values.setKerberosRealm(v); mark(TPDLdapParam.KERBEROS_REALM); }
    public void setKerberosServer(String v) { values.setKerberosServer(v); mark(TPDLdapParam.KERBEROS_SERVER); }
    public void setUserDnBase(String v) { values.setUserDnBase(v); mark(TPDLdapParam.USER_DN_BASE); }
    public void setGroupsDn(String v) { values.setGroupsDn(v); mark(TPDLdapParam.GROUPS_DN); }
    public void setGroupObject(String v) { values.setGroupObject(v); mark(TPDLdapParam.GROUP_OBJ); }
    public void setGroupNameAttribute(String v) { values.setGroupNameAttribute(v); mark(TPDLdapParam.GROUP_NAME_ATTR); }
    public void setMemberAttribute(String v) { values.setMemberAttribute(v); mark(TPDLdapParam.MEMBER_ATTR); }
    public void setAccountObject(String v) { values.setAccountObject(v); mark(TPDLdapParam.ACCOUNT_OBJ); }
    public void setAccountNameAttribute(String v) { values.setAccountNameAttribute(v); mark(TPDLdapParam.ACCOUNT_NAME_ATTR); }
    public void setMemberOfAttribute(String v) { values.setMemberOfAttribute(v); mark(TPDLdapParam.MEMBEROF_ATTR); }
    public void setLdapSslCaCert(String v) { values.setLdapSslCaCert(v); mark(TPDLdapParam.LDAP_SSL_CACERT); }
    public void setServiceUserName(String v) { values.setLdapServiceAccount(v); mark(TPDLdapParam.LDAP_SERVICE_ACCOUNT); }
    public void setServicePassword(String v) { values.setLdapServiceAccountPassword(v); mark(TPDLdapParam.LDAP_SERVICE_PASSWORD); }
    public void setCACCertField(String v) { values.setTwoFactorCertField(v); mark(TPDLdapParam.TWOFACTOR_CERT_FIELD); }
    public void setCACCertObjectAttr(String v) { values.setTwoFactorObjectAttr(v); mark(TPDLdapParam.TWOFACTOR_OBJECT_ATTR); }
    public void setLdapPort(Integer v) { values.setLdapPort(v); mark(TPDLdapParam.LDAP_PORT); }
    public void setLdapSSL(Boolean v) { values.setLdapSSL(v); mark(TPDLdapParam.LDAP_SSL); }
    public void setAllowSshKey(Boolean v) { values.setAllowSshKey(v); mark(TPDLdapParam.ALLOW_SSH_KEY); }
    public void setLdapRequestCert(Boolean v) { values.setLdapRequestCert(v); mark(TPDLdapParam.LDAP_REQCERT); }
    public void setAccountsDn(List<String> v) { values.setAccountsDn(v); mark(TPDLdapParam.ACCOUNTS_DN); }
    public void setBinding(TPDLdapBinding v) { values.setBinding(v); mark(TPDLdapParam.BINDING); }
    public void setLdapStartTls(TPDLdapStartTls v) { values.setLdapStartTls(v); mark(TPDLdapParam.LDAP_STARTTLS); }
    public void setSaslMechanism(TPDSaslMechanism v) { values.setSaslMechanism(v); mark(TPDLdapParam.SASL_MECHANISM); }
    public void setLdapType(TPDLdapType v) { values.setLdapType(v); mark(TPDLdapParam.LDAP_TYPE); }
}
