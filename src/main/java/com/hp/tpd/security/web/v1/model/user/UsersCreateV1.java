package com.hp.tpd.security.web.v1.model.user;

import com.hp.tpd.security.web.v1.wrappers.user.UserAuthorizationWrapperV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unlike UserCreateV1, takes a list of system, domain and role entries instead of a single domain
 * and role.
 */
public interface UsersCreateV1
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
	 * authorization is List containing the entries system,domain and role.
	 * @param authorization List of systems, domains, and roles to associate with a user.  System, domain, and role are all required.
	 */
	@JsonProperty("authorization")
	public void setAuthorization(List<UserAuthorizationWrapperV1> authorization);
}
