package com.hp.tpd.security.web.v1.model.user;

import com.hp.tpd.security.web.v1.wrappers.user.UserAuthorizationWrapperV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Write-only JSON input for editing a user; authorization entries reuse the system, domain and
 * role wrapper.
 */
public interface UserEditV1
{
	/**
	 * The password for validation.
	 * @param currentPassword
	 */
	@JsonProperty("currentPassword")
	public void setCurrentPassword(String currentPassword);
	
	/**
	 * The new password to be asigned to user.
	 * @param newPassword
	 */
	@JsonProperty("newPassword")
	public void setNewPassword(String newPassword);
	
	/**
	 *	authorization is List containing the entries system,domain and role.
	 *	@param authorization
	 */
	@JsonProperty("authorization")
	public void setAuthorization(List<UserAuthorizationWrapperV1> authorization);
}
