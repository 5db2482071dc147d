package com.hp.tpd.security.web.v1.model.role;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * JSON view pairing a static role name with its rbac role; each getter maps one JSON key.
 */
public interface UserRoleV1 extends DeviceGet
{
	/**
	 * Name of static role.
	 * @return
	 */
	@JsonProperty("staticRole")
	public String getStaticRole();
	
	/**
	 * Underlying Rbac role.
	 * @return
	 */
	@JsonProperty("rbacRole")
	public RbacRoleV1 getRbacRole();

	/**
	 * true : static role and deleting disabled.
	 * @return
	 */
	@JsonProperty("static")
	public Boolean isStatic();
	
	/**
	 * Name of the role union of static and rbac
	 * @return
	 */
	@JsonProperty("roleName")
	public String getRoleName();
}
