/*
 * Holds the fields of a domain edit request, set through the DomainEditV1 setters during JSON
 * deserialization and read back by the getters. A field the request leaves out stays null, or -1
 * for maxVvRetentionTime.
 */
package com.hp.tpd.security.web.v1.wrappers.domain;

import com.hp.tpd.security.web.v1.model.domain.DomainEditV1;

public class DomainEditWrapperV1 implements DomainEditV1
{
	private String domainName = null;
	private String comments = null;
	private long maxVvRetentionTime = -1L;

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
	public void setMaxVvRetentionTime(long maxVvRetentionTime)
	{
		this.maxVvRetentionTime = maxVvRetentionTime;
	}
	
	public long getMaxVvRetentionTime()
	{
		return maxVvRetentionTime;
	}
}
