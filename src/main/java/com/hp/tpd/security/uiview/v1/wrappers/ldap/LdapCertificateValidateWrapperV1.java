package com.hp.tpd.security.uiview.v1.wrappers.ldap;

import com.hp.tpd.security.uiview.v1.model.ldap.LdapCertificateValidateV1;

/**
 * Implementation of the LdapCertificateValidateV1 view model interface. This is
 * responsible to hold the data between the User interface and the core to
 * exchange or from the User Interface for validation. This class also hold the
 * certificate that is validated.
 * @see LdapCertificateValidateV1
 */
public class LdapCertificateValidateWrapperV1 implements LdapCertificateValidateV1 {

	/**
	 * Holds the CA certificate text set from the user interface. It stays null until setSslCaCert
	 * is called and is not parsed here.
	 */
	private String sslCaCert = null;

	@Override
	public String getSslCaCert() {
		return this.sslCaCert;
	}

	@Override
	public void setSslCaCert(final String sslCaCert) {
		this.sslCaCert = sslCaCert;
	}

}
