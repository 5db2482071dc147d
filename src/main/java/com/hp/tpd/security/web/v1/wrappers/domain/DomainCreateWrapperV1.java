/*
 * Holds the fields of a domain create request, set through the DomainCreateV1 setters during JSON
 * deserialization and read back by the getters. A field the request leaves out stays null, or -1
 * for maxVvRetentionTime.
 */
package com.hp.tpd.security.web.v1.wrappers.domain;

import com.hp.tpd.security.web.v1.model.domain.DomainCreateV1;

public class DomainCreateWrapperV1 implements DomainCreateV1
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
