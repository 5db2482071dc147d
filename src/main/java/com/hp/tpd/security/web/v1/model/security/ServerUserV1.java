/*
 * Read model of a server user, exposing its static role as JSON property staticRole.
 */
package com.hp.tpd.security.web.v1.model.security;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ServerUserV1 extends DeviceGet
{
	/**
	 * Static role.
	 * @return
	 */
	@JsonProperty("staticRole")
	public String getStaticRole();	
}
