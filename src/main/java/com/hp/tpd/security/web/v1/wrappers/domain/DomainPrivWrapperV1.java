/*
 * Exposes one TPDDomainPriv as a DomainPrivV1 read model, passing the domain id and default flag
 * straight through from the wrapped apiObject and wrapping the privilege's user role in a
 * UserRoleWrapperV1.
 */
package com.hp.tpd.security.web.v1.wrappers.domain;

import com.hp.tpd.security.web.v1.model.domain.DomainPrivV1;
import com.hp.tpd.security.web.v1.model.role.UserRoleV1;
import com.hp.tpd.security.web.v1.wrappers.role.UserRoleWrapperV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.user.TPDDomainPriv;
import com.tpd.inform.data.user.TPDUserRole;

public class DomainPrivWrapperV1 extends DeviceGetWrapper implements DomainPrivV1
{
	
	public DomainPrivWrapperV1()
	{
		
	}

	public DomainPrivWrapperV1(TPDDomainPriv apiObject)
	{
		super(apiObject);
	}
    
    @Override
    public Long getDomainID()
    {
    	return ((TPDDomainPriv) super.apiObject).getDomainID();
    }
    
    @Override
    public Boolean isDefault()
    {
    	return ((TPDDomainPriv) super.apiObject).getDefault();
    }

	@Override
	public UserRoleV1 getUserRole()
	{
		// No role gives null rather than an empty wrapper; otherwise a fresh wrapper is made on
		// every call.
		TPDUserRole userRole = ( (TPDDomainPriv) apiObject ).getUserRole();
		if ( userRole == null )
		{
			return null;
		}
		return new UserRoleWrapperV1 ( userRole
		);
	}
}
