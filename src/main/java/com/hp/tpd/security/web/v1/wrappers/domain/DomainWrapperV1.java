/*
 * Exposes one TPDDomain as a DomainV1 read model addressed by its UID, forwarding creation date,
 * creator, comments and maximum volume retention from the wrapped apiObject. Three annotated
 * methods decide whether the createdomain, editdomain and deletedomain hypermedia links are
 * offered; each asks SessionCommunicator whether the session may perform the matching TPDOperation
 * against the same fixed domain literal.
 */
package com.hp.tpd.security.web.v1.wrappers.domain;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.security.web.v1.model.domain.DomainV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.annotations.HypermediaLinkDisabler;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.user.TPDDomain;

import javax.ws.rs.core.UriInfo;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * Resource URIs for a domain are built from its UID.
 */
@URITemplate( "{UID}" )
public class DomainWrapperV1 extends DeviceGetWrapper implements DomainV1
{
	Boolean isCreateDomainEnabled = true;
	Boolean isEditDomainEnabled = true;
	Boolean isDeleteDomainEnabled = true;

	public DomainWrapperV1()
	{

	}

	public DomainWrapperV1( TPDDomain apiObject )
	{
		super( apiObject );
	}

	public LocalizedCalendar getCreateDate()
	{
		// Each call builds a new LocalizedCalendar from the domain's creation date.
		return new LocalizedCalendar( ( ( TPDDomain ) super.apiObject ).getCreateDate() );
	}

	public String getCreatedBy()
	{
		return ( ( TPDDomain ) super.apiObject ).getCreatedBy();
	}

	public String getComments()
	{
		return ( ( TPDDomain ) super.apiObject ).getComments();
	}

	public long getMaxVolRetention()
	{
		return ( ( TPDDomain ) super.apiObject ).getMaxVolumeRetention();
	}

	@HypermediaLinkDisabler( rel = "createdomain", method = "POST" )
	public boolean isCreateDomainEnabled( UriInfo uriInfo, String sessionToken ) throws BaseException
	{
		// The check does not involve this domain, so every domain gets the same answer for one
		// session token.
		return SessionCommunicator.isOperationAuthorizedOnDomain(uriInfo.getBaseUri(), sessionToken,
				"DOMAIN_###_NONE", TPDOperation.DOMAIN_CREATE);

	}

	@HypermediaLinkDisabler( rel = "editdomain", method = "PUT" )
	public boolean isEditDomainEnabled( UriInfo uriInfo, String sessionToken ) throws BaseException
	{
		return SessionCommunicator.isOperationAuthorizedOnDomain(  uriInfo.getBaseUri(), sessionToken,
				"DOMAIN_###_NONE", TPDOperation.DOMAIN_MODIFY);
	}

	@HypermediaLinkDisabler( rel = "deletedomain", method = "DELETE" )
	public boolean isDeleteDomainEnabled( UriInfo uriInfo, String sessionToken ) throws BaseException
	{
		return SessionCommunicator.isOperationAuthorizedOnDomain( uriInfo.getBaseUri(), sessionToken,
				"DOMAIN_###_NONE", TPDOperation.DOMAIN_REMOVE);
	}
}
