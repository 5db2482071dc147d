package com.hp.tpd.security.web.v1.model.role;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.model.base.XlatGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Read-only JSON view of a role: a description and a list of rights.
 */
public interface RbacRoleV1 extends DeviceGet
{
	/**
	 * description of static or rbac role.
	 * 
	 * @return
	 */
	@JsonProperty("description")
	public String getDescription();
	
	/**
	 * rights of static or rbac role.
	 * 
	 * @return
	 */
	@JsonProperty("rights")
	public List<XlatGet> getRights();
	
}
