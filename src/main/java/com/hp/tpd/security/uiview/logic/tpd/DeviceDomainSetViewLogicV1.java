/*
 * Adapts the generic object-set view logic to domain sets by supplying the domain set type name, a
 * domain API-object helper and lookup of a single set by name.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.objectset.uiview.logic.base.ObjectSetViewLogicV1;
import com.hp.tpd.security.logic.tpd.GetDomainApiObjects;
import com.hp.tpd.security.uiview.logic.interfaces.DomainSetViewLogic;
import com.hp.tpd.security.web.v1.model.domain.DomainV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.objset.TPDObjectSetType;

import java.net.URI;

public class DeviceDomainSetViewLogicV1 extends ObjectSetViewLogicV1<DomainV1> implements
		DomainSetViewLogic {

	protected String getObjectSetType() {
		return WrapperUtil.getObjectSetType(TPDObjectSetType.DOMAIN);		
	}
	
	/**
	 * The capacity unit is ignored, and a new GetDomainApiObjects is returned on each call.
	 */
	protected GetApiObjects getApiObjects(CapacityUnit capacityUnit) {
		return new GetDomainApiObjects();
	}
	
	@Override
	protected DomainV1 getWrapperByName(URI baseUri, String sessionToken,
			String systemWWN, String objectName, CapacityUnit capacityUnit)
			throws BaseException {
		// The cast relies on getApiObjects returning a GetDomainApiObjects; an override that
		// returns another helper type would fail here with a ClassCastException.
		return ((GetDomainApiObjects) getApiObjects(capacityUnit)).getWrapperByName(baseUri, sessionToken, systemWWN, objectName);
	}
}
