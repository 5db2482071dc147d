package com.hp.tpd.security.uiview.v1.wrappers.ldap;

import com.hp.tpd.security.uiview.v1.model.ldap.LdapCertificateDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapConfigViewV1;
import com.hp.tpd.security.web.v1.wrappers.ldap.LdapConfigWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.ldap.TPDLdapConfig;

/**
 * Implementation class of the LdapConfigViewV1 interface.
 * @see LdapConfigViewV1
 */
public class LdapConfigViewWrapperV1 extends LdapConfigWrapperV1 implements LdapConfigViewV1 {

	/**
	 * Constructor that takes no arguments
	 */
	public LdapConfigViewWrapperV1() {
	}

	/**
	 * Constructor that takes in a LDAP Configuration
	 * @param apiObject The LDAP Configuration
	 */
	public LdapConfigViewWrapperV1(final TPDLdapConfig apiObject) {
		super(apiObject);
	}

	@Override
	public LdapCertificateDialogDataViewV1 getSSLCaCertInfo() throws BaseException {

		LdapCertificateDialogDataViewWrapperV1 ldapCertificate = null;
		// A null certificate gives a null result. Load errors are ignored so the dialog still gets
		// a wrapper. After a parse failure only getCertificate returns data. After an expiry
		// failure all details remain available.
		final String certificate = ((TPDLdapConfig) super.apiObject).getLdapSslCaCert();
		if (certificate != null) {
			ldapCertificate = new LdapCertificateDialogDataViewWrapperV1(certificate);
			try {
				ldapCertificate.loadCertificate();
			} catch (final BaseException e) {
				// Do nothing!!!!
			}
		}
		return ldapCertificate;
	}

	/**
	 * Overridden at view level to always return null.
	 */
	@Override
	public String getSSLCaCert() {
		return null;
	}

	public String getCategory() {
		return "ldaps";
	}

}
