/*
 * Supplies domain views to the generic GetApiObjects lookup under the "domain" type name, together
 * with the caller's capacity unit. Domains are read from the system's user manager and narrowed by
 * filterByDomain to those the session may see. Each one is wrapped directly in a
 * DomainViewWrapperV1. A separate name-based lookup returns one domain and adds its alert UIDs
 * from the alerts index tracker.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.uiview.v1.model.domain.DomainViewV1;
import com.hp.tpd.security.uiview.v1.wrappers.domain.DomainViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.internal.tracker.TPDAlertsIndexTracker;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.Collections;

public class GetDomainViewApiObjects extends GetApiObjects<DomainViewV1, TPDDomain> {

	public GetDomainViewApiObjects(CapacityUnit capacityUnit) {
		super("domain", capacityUnit);
	}
	
	/**
	 * Looks up a domain by name, not UID. A missing system, a missing domain or a domain the
	 * session's domains do not include each raise an object-not-found error. Alert UIDs are
	 * attached only on this path.
	 */
	public DomainViewV1 getWrapperByName(URI baseUri,
			String sessionToken, String systemWWN, String objectName) throws BaseException {
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
		if (array == null)
			throw ErrorsUtil.makeObjectNotFound("system", systemWWN);

		TPDDomain apiObject = TPDApi.getInstance().getUserManager().getDomain(array, objectName);
		// The single domain is wrapped in a one-element list so it passes through the same session
		// filter as the full list; being filtered out is reported as not found rather than denied.
		if (apiObject == null || filterByDomain(Collections.singletonList(apiObject), array, baseUri, sessionToken).isEmpty())
			throw ErrorsUtil.makeObjectNotFound("domain", objectName);

		// Built through the base class's _newWrapper, and alert UIDs are set afterwards on the
		// result.
		DomainViewV1 wrapper = _newWrapper(apiObject, array, baseUri);
		wrapper.setAlertsUIDs(TPDAlertsIndexTracker.getInstance().getAlertsUIDs(apiObject));
		return wrapper;
	}

	@Override
	protected IList<TPDDomain> getApiObjects(TPDStorageArray array, URI baseUri,
			String sessionToken) throws BaseException {
		// Whatever filterByDomain keeps is exactly what list lookups may return.
		return filterByDomain(TPDApi.getInstance().getUserManager().getDomains(array), array, baseUri, sessionToken);
	}

	@Override
	protected DomainViewV1 newWrapper(TPDDomain apiObject, TPDStorageArray array, URI baseUri) throws BaseException, TPDException {
		return new DomainViewWrapperV1(apiObject);
	}
	
}
