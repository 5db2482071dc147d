/*
 * Presents a TPDUserRole stored in the inherited apiObject as a UserRoleV1, reading each value
 * live from that object.
 */
package com.hp.tpd.security.web.v1.wrappers.role;

import com.hp.tpd.security.web.v1.model.role.RbacRoleV1;
import com.hp.tpd.security.web.v1.model.role.UserRoleV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.user.TPDRbacRole;
import com.tpd.inform.data.user.TPDUserRole;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class UserRoleWrapperV1 extends DeviceGetWrapper implements UserRoleV1
{
	public UserRoleWrapperV1()
	{
		super();
	}

	public UserRoleWrapperV1(TPDUserRole apiObject)
	{
		super(apiObject);
	}

	@Override
	public String getStaticRole()
	{
		return WrapperUtil.getStaticRole(((TPDUserRole) apiObject).getStaticRole());
	}

	@Override
	public RbacRoleV1 getRbacRole()
	{
		TPDRbacRole rbacRole = ((TPDUserRole) apiObject).getRbacRole();
		// A user role without an RBAC role yields null rather than an empty wrapper; otherwise
		// each call builds a new RbacRoleWrapperV1, so repeated calls return distinct objects.
		if (rbacRole == null)
		{
			return null;
		} else
		{
			return new RbacRoleWrapperV1(rbacRole);
		}
	}

	@Override
	public Boolean isStatic()
	{
		return ((TPDUserRole) apiObject).isStatic();
	}

	@Override
	public String getRoleName()
	{
		// The role name comes from TPDUserRole.toString(), so changing that method changes what
		// clients see here.
		return ((TPDUserRole) apiObject).toString();
	}
}
