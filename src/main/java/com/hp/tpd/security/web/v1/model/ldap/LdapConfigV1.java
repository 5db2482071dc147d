/*
 * Read-only Jackson view of the stored LDAP configuration, layered on DeviceGet: server name,
 * address and port, SSL and certificate options, binding and SASL or Kerberos settings, group and
 * account lookup attributes, and a set of map lists. The map getters also carry
 * @IndexFieldForSearch, which marks them for search indexing as well as JSON output.
 * isLdapConfigured has no @JsonProperty and serves as a plain query for server code. Most keys
 * match the setters in LdapConfigureV1, but the service account and two-factor fields use
 * different keys there.
 */
package com.hp.tpd.security.web.v1.model.ldap;

import com.hp.tpd.share.search.IndexFieldForSearch;
import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * TPD model for LDAP config.
 */
public interface LdapConfigV1 extends DeviceGet {

    @JsonProperty("ldapServer")
    String getLdapServer();

    @JsonProperty("ldapServerName")
    String getLdapServerName();

    /**
     * Boxed Integer, which allows a null port where a primitive int could not.
     */
    @JsonProperty("ldapPort")
    Integer getLdapPort();

    @JsonProperty("ldapSSL")
    Boolean getLdapSSL();

    /** 
     * getRequestCert Get the requestCert flag
     *  
     * @return requestCert value, true or false.
     */ 
    @JsonProperty("requestCert")
    Boolean getRequestCert();

    /**
     * The method name capitalizes SSL while the JSON key stays sslCaCert; the annotation fixes the
     * key whatever the method is called.
     */
    @JsonProperty("sslCaCert")
    String getSSLCaCert();

    /**
     * startTls is a String here, unlike the Boolean ldapSSL.
     */
    @JsonProperty("startTls")
    String getStartTls();

    @JsonProperty("ldapType")
    String getLdapType();

    @JsonProperty("binding")
    String getBinding();

    @JsonProperty("userDnBase")
    String getUserDnBase();

    @JsonProperty("userAttribute")
    String getUserAttribute();

    @JsonProperty("saslMechanism")
    String getSaslMechanism();

    @JsonProperty("kerberosRealm")
    String getKerberosRealm();

    @JsonProperty("kerberosServer")
    String getKerberosServer();

    @JsonProperty("allowSshKey")
    Boolean getAllowSshKey();

    @JsonProperty("groupsDn")
    String getGroupsDn();

    @JsonProperty("groupObject")
    String getGroupObject();

    @JsonProperty("groupNameAttribute")
    String getGroupNameAttribute();

    @JsonProperty("memberAttribute")
    String getMemberAttribute();

    /**
     * accountsDn is the only list among the DN settings; groupsDn and userDnBase are single
     * strings.
     */
    @JsonProperty("accountsDn")
    List<String> getAccountsDn();

    @JsonProperty("accountObject")
    String getAccountObject();

    @JsonProperty("accountNameAttribute")
    String getAccountNameAttribute();

    @JsonProperty("memberOfAttribute")
    String getMemberOfAttribute();

    @JsonProperty("domainNameAttribute")
    String getDomainNameAttribute();

    @JsonProperty("domainNamePrefix")
    String getDomainNamePrefix();

    @JsonProperty("superMap")
    @IndexFieldForSearch
    List<String> getSuperMap();

    @JsonProperty("serviceMap")
    @IndexFieldForSearch
    List<String> getServiceMap();

    @JsonProperty("editMap")
    @IndexFieldForSearch
    List<String> getEditMap();

    @JsonProperty("browseMap")
    @IndexFieldForSearch
    List<String> getBrowseMap();

    @JsonProperty("basicEditMap")
    @IndexFieldForSearch
    List<String> getBasicEditMap();

    @JsonProperty("createMap")
    @IndexFieldForSearch
    List<String> getCreateMap();

    @JsonProperty("rmMap")
    @IndexFieldForSearch
    List<String> getRmMap();

    @JsonProperty("aoMap")
    @IndexFieldForSearch
    List<String> getAoMap();

    // Indicate if LDAP has been configured or not.
    boolean isLdapConfigured();

    /**
     * Written as ldapServiceAccount, while LdapConfigureV1 accepts the same setting as
     * serviceUserName.
     */
    @JsonProperty("ldapServiceAccount")
    String getLdapServiceAccount();

    /**
     * LdapConfigureV1 takes this as servicePassword, and LdapCopyV1 sets it under the plain key
     * password.
     */
    @JsonProperty("ldapServiceAccountPassword")
    String getLdapServiceAccountPassword();

    /**
     * Written as twoFactorCertField and twoFactorObjectAttr, whereas LdapConfigureV1 takes these
     * as ldap2FACertField and ldap2FAObjectAttr.
     */
    @JsonProperty("twoFactorCertField")
    String getTwoFactorCertField();

    @JsonProperty("twoFactorObjectAttr")
    String getTwoFactorObjectAttr();

    /**
     * Primitive boolean, so this flag can never be null in the output.
     */
    @JsonProperty("isTwoFactorAuthEnabled")
    boolean isTwoFactorAuthEnabled();
}
