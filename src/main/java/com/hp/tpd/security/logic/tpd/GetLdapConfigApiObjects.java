/*
 * Wraps LDAP configuration objects as LdapConfigV1 and overrides only wrapper creation, so
 * fetching comes from GetApiObjects, built with "ldap".
 */
package com.hp.tpd.security.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.security.web.v1.model.ldap.LdapConfigV1;
import com.hp.tpd.security.web.v1.wrappers.ldap.LdapConfigWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.ldap.TPDLdapConfig;

import java.net.URI;

public class GetLdapConfigApiObjects extends
        GetApiObjects<LdapConfigV1, TPDLdapConfig> {

    public GetLdapConfigApiObjects() {
        super("ldap");
    }

    @Override
    protected LdapConfigV1 newWrapper(TPDLdapConfig apiObject,
            TPDStorageArray array, URI baseUri) throws BaseException {
        // The array and base URI are not used, and the wrapper is built from the config object
        // alone.
        return new LdapConfigWrapperV1(apiObject);
    }
}
