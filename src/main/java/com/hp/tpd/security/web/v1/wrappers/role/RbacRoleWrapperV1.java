/*
 * Exposes a TPDRbacRole held in the inherited apiObject through the RbacRoleV1 view, reading each
 * value from that object on every call rather than caching it.
 */
package com.hp.tpd.security.web.v1.wrappers.role;

import com.hp.tpd.security.web.v1.model.role.RbacRoleV1;
import com.hp.tpd.share.web.model.base.XlatGet;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.user.TPDRbacRole;

import java.util.List;

public class RbacRoleWrapperV1 extends DeviceGetWrapper implements RbacRoleV1
{
	public RbacRoleWrapperV1()
	{
		super();
	}

	public RbacRoleWrapperV1(TPDRbacRole apiObject)
	{
		super(apiObject);
	}

	@Override
	public String getDescription()
	{
		return ((TPDRbacRole) apiObject).getDescription();
	}

	@Override
	public List<XlatGet> getRights()
	{
		// WrapperUtil.makeRights converts the role's rights into XlatGet entries each time this is
		// called.
		return WrapperUtil.makeRights(((TPDRbacRole) apiObject).getRights());
	}
}
