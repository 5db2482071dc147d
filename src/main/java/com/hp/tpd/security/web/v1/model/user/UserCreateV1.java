package com.hp.tpd.security.web.v1.model.user;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Write-only JSON input for creating one user; each setter is bound to the JSON key named on it.
 */
public interface UserCreateV1
{
	/**
	 * Name of User to Create.
	 * @param userName
	 */
	@JsonProperty("userName")
	public void setUserName(String userName);
	/**
	 * Password assigned to user.
	 * @param password
	 */
	@JsonProperty("password")
	public void setPassword(String password);
	/**
	 * The domain that the user is assigned. 
	 * @param domainName
	 */
	@JsonProperty("domainName")
	public void setDomainName(String domainName);
	/**
	 * The static role assigned to user. 
	 * @param roleName
	 */
	@JsonProperty("roleName")
	public void setRoleName(String roleName);
}
