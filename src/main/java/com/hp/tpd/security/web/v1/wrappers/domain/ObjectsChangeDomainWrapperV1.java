/*
 * Read-only view of a TPDObjectsChangeDomain, returning its CPG, Ld, volume, host, host set and
 * volume set name lists as the wrapped object supplies them.
 */
package com.hp.tpd.security.web.v1.wrappers.domain;

import com.hp.tpd.security.web.v1.model.domain.ObjectsChangeDomainV1;
import com.tpd.inform.data.user.TPDObjectsChangeDomain;

import java.util.List;

public class ObjectsChangeDomainWrapperV1 implements ObjectsChangeDomainV1
{
	/**
	 * Set only by the one-argument constructor; after the no-argument constructor it stays null
	 * and every getter throws NullPointerException.
	 */
	private TPDObjectsChangeDomain actual = null;

	public ObjectsChangeDomainWrapperV1()
	{

	}

	public ObjectsChangeDomainWrapperV1( TPDObjectsChangeDomain actual )
	{
		this.actual = actual;
	}

	@Override
	public List<String> getCpgNames()
	{

		return actual.getCpgNames();
	}

	@Override
	public List<String> getLdNames()
	{

		return actual.getLdNames();
	}

	@Override
	public List<String> getVolumeNames()
	{

		return actual.getVolumeNames();
	}

	@Override
	public List<String> getHostNames()
	{

		return actual.getHostNames();
	}

	@Override
	public List<String> getHostSetNames()
	{

		return actual.getHostSetNames();
	}

	@Override
	public List<String> getVolumeSetNames()
	{

		return actual.getVolumeSetNames();
	}
}
