package com.hp.tpd.security.web.v1.model.user;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Write-only JSON input: each setter receives one key of a system, domain and role entry.
 */
public interface UserAuthorizationV1
{
	/**
	 * Storage system wwn.
	 * @param systemWWN
	 */
	@JsonProperty("systemWWN")
	public void setSystemWWN(String systemWWN);
	/**
	 * Domain name assigned to given system. 
	 * @param domainName
	 */
	@JsonProperty("domainName")
	public void setDomainName(String domainName);
	/**
	 * Static role assigned to given system and domain.
	 * @param roleName
	 */
	@JsonProperty("roleName")
	public void setRoleName(String roleName);
}
