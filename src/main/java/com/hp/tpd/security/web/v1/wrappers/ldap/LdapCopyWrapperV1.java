/*
 * Adds an LDAP service account password to what DeviceGetWrapper provides; the setter keeps the
 * value as given, and the getter returns it.
 */
package com.hp.tpd.security.web.v1.wrappers.ldap;

import com.hp.tpd.security.web.v1.model.ldap.LdapCopyV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;

public class LdapCopyWrapperV1 extends DeviceGetWrapper implements LdapCopyV1
{
	String	password;

	@Override
	public void setLdapServiceAccountPassword(String password)
	{
		this.password = password;
	}

	public String getLdapServiceAccountPassword()
	{
		return password;
	}
}
