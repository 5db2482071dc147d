/*
 * Collects a domain create request aimed at the systems listed in systemWWNs, and keeps a
 * TPDCreateDomain as the apiObject of BaseDomainSetWrapper.
 */
package com.hp.tpd.security.web.v1.wrappers.domain;

import com.hp.tpd.security.web.v1.model.domain.DomainsCreateV1;
import com.hp.tpd.share.web.wrappers.base.BaseDomainSetWrapper;
import com.tpd.inform.data.user.op.TPDCreateDomain;

import java.util.List;

public class DomainsCreateWrapperV1 extends BaseDomainSetWrapper implements DomainsCreateV1
{
	private String domainName = null;
	private String comments = null;
	private List<String> systemWWNs = null;
	private long maxVvRetentionTime = -1L;

	public DomainsCreateWrapperV1()
	{
		// The create object is built from the initial field values, null, null and -1; the setters
		// below change only this wrapper's fields, not this object.
		super.apiObject = new TPDCreateDomain(domainName, comments, maxVvRetentionTime);
	}
	
	public TPDCreateDomain getCreateObject()
	{
		return (TPDCreateDomain)super.apiObject;
	}
	
	@Override
	public void setDomainName(String domainName)
	{
		this.domainName = domainName;
	}
	
	public String getDomainName()
	{
		return domainName;
	}

	@Override
   public void setComments(String comments)
	{
		this.comments = comments;
	}
	
	public String getComments()
	{
		return comments;
	}

	@Override
	public void setSystemWWNs(List<String> systemWWNs)
	{
		// The list reference is stored as given.
		this.systemWWNs = systemWWNs;
	}
	
	public List<String> getSystemWWNs()
	{
		return systemWWNs;
	}
	
	@Override
	public void setMaxVvRetentionTime(long maxVvRetentionTime)
	{
		this.maxVvRetentionTime = maxVvRetentionTime;
	}
	
	public long getMaxVvRetentionTime()
	{
		return maxVvRetentionTime;
	}
}
