/*
 * Presents a TPDServerUser as a ServerUserV1 and exposes only its static role, mapped through
 * WrapperUtil.getStaticRole, the same mapping UserRoleWrapperV1 applies.
 */
package com.hp.tpd.security.web.v1.wrappers.security;

import com.hp.tpd.security.web.v1.model.security.ServerUserV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.user.TPDServerUser;

public class ServerUserWrapperV1 extends DeviceGetWrapper implements ServerUserV1
{
	public ServerUserWrapperV1()
	{
		super();
	}

	public ServerUserWrapperV1(TPDServerUser apiObject)
	{
		super(apiObject);
	}

	@Override
	public String getStaticRole()
	{
		return WrapperUtil.getStaticRole(((TPDServerUser) apiObject).getStaticRole());
	}
}
