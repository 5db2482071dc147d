/*
 * Presents one TPDUserConnection as a UserConnectionV1 read model by casting the apiObject held by
 * DeviceGetWrapper and forwarding each getter to it. Two values are derived: the app name with its
 * version, and a comma-separated list of role names gathered from the connection's domain
 * privileges. isDeleteConnEnabled decides whether the deleteconnection hypermedia link is offered,
 * by asking SessionCommunicator whether the session may remove user connections.
 */
package com.hp.tpd.security.web.v1.wrappers.connection;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.web.v1.model.connection.UserConnectionV1;
import com.hp.tpd.security.web.v1.model.role.UserRoleV1;
import com.hp.tpd.security.web.v1.wrappers.role.UserRoleWrapperV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.annotations.HypermediaLinkDisabler;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.user.TPDDomainPriv;
import com.tpd.inform.data.user.TPDUserConnection;
import com.tpd.inform.data.user.TPDUserRole;
import com.tpd.inform.util.TPDStringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.UriInfo;

public class UserConnectionWrapperV1 extends DeviceGetWrapper implements UserConnectionV1
{
	Boolean isDeleteConnEnabled = true;
	/**
	 * Holds the last app-name-with-version text; getAppNameAndVersion overwrites it and may also
	 * return it unchanged.
	 */
	String appNameWithVersion=null;
	public UserConnectionWrapperV1()
	{
	
	}
	public UserConnectionWrapperV1( TPDUserConnection apiObject )
	{
		super( apiObject );
	}
	@Override
	public String getName()
    {

		// The process id serves as this resource's name, so pid 4711 becomes "4711".
		return Long.toString( ( ( TPDUserConnection )super.apiObject ).getPid() );
    }	
	
	@Override
	public String getUserName()
	{
		return super.apiObject.getName();
	}
	

    @Override
	public String getIpAddress()
    {

		return ( ( TPDUserConnection )super.apiObject ).getIpAddress();

    }

	@Override
	public String getClient()
	{
		
		return ( (TPDUserConnection) super.apiObject).getClient();
	}
	
	@Override
	public LocalizedCalendar getConnectTime()
	{
		
		// Each call builds a new LocalizedCalendar around the connect time.
		return new LocalizedCalendar( ( ( TPDUserConnection )super.apiObject ).getConnectTime() );

	}
	
	@Override
	public Boolean isCurrent()
	{
		
		return ( ( TPDUserConnection )super.apiObject ).isCurrent();
	}

	@Override
	public Boolean isSecure()
	{
		
		return (( TPDUserConnection ) super.apiObject ).isSecure();
	}
    
	@Override
	public String  getAppName()
	{
		
		return ( (TPDUserConnection) super.apiObject).getAppName();
	}

	@Override
	public String getAppVersion()
	{
		
		return ((TPDUserConnection) super.apiObject).getAppVersion();
	}

	@Override
	public String getAppHost()
	{
		
		return ((TPDUserConnection) super.apiObject).getAppHost();
	}
	
	@Override
	public Boolean isTimedOut()
	{
		
		return ((TPDUserConnection) super.apiObject).isTimedOut();
	}
	@Override
	public String getAppNameAndVersion()
	{
		// Name and version give, for example, app "tool" with version "2.0" as "tool (2.0)"; a
		// name alone gives "tool". With no app name the field is not touched, so the result is
		// whatever the setter or an earlier call stored, null by default.
		if ((getAppName() != null) && (getAppVersion() != null))
		{
			appNameWithVersion = getAppName() + " (" + getAppVersion() + ")";
		}
		else if (getAppName() != null)
		{
			appNameWithVersion = getAppName();
		}
		return appNameWithVersion;
	}

	public void setAppNameWithVersion(String appNameWithVersion)
	{
		
		this.appNameWithVersion = appNameWithVersion;
	}
	@Override
	public String getUserRole()
	{
		// Collects the role of each domain privilege, skipping privileges without one; null is
		// returned when there is no privilege list or no privilege carries a role.
		List<UserRoleV1> userRoles = null;
		List<TPDDomainPriv> domainPrivs = ( (TPDUserConnection) super.apiObject).getDomainPriv();
		if ( domainPrivs == null )
		{
			return null;
		}
		for( TPDDomainPriv domainPriv : domainPrivs )
		{
			TPDUserRole userRole = domainPriv.getUserRole();
			if( userRole != null )
			{
				if ( userRoles == null )
				{
					userRoles = new ArrayList<UserRoleV1>();
				}
				userRoles.add( new UserRoleWrapperV1( userRole ) );
			}
		}

		if ( userRoles == null )
		{
			return null;
		}

		List<String> roleList = new ArrayList<String>();

		for ( UserRoleV1 userRole : userRoles )
		{
			if ( userRole != null )
			{
				roleList.add( userRole.getRoleName() );
			}
		}

		// Names are joined with ", ", so roles A and B give "A, B"; a role held on several domains
		// appears once per domain.
		return TPDStringUtil.getStringBySeparator( roleList, ", ", null );
	}
	
	@HypermediaLinkDisabler( rel = "deleteconnection", method = "DELETE" )
	public boolean isDeleteConnEnabled( UriInfo uriInfo, String sessionToken )
	{

		// Only the session token and USER_CONN_REMOVE, checked against the fixed domain literal,
		// decide the answer; this connection plays no part.
		return SessionCommunicator.isOperationAuthorizedOnDomain(
				uriInfo.getBaseUri(), sessionToken,
				"DOMAIN_###_NONE", TPDOperation.USER_CONN_REMOVE);

	}
}
