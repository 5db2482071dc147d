/*
 * Mutable holder for LDAP configuration values: each setter stores its argument in a private
 * field, and the matching getter returns it unchanged, with no validation, defaulting or
 * conversion. Every field except isAdvanced starts null, so null reads as a value that was never
 * supplied; isAdvanced is a primitive that starts false. Setters marked @Override fulfil contracts
 * from the parent class or the implemented interfaces, so renaming one breaks that link, while
 * none of the getters carry the annotation. No call order is required, and the object shares no
 * state beyond its own fields.
 */
package com.hp.tpd.security.web.v1.wrappers.ldap;

import com.hp.tpd.security.web.v1.model.ldap.LdapConfigureV1;
import com.hp.tpd.share.web.model.base.BaseSystemSet;

import java.util.List;

public class LdapConfigureWrapperV1 extends LdapAuthorizationEditWrapperV1 implements BaseSystemSet, LdapConfigureV1
{
	private String		systemWWN				= null;
	private String		ldapServer				= null;
	/**
	 * Boxed so that a missing port stays null instead of becoming 0; a caller that unboxes
	 * getLdapPort() must check for null first.
	 */
	private Integer		ldapPort				= null;
	private Boolean		ldapSSL					= null;
	private String		domainNameAttribute		= null;
	private String		domainNamePrefix		= null;
	private Boolean		allowSshKey				= null;
	private String		ldapServerName			= null;
	private String		binding					= null;
	private String		startTls				= null;
	private String		ldapType				= null;
	private String		groupNameAttribute		= null;
	private String		groupsDn				= null;
	private String		userAttribute			= null;
	private String		userDnBase				= null;
	private String		memberAttribute			= null;
	private String		groupObject				= null;
	private Boolean		requestCert				= null;
	private String		sslCaCert				= null;
	private String		saslMechanism			= null;
	private String		accountObject			= null;
	private String		accountNameAttribute	= null;
	private String		memberOfAttribute		= null;
	private String		kerberosRealm			= null;
	private String		kerberosServer			= null;
	/**
	 * Holds the caller's list itself, not a copy: setAccountsDn stores the reference and
	 * getAccountsDn returns it, so changes made through either side show up in the other.
	 */
	private List<String>	accountsDn				= null;
	private String		serviceUserName			= null;
	/**
	 * Kept as a plain String and returned by getServicePassword exactly as it was set.
	 */
	private String		servicePassword			= null;
	private String		ldap2FACertField		= null;
	private String		ldap2FAObjectAttr		= null;
	/**
	 * Public and primitive, unlike the other fields: code can write it directly without calling
	 * setAdvanced, and it cannot be null, so an unset value reads as false.
	 */
	public boolean		isAdvanced				= false;

	public void setSystemWWN(String systemWWN)
	{
		this.systemWWN = systemWWN;
	}

	public String getSystemWWN()
	{
		return systemWWN;
	}


	@Override
	public void setLdapServer(String ldapServer)
	{
		this.ldapServer = ldapServer;
	}

	public String getLdapServer()
	{
		return ldapServer;
	}

	@Override
	public void setLdapSSL(Boolean ldapSSL)
	{
		this.ldapSSL = ldapSSL;
	}

	public Boolean getLdapSSL()
	{
		return ldapSSL;
	}

	@Override
	public void setLdapPort(Integer ldapPort)
	{
		this.ldapPort = ldapPort;
	}

	public Integer getLdapPort()
	{
		return ldapPort;
	}

	@Override
	public void setDomainNameAttribute(String domainNameAttribute)
	{
		this.domainNameAttribute = domainNameAttribute;
	}

	public String getDomainNameAttribute()
	{
		return domainNameAttribute;
	}

	@Override
	public void setDomainNamePrefix(String domainNamePrefix)
	{
		this.domainNamePrefix = domainNamePrefix;
	}

	public String getDomainNamePrefix()
	{
		return domainNamePrefix;
	}

	@Override
	public void setAllowSshKey(Boolean allowSshKey)
	{
		this.allowSshKey = allowSshKey;
	}

	public Boolean getAllowSshKey()
	{
		return allowSshKey;
	}

	@Override
	public void setLdapServerName(String ldapServerName)
	{
		this.ldapServerName = ldapServerName;
	}

	public String getLdapServerName()
	{
		return ldapServerName;
	}

	@Override
	public void setBinding(String binding)
	{
		this.binding = binding;
	}

	public String getBinding()
	{
		return binding;
	}

	@Override
	public void setStartTls(String startTls)
	{
		this.startTls = startTls;
	}

	public String getStartTls()
	{
		return startTls;
	}

	@Override
	public void setLdapType(String ldapType)
	{
		this.ldapType = ldapType;
	}

	public String getLdapType()
	{
		return ldapType;
	}

	@Override
	public void setGroupNameAttribute(String groupNameAttribute)
	{
		this.groupNameAttribute = groupNameAttribute;
	}

	public String getGroupNameAttribute()
	{
		return groupNameAttribute;
	}

	@Override
	public void setGroupsDn(String groupsDn)
	{
		this.groupsDn = groupsDn;
	}

	public String getGroupsDn()
	{
		return groupsDn;
	}

	@Override
	public void setUserAttribute(String userAttribute)
	{
		this.userAttribute = userAttribute;
	}

	public String getUserAttribute()
	{
		return userAttribute;
	}

	@Override
	public void setUserDnBase(String userDnBase)
	{
		this.userDnBase = userDnBase;
	}

	public String getUserDnBase()
	{
		return userDnBase;
	}

	@Override
	public void setMemberAttribute(String memberAttribute)
	{
		this.memberAttribute = memberAttribute;
	}

	public String getMemberAttribute()
	{
		return memberAttribute;
	}

	@Override
	public void setGroupObject(String groupObject)
	{
		this.groupObject = groupObject;
	}

	public String getGroupObject()
	{
		return groupObject;
	}

	@Override
	public void setRequestCert(Boolean requestCert)
	{
		this.requestCert = requestCert;
	}

	public Boolean getRequestCert()
	{
		return requestCert;
	}

	/**
	 * The setter is capitalized SSLCaCert while the getter uses SslCaCert; the setter name must
	 * stay as it is to keep matching the method it overrides.
	 */
	@Override
	public void setSSLCaCert(String sslCaCert)
	{
		this.sslCaCert = sslCaCert;
	}

	public String getSslCaCert()
	{
		return sslCaCert;
	}

	@Override
	public void setSaslMechanism(String saslMechanism)
	{
		this.saslMechanism = saslMechanism;
	}

	public String getSaslMechanism()
	{
		return saslMechanism;
	}

	/**
	 * Accepts null, which getAccountsDn then returns as is.
	 */
	@Override
	public void setAccountsDn(List<String> accountsDn)
	{
		this.accountsDn = accountsDn;
	}

	public List<String> getAccountsDn()
	{
		return accountsDn;
	}

	@Override
	public void setAccountObject(String accountObject)
	{
		this.accountObject = accountObject;
	}

	public String getAccountObject()
	{
		return accountObject;
	}

	@Override
	public void setAccountNameAttribute(String accountNameAttribute)
	{
		this.accountNameAttribute = accountNameAttribute;
	}

	public String getAccountNameAttribute()
	{
		return accountNameAttribute;
	}

	@Override
	public void setMemberOfAttribute(String memberOfAttribute)
	{
		this.memberOfAttribute = memberOfAttribute;
	}

	public String getMemberOfAttribute()
	{
		return memberOfAttribute;
	}

	@Override
	public void setKerberosRealm(String kerberosRealm)
	{
		this.kerberosRealm = kerberosRealm;
	}

	public String getKerberosRealm()
	{
		return kerberosRealm;
	}

	@Override
	public void setKerberosServer(String kerberosServer)
	{
		this.kerberosServer = kerberosServer;
	}

	public String getKerberosServer()
	{
		return kerberosServer;
	}

	public String getServiceUserName()
	{
		return serviceUserName;
	}

	@Override
	public void setServiceUserName(String serviceUserName)
	{
		this.serviceUserName = serviceUserName;
	}

	public String getServicePassword()
	{
		return servicePassword;
	}

	@Override
	public void setServicePassword(String servicePassword)
	{
		this.servicePassword = servicePassword;
	}


	public String getLdap2FACertField()
	{
		return ldap2FACertField;
	}

	@Override
	public void setLdap2FACertField(String ldap2FACertField)
	{
		this.ldap2FACertField = ldap2FACertField;
	}

	public String getLdap2FAObjectAttr()
	{
		return ldap2FAObjectAttr;
	}

	@Override
	public void setLdap2FAObjectAttr(String ldap2FAObjectAttr)
	{
		this.ldap2FAObjectAttr = ldap2FAObjectAttr;
	}


	/**
	 * Returns false until setAdvanced(true) is called or the public field is written directly.
	 */
	public boolean isAdvanced()
	{
		return isAdvanced;
	}


	@Override
	public void setAdvanced(boolean isAdvanced)
	{
		this.isAdvanced = isAdvanced;
	}
}
