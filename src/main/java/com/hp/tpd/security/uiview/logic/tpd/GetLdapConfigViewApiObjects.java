/*
 * Wraps each LDAP configuration object in an LdapConfigViewWrapperV1 for the generic GetApiObjects
 * lookup under the "ldap" type name; fetching is left to the base class.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapConfigViewV1;
import com.hp.tpd.security.uiview.v1.wrappers.ldap.LdapConfigViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.ldap.TPDLdapConfig;

import java.net.URI;

public class GetLdapConfigViewApiObjects extends GetApiObjects<LdapConfigViewV1, TPDLdapConfig> {

	public GetLdapConfigViewApiObjects() {
		super("ldap");
	}

	@Override
	protected LdapConfigViewV1 newWrapper(TPDLdapConfig apiObject, TPDStorageArray array, URI baseUri) throws BaseException {
		return new LdapConfigViewWrapperV1(apiObject);
	}
}
