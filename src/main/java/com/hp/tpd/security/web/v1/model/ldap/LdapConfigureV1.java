/*
 * Setter contract Jackson uses to bind an LDAP configuration edit or import request. It extends
 * BaseSystemSet and LdapAuthorizationEditV1, so the same payload can also carry the
 * ldapAuthorizations list. Its keys other than serviceUserName, servicePassword, ldap2FACertField,
 * ldap2FAObjectAttr and isAdvanced match keys that LdapConfigV1 writes, and the map lists and
 * isTwoFactorAuthEnabled have no setter here.
 */
package com.hp.tpd.security.web.v1.model.ldap;

import com.hp.tpd.share.web.model.base.BaseSystemSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Model for editing and importing TPD config.
 */
public interface LdapConfigureV1
        extends BaseSystemSet, LdapAuthorizationEditV1 {

    @JsonProperty("ldapServer")
    void setLdapServer(String property);

    /**
     * Boxed Integer, so a JSON null port reaches the setter as null.
     */
    @JsonProperty("ldapPort")
    void setLdapPort(Integer property);

    @JsonProperty("ldapSSL")
    void setLdapSSL(Boolean property);

    @JsonProperty("domainNameAttribute")
    void setDomainNameAttribute(String property);

    @JsonProperty("domainNamePrefix")
    void setDomainNamePrefix(String property);

    @JsonProperty("allowSshKey")
    void setAllowSshKey(Boolean property);

    @JsonProperty("ldapServerName")
    void setLdapServerName(String property);

    @JsonProperty("binding")
    void setBinding(String property);

    /**
     * startTls is bound as a string, not as a boolean like ldapSSL.
     */
    @JsonProperty("startTls")
    void setStartTls(String property);

    @JsonProperty("ldapType")
    void setLdapType(String property);

    @JsonProperty("groupNameAttribute")
    void setGroupNameAttribute(String property);

    @JsonProperty("groupsDn")
    void setGroupsDn(String property);

    @JsonProperty("userAttribute")
    void setUserAttribute(String property);

    @JsonProperty("userDnBase")
    void setUserDnBase(String property);

    @JsonProperty("memberAttribute")
    void setMemberAttribute(String property);

    @JsonProperty("groupObject")
    void setGroupObject(String property);

    /** 
     * setRequestCert Set the requestCert value
     *
     * Valid values are  true, false.
     *  
     * @param requestCert
     */ 
    @JsonProperty("requestCert")
    void setRequestCert(Boolean requestCert);

    @JsonProperty("sslCaCert")
    void setSSLCaCert(String property);

    @JsonProperty("saslMechanism")
    void setSaslMechanism(String property);

    /**
     * accountsDn is read from a JSON array into a List of strings, unlike the single-string
     * groupsDn and userDnBase.
     */
    @JsonProperty("accountsDn")
    void setAccountsDn(List<String> property);

    @JsonProperty("accountObject")
    void setAccountObject(String property);

    @JsonProperty("accountNameAttribute")
    void setAccountNameAttribute(String property);

    @JsonProperty("memberOfAttribute")
    void setMemberOfAttribute(String property);

    @JsonProperty("kerberosRealm")
    void setKerberosRealm(String property);

    @JsonProperty("kerberosServer")
    void setKerberosServer(String property);

    /**
     * Service account credentials arrive as serviceUserName and servicePassword, though
     * LdapConfigV1 reports them as ldapServiceAccount and ldapServiceAccountPassword.
     */
    @JsonProperty("serviceUserName")
    void setServiceUserName(String property);

    @JsonProperty("servicePassword")
    void setServicePassword(String property);

    /**
     * Two-factor settings arrive under the ldap2FA keys; LdapConfigV1 writes them as
     * twoFactorCertField and twoFactorObjectAttr.
     */
    @JsonProperty("ldap2FACertField")
    void setLdap2FACertField(String property);

    @JsonProperty("ldap2FAObjectAttr")
    void setLdap2FAObjectAttr(String property);

    /**
     * The JSON key isAdvanced maps to setAdvanced, and the primitive boolean parameter cannot
     * receive null.
     */
    @JsonProperty("isAdvanced")
    void setAdvanced(boolean property);
}
