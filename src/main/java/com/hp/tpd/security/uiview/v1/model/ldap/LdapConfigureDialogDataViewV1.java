/*
 * Holds everything an LDAP configure dialog needs. That covers the server address and ports, the
 * SSL and binding choices with their option sets, and the directory bases and attribute names for
 * groups and accounts. It also covers certificate settings, a service account and capability
 * flags. Each getter is bound to its annotated key.
 */
package com.hp.tpd.security.uiview.v1.model.ldap;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface LdapConfigureDialogDataViewV1 extends BaseGet {

    @JsonProperty("ldapServer")
    String getLdapServer();

    @JsonProperty("ldapServerName")
    String getLdapServerName();

    /**
     * The plain and SSL ports are separate boxed Integers, so either one may be null.
     */
    @JsonProperty("ldapPort")
    Integer getLdapPort();

    @JsonProperty("ldapSSLPort")
    Integer getLdapSSLPort();

    /**
     * The Boolean flags here are boxed and may be null, while the multiple-DN and multiple-server
     * flags below are primitives and are never null.
     */
    @JsonProperty("ldapSSL")
    Boolean getLdapSSL();

    @JsonProperty("allowSshKey")
    Boolean getAllowSshKey();

    @JsonProperty("domainNameAttribute")
    String getDomainNameAttribute();
    
    @JsonProperty("domainNamePrefix")
    String getDomainNamePrefix();

    @JsonProperty("ldapType")
    String getLdapType();

    @JsonProperty("defaultBinding")
    String getDefaultBinding();

    /**
     * The simple and SASL binding option sets are nested objects, sent next to the defaultBinding
     * string.
     */
    @JsonProperty("simpleBinding")
    SimpleBindingDialogDataViewV1 getSimpleBindingDialogData();

    @JsonProperty("saslBinding")
    SaslBindingDialogDataViewV1 getSaslBindingDialogData();

    @JsonProperty("userDnBase")
    String getUserDnBase();
    
    @JsonProperty("groupsDn")
    String getGroupsDn();

    /**
     * Several keys differ from their getters: getGroupObject is groupObjectClass, getAccountObject
     * is accountObjectClass and getSubjectAlt is subjectAltData.
     */
    @JsonProperty("groupObjectClass")
    String getGroupObject();

    @JsonProperty("groupNameAttribute")
    String getGroupNameAttribute();

    @JsonProperty("memberAttribute")
    String getMemberAttribute();

    @JsonProperty("supportMultipleAccountsDn")
    boolean getSupportMultipleAccountsDn();

    @JsonProperty("supportMultipleLDAPServer")
    boolean getSupportMultipleLDAPServer();

    /**
     * A list of account base DNs, which goes with the supportMultipleAccountsDn flag above.
     */
    @JsonProperty("accountsDn")
    List<String> getAccountsDn();

    @JsonProperty("accountObjectClass")
    String getAccountObject();

    @JsonProperty("accountNameAttribute")
    String getAccountNameAttribute();

    @JsonProperty("memberOfAttribute")
    String getMemberOfAttribute();

    @JsonProperty("requestCert")
    Boolean getRequestCert();

    @JsonProperty("sslCaCert")
    String getSslCaCert();

    /**
     * certificateField is a list while certificateFields is a single string; these are two
     * distinct keys.
     */
    @JsonProperty("certificateField")
    List<String> getCertificateField(); 

    @JsonProperty("subjectAltData")
    List<String> getSubjectAlt();

    @JsonProperty("certificateFields")
    String getCertificateFields();

    @JsonProperty("ldapAttribute")
    String getldapAttribute();

    @JsonProperty("serviceAccountName")
    String getServiceAccountName();

    @JsonProperty("serviceAccountPassword")
    String getServiceAccountPassword();

    /**
     * Jackson would drop the "is" prefix from a boolean getter by default, so these annotations
     * keep it in the keys.
     */
    @JsonProperty("isTwoFactorEnabled")
    boolean isTwoFactorEnabled();
    
    @JsonProperty("isValidVersion")
    boolean isValidVersion();
}
