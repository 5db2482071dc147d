/*
 * Read model of a user: adds system, domain, role and defaultDomain JSON properties to the
 * DeviceGet fields.
 */
package com.hp.tpd.security.web.v1.model.user;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface UserV1 extends DeviceGet
{
	@JsonProperty("system")
	public String getSystem();

	@JsonProperty("domain")
	public String getDomain();
	
	@JsonProperty("role")
	public String getUserRole();
	
	@JsonProperty("defaultDomain")
	public String getDefaultDomain();
	
}
