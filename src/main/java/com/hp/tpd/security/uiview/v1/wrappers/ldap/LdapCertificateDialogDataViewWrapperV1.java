/*
 * Parses an X.509 CA certificate held as text and exposes its fields to the LDAP certificate
 * dialog. The constructor only stores the string, and loadCertificate must run before the field
 * getters give anything, since each returns null (or false for the expiry flag) while no
 * certificate has been parsed. An expired or unparseable certificate makes loadCertificate throw
 * BaseException with status 400. The expiry flag is worked out again against the current time on
 * each call.
 */
package com.hp.tpd.security.uiview.v1.wrappers.ldap;

import com.hp.tpd.security.uiview.v1.model.ldap.LdapCertificateDialogDataViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;

/**
 * Implementation of the LdapCertificateDialogDataViewV1 interface. This is
 * responsible to perform the the needful function from the Infrastructure level
 * like certificate evaluation that are passed to the client environment.
 * @see LdapCertificateDialogDataViewV1
 */
public class LdapCertificateDialogDataViewWrapperV1 extends DeviceGetClient implements
		LdapCertificateDialogDataViewV1 {

	/**
	 * Raw certificate text, returned unchanged by getCertificate even when it cannot be parsed.
	 */
	private String certificateStr = null;

	/**
	 * Set only by loadCertificate, and it stays null after a parse failure or a null string.
	 */
	private X509Certificate x509Certificate = null;

	/**
	 * Constructor that takes in the certificate
	 * @param certificateStr The Certificate String
	 */
	public LdapCertificateDialogDataViewWrapperV1(final String certificateStr) {
		this.certificateStr = certificateStr;
	}

	/**
	 * Does nothing for a null string. An expired certificate has already been assigned when the
	 * exception is thrown, so a caller that catches it, as getSSLCaCertInfo does, can still read
	 * its fields.
	 */
	public void loadCertificate() throws BaseException {

		if (this.certificateStr == null) {
			return;
		}

		// String.getBytes() uses the platform default charset, and CertificateFactory accepts
		// either Base64 text with header lines or DER bytes.
		final InputStream inputStream = new ByteArrayInputStream(this.certificateStr.getBytes());
		try {
			final CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			this.x509Certificate = (X509Certificate) certFactory.generateCertificate(inputStream);
			inputStream.close();
			if (this.x509Certificate != null) {
				this.x509Certificate.checkValidity();
			}
		} catch (final IOException e) {

		} catch (final CertificateExpiredException ex) {
			throw new BaseException("Certificate Expired", 400).setExtendedErrorMessage("Ldaps.0008");
		} catch (final CertificateNotYetValidException e) {

		} catch (CertificateException | IllegalArgumentException ex) {
			// Covers any other CertificateException, such as text that is not a certificate. The
			// expired and not-yet-valid catches must come first, because they are subclasses and
			// Java rejects a subclass catch placed after its parent.
			throw new BaseException("Message could not parse certificate and not found in message registry", 400).setExtendedErrorMessage("Ldaps.0007");
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (final IOException e) {
				// do nothing.
			}
		}

	}

	@Override
	public String getCertificate() {
		return this.certificateStr;
	}

	@Override
	public Integer getVersion() {
		if (this.x509Certificate == null) {
			return null;
		}
		return this.x509Certificate.getVersion();
	}

	@Override
	public String getIssuerDn() {
		if (this.x509Certificate == null) {
			return null;
		}
		return this.x509Certificate.getIssuerDN().toString();
	}

	@Override
	public String getSubjectDn() {
		if (this.x509Certificate == null) {
			return null;
		}
		return this.x509Certificate.getSubjectDN().toString();
	}

	@Override
	public LocalizedCalendar getValidFrom() {
		if (this.x509Certificate == null) {
			return null;
		}
		// notBefore is placed in a Calendar in the default time zone and locale before it is
		// wrapped.
		final Date validFrom = this.x509Certificate.getNotBefore();
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(validFrom);
		return new LocalizedCalendar(calendar);
	}

	@Override
	public LocalizedCalendar getValidTo() {
		if (this.x509Certificate == null) {
			return null;
		}
		final Date validTo = this.x509Certificate.getNotAfter();
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(validTo);
		return new LocalizedCalendar(calendar);
	}

	@Override
	public boolean getCertificateExpired() {
		if (this.x509Certificate == null) {
			return false;
		}
		try {
			this.x509Certificate.checkValidity();
		} catch (final CertificateExpiredException ex) {
			return true;
		} catch (final CertificateNotYetValidException ex) {
			return false;
		}
		return false;
	}

}
