/*
 * Builds DomainV1 wrappers for the domains on a storage array, passing the user manager's domain
 * list through filterByDomain with the request's base URI and session token. getWrapperByName
 * resolves the system by WWN, then the domain via getApiObjectByName, then builds the wrapper with
 * _newWrapper and attaches alert UIDs. Both the list path and the by-name path read the whole
 * domain list on each call.
 */
package com.hp.tpd.security.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.web.v1.model.domain.DomainV1;
import com.hp.tpd.security.web.v1.wrappers.domain.DomainWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.internal.tracker.TPDAlertsIndexTracker;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;

public class GetDomainApiObjects extends GetApiObjects<DomainV1, TPDDomain> {

    public GetDomainApiObjects() {
        super("domain");
    }

    public DomainV1 getWrapperByName(URI baseUri, String sessionToken,
            String systemWWN, String objectName) throws BaseException {
        // The system is checked first, so an unknown WWN gives a not-found that names the system,
        // not the domain.
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        if (array == null) {
            throw ErrorsUtil.makeObjectNotFound("system", systemWWN);
        }

        TPDDomain apiObject = getApiObjectByName(array, objectName, baseUri, sessionToken);
        if (apiObject == null) {
            throw ErrorsUtil.makeObjectNotFound("domain", objectName);
        }

        // newWrapper below ignores the array and base URI and wraps only the domain object.
        DomainV1 wrapper = _newWrapper(apiObject, array, baseUri);
        // Only the by-name path attaches alert UIDs, which the tracker looks up from the raw
        // domain object.
        wrapper.setAlertsUIDs(TPDAlertsIndexTracker.getInstance()
                .getAlertsUIDs(apiObject));
        return wrapper;
    }

    @Override
    protected Iterable<TPDDomain> getApiObjects(TPDStorageArray array,
            URI baseUri, String sessionToken) throws BaseException {
        // The same filter is used here and in getApiObjectByName, so listing and by-name lookup
        // see the same domains for a session.
        return filterByDomain(TPDApi.getInstance().getUserManager()
                .getDomains(array), array, baseUri, sessionToken);
    }

    @Override
    protected DomainV1 newWrapper(TPDDomain apiObject, TPDStorageArray array,
            URI baseUri) throws BaseException, TPDException {
        return new DomainWrapperV1(apiObject);
    }

    /**
     * Matches names exactly and returns the first match. Like the list path, it goes through
     * filterByDomain, so a domain the session may not see is not found. It throws not-found
     * instead of returning null.
     */
    protected TPDDomain getApiObjectByName(TPDStorageArray array,
            String objectName, URI baseUri, String sessionToken) throws BaseException {

        IList<TPDDomain> tpdObjects = filterByDomain(TPDApi.getInstance().getUserManager()
                .getDomains(array), array, baseUri, sessionToken);

        for (TPDDomain domain : tpdObjects) {
            // The comparison is case-sensitive, so "Dom1" does not match "dom1".
            if (domain.getName().equals(objectName)) {
                return domain;
            }
        }
        throw ErrorsUtil.makeObjectNotFound(getObjectDescription(),
                objectName);
    }
}
