/*
 * Supplies the LDAP configuration dialog with one storage system's current LDAP settings, or with
 * defaults when there are none. One of three constructors sets the state: a TPDLdapConfig, a
 * system WWN, or nothing. Each getter checks ldapConfigObj and falls back to a TPDLdapParam
 * default or to a fixed value. Feature flags compare the storage array's TPD version against fixed
 * thresholds, and getAvailableSystems lists the systems the session may configure that have no
 * LDAP configuration yet.
 */
package com.hp.tpd.security.uiview.v1.wrappers.ldap;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapConfigureDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.SaslBindingDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.SimpleBindingDialogDataViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.view.menu.PanelMenuV1;
import com.hp.tpd.share.view.menu.PanelMenuWrapperV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.ldap.TPDLdapBinding;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.ldap.TPDLdapParam;
import com.tpd.inform.data.ldap.TPDLdapType;
import com.tpd.inform.data.util.TPDCalculateUtil;
import com.tpd.inform.oiu.utils.CertificateFieldEnum;
import com.tpd.inform.oiu.utils.CertificateFieldSubjectAltEnum;
import com.tpd.inform.oiu.utils.EnumToStringConverter;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * Implementation of LdapConfigureDialogDataViewV1. This class is an encapsulated of all needed objects for the
 * implementation.
 *
 * @see LdapConfigureDialogDataViewV1
 *
 */
public class LdapConfigureDialogDataViewWrapperV1 extends PanelMenuWrapperV1<LdapConfigureDialogDataViewWrapperV1>
		implements LdapConfigureDialogDataViewV1, PanelMenuV1 {
	/**
	 * Null for the WWN and no-argument constructors, which sends every getter to its default
	 * branch.
	 */
	private TPDLdapConfig ldapConfigObj = null;
	/**
	 * Used only when no configuration object is present, to find the storage array or to build the
	 * SASL binding data.
	 */
	private String systemWWN = null;
	/**
	 * Not derived from the configuration; it stays false until setIsTwoFactorEnabled is called.
	 */
	private boolean isTwoFactorEnabled = false;
	private boolean isValidVersion = false;
	/**
	 * Both lists start empty and are refilled from the enum values by their getters on each call.
	 */
	private List<String> certificateField = new ArrayList<String>();
	private List<String> subjectAlt = new ArrayList<String>();
	/**
	 * Zero args constructor that doesnot take in any parms.
	 */
	public LdapConfigureDialogDataViewWrapperV1() {
	}

	/**
	 * Constructor that takes in the system WWN.
	 *
	 * @param systemWWN
	 */
	public LdapConfigureDialogDataViewWrapperV1(final String systemWWN) {
		this.systemWWN = systemWWN;
	}

	/**
	 * Constructor that takes in the LDAP Configuration Object of the device.
	 *
	 * @param ldapConfigObj
	 *            The LDAP Configuration Object.
	 */
	public LdapConfigureDialogDataViewWrapperV1(final TPDLdapConfig ldapConfigObj) {
		this.ldapConfigObj = ldapConfigObj;
		// Copies the parent UID into the array UID of the passed object, so that the version
		// checks can find the storage array through getArrayUID.
		this.ldapConfigObj.setArrayUID(ldapConfigObj.getParentUID());
	}

	@Override
	public String getLdapServer() {
		if (this.ldapConfigObj == null) {
			return null;
		}
		return this.ldapConfigObj.getLdapServer();
	}

	@Override
	public String getLdapServerName() {
		if (this.ldapConfigObj == null) {
			return null;
		}
		return this.ldapConfigObj.getLdapServerHostName();
	}

	/**
	 * One stored port serves as either the LDAP or the LDAPS port, depending on the SSL flag. For
	 * example, port 636 with SSL on gives the LDAP_PORT default here and 636 from getLdapSSLPort,
	 * while port 389 with SSL off gives 389 here.
	 */
	@Override
	public Integer getLdapPort() {
		if (this.ldapConfigObj == null) {
			return (Integer) TPDLdapParam.LDAP_PORT.getDefaultValue();
		}

		final Integer port = this.ldapConfigObj.getLdapPort();
		final Boolean sslFlag = this.getLdapSSL();

		if (port != null && !sslFlag) {
			return port;
		} else {
			return (Integer) TPDLdapParam.LDAP_PORT.getDefaultValue();
		}
	}

	/**
	 * Returns the configured port when SSL is enabled, otherwise 636.
	 */
	@Override
	public Integer getLdapSSLPort() {
		if (this.ldapConfigObj == null) {
			return 636;
		}

		final Integer port = this.ldapConfigObj.getLdapPort();
		final Boolean sslFlag = this.getLdapSSL();

		if (port != null && sslFlag) {
			return port;
		} else {
			return 636;
		}
	}

	/**
	 * Falls back to the LDAP_SSL default both when there is no configuration and when the
	 * configuration holds no SSL value.
	 */
	@Override
	public Boolean getLdapSSL() {
		Boolean ldapSSL = null;

		if (this.ldapConfigObj != null) {
			ldapSSL = this.ldapConfigObj.getLdapSSL();
		}
		if (ldapSSL == null) {
			ldapSSL = (Boolean) TPDLdapParam.LDAP_SSL.getDefaultValue();
		}

		return ldapSSL;
	}

	@Override
	public String getDomainNameAttribute() {
		if (this.ldapConfigObj == null) {
			return null;
		}
		return this.ldapConfigObj.getDomainNameAttribute();
	}

	@Override
	public String getDomainNamePrefix() {
		if (this.ldapConfigObj == null) {
			return null;
		}
		return this.ldapConfigObj.getDomainNamePrefix();
	}

	@Override
	public Boolean getAllowSshKey() {
		Boolean allowSshKey = null;

		if (this.ldapConfigObj != null) {
			allowSshKey = this.ldapConfigObj.getAllowSshKey();
		}
		if (allowSshKey == null) {
			allowSshKey = (Boolean) TPDLdapParam.ALLOW_SSH_KEY.getDefaultValue();
		}

		return allowSshKey;
	}

	@Override
	public String getLdapType() {
		TPDLdapType ldapType = null;
		if (this.ldapConfigObj != null) {
			ldapType = this.ldapConfigObj.getLdapType();
		}
		if (ldapType == null) {
			return null;
		}
		return ldapType.toString();
	}

	/**
	 * SASL is the fallback both without a configuration and when the configuration has no binding
	 * set.
	 */
	@Override
	public String getDefaultBinding() {
		TPDLdapBinding ldapBinding = null;
		
		if (this.ldapConfigObj != null) {
			ldapBinding = this.ldapConfigObj.getBinding();
		}

		if (ldapBinding == null) {
			ldapBinding = TPDLdapBinding.SASL;
		}
		return ldapBinding.toString();
	}

	@Override
	public SimpleBindingDialogDataViewV1 getSimpleBindingDialogData() {
		SimpleBindingDialogDataViewWrapperV1 simpleBinding = null;

		if (this.ldapConfigObj == null) {
			simpleBinding = new SimpleBindingDialogDataViewWrapperV1();

		} else {
			simpleBinding = new SimpleBindingDialogDataViewWrapperV1(this.ldapConfigObj);
		}

		return simpleBinding;
	}

	@Override
	public SaslBindingDialogDataViewV1 getSaslBindingDialogData() {
		SaslBindingDialogDataViewWrapperV1 saslBinding = null;

		// The configuration is used first, then the WWN, and otherwise an empty SASL view.
		if (this.ldapConfigObj != null) {
			saslBinding = new SaslBindingDialogDataViewWrapperV1(this.ldapConfigObj);
		} else if (this.systemWWN != null) {
			saslBinding = new SaslBindingDialogDataViewWrapperV1(this.systemWWN);
		} else {
			saslBinding = new SaslBindingDialogDataViewWrapperV1();

		}

		return saslBinding;
	}

	@Override
	public String getUserDnBase() {
		if (this.ldapConfigObj == null) {
			return null;
		}
		return this.ldapConfigObj.getUserDnBase();
	}

	@Override
	public String getGroupsDn() {
		if (this.ldapConfigObj == null) {
			return null;
		}
		return this.ldapConfigObj.getGroupsDn();
	}

	/**
	 * The fixed defaults here and in the next two getters apply only when there is no
	 * configuration object; a configuration that holds null returns null.
	 */
	@Override
	public String getGroupObject() {
		if (this.ldapConfigObj == null) {
			return "posixGroup";
		}
		return this.ldapConfigObj.getGroupObject();
	}

	@Override
	public String getGroupNameAttribute() {
		if (this.ldapConfigObj == null) {
			return "cn";
		}
		return this.ldapConfigObj.getGroupNameAttribute();
	}

	@Override
	public String getMemberAttribute() {
		if (this.ldapConfigObj == null) {
			return "memberUid";
		}
		return this.ldapConfigObj.getMemberAttribute();
	}

	/**
	 * Reports support when no storage array can be found. Otherwise a version of 3.1.3 or higher
	 * gives true; for example, an array at 3.1.2 gives false.
	 */
	@Override
	public boolean getSupportMultipleAccountsDn() {

		TPDStorageArray stArray = null;

		if (this.ldapConfigObj != null) {
			stArray = SystemUtil.getStorageArray(this.ldapConfigObj.getArrayUID());
		} else if (this.systemWWN != null) {
			stArray = SystemUtil.getStorageArray(this.systemWWN);
		}
		if(stArray == null){
			return true;
		}

		final TPDVersion version = stArray.getVersion();

		if (version.greaterThanEquals(TPDCalculateUtil.makeTpdVersion("3.1.3"))) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean getSupportMultipleLDAPServer() {

		TPDStorageArray stArray = null;

		if (this.ldapConfigObj != null) {
			stArray = SystemUtil.getStorageArray(this.ldapConfigObj.getArrayUID());
		} else if (this.systemWWN != null) {
			stArray = SystemUtil.getStorageArray(this.systemWWN);
		}
		if(stArray == null){
			return true;
		}

		final TPDVersion version = stArray.getVersion();

		if (version.greaterThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.1.200"))) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public List<String> getAccountsDn() {
		if (this.ldapConfigObj == null) {
			return null;
		}
		return this.ldapConfigObj.getAccountsDn();
	}

	/**
	 * As with the group attributes, these literal defaults apply only without a configuration
	 * object.
	 */
	@Override
	public String getAccountObject() {
		if (this.ldapConfigObj == null) {
			return "user";
		}
		return this.ldapConfigObj.getAccountObject();
	}

	@Override
	public String getAccountNameAttribute() {
		if (this.ldapConfigObj == null) {
			return "sAMAccountName";

		}
		return this.ldapConfigObj.getAccountNameAttribute();
	}

	@Override
	public String getMemberOfAttribute() {
		if (this.ldapConfigObj == null) {
			return "memberOf";
		}
		return this.ldapConfigObj.getMemberOfAttribute();
	}

	@Override
	public Boolean getRequestCert() {
		Boolean ldapReqCert = null;

		if (this.ldapConfigObj != null) {
			ldapReqCert = this.ldapConfigObj.getLdapRequestCert();
		}
		if (ldapReqCert == null) {
			ldapReqCert = (Boolean) TPDLdapParam.LDAP_REQCERT.getDefaultValue();
		}
		return ldapReqCert;
	}

	@Override
	public String getSslCaCert() {

		if (this.ldapConfigObj == null) {
			return null;
		}
		return this.ldapConfigObj.getLdapSslCaCert();
	}

	@Override
	public String getCertificateFields() {
		if (this.ldapConfigObj == null) {
			return null;
		}
		return this.ldapConfigObj.getTwoFactorCertField();
	}

	@Override
	public String getldapAttribute() {
		if (this.ldapConfigObj == null) {
			return null;
		}
		return this.ldapConfigObj.getTwoFactorObjectAttr();
	}

	@Override
	public String getServiceAccountName() {
		if (this.ldapConfigObj == null) {
			return null;
		}
		return this.ldapConfigObj.getLdapServiceAccount();
	}

	@Override
	public String getServiceAccountPassword() {
		if (this.ldapConfigObj == null) {
			return null;
		}

		final String password = this.ldapConfigObj.getLdapServiceAccountPassword();
		// Mask the real password; only signal that one is set.
		if (StringUtils.isNotEmpty(password)) {
			return "dummypassword";
		} else {
			// StringUtils.isNotEmpty is false for both null and an empty string, so either one
			// comes back as null.
			return null;
		}
	}

	public void setIsTwoFactorEnabled(boolean isTwoFactorEnabled) {
		this.isTwoFactorEnabled = isTwoFactorEnabled;
	}

	@Override
	public boolean isTwoFactorEnabled() {
		return this.isTwoFactorEnabled;
	}

	@Override
	public List<String> getCertificateField() {
		// Labels follow the declaration order of CertificateFieldEnum, built afresh on each call.
		certificateField.clear();
		for (CertificateFieldEnum certificate : CertificateFieldEnum.values()) {
			certificateField.add(EnumToStringConverter.getCertificateFieldString(certificate));
		}
		return certificateField;
	}

	@Override
	public List<String> getSubjectAlt() {
		// The same list instance is cleared and refilled on each call, so a list returned earlier
		// is overwritten by the next call.
		subjectAlt.clear();
		for (CertificateFieldSubjectAltEnum certificateSubAlt : CertificateFieldSubjectAltEnum.values()) {
			subjectAlt.add(EnumToStringConverter.getSubjectAltFieldString(certificateSubAlt));
		}
		return subjectAlt;
	}

	@Override
	public boolean isValidVersion() {
		return isValidVersion;
	}

	/**
	 * Set by the caller, not worked out from the configuration.
	 */
	public void setValidVersion(boolean isValidVersion) {
		this.isValidVersion = isValidVersion;
	}

	public void addSystems(List<String> availableSystems) {
		// The same list is passed as both arguments of the inherited updateSystems.
		this.updateSystems(availableSystems, availableSystems);
	}

	/**
	 * Keeps only the authorized systems for which getLdapConfig returns null, sorted as strings.
	 * For example, authorized systems B, A and C, where C already has a configuration, give A then
	 * B. A TPDException on any one system ends the whole call as a BaseException.
	 */
	public List<String> getAvailableSystems(URI baseUri, String sessionToken) throws BaseException {
		Collection<String> authorizedSystems = SessionCommunicator.getAuthorizedSystems(baseUri, sessionToken,
				TPDOperation.SET_LDAP_CONFIG);
		List<String> systems = new ArrayList<String>();
		for (String system : authorizedSystems) {
			TPDStorageArray storageArray = SystemUtil.getStorageArray(system);
			try {
				TPDLdapConfig ldapConfig = TPDApi.getInstance().getUserManager().getLdapConfig(storageArray);
				if (ldapConfig == null) {
					systems.add(system);
				}
			} catch (TPDException ex) {
				throw new BaseException(ex);
			}
		}
		// Lists with zero or one entry are already in order, so the sort is skipped for them.
		if (systems.size() > 1) {
			Collections.sort(systems);
		}
		return systems;
	}

	@Override
	public int compareTo(LdapConfigureDialogDataViewWrapperV1 o) {
		// Orders objects by hashCode(), not by any dialog field, and two objects with equal hash
		// codes compare as 0. Integer.compare avoids the overflow that subtracting two hash codes
		// could cause.
		return Integer.compare(hashCode(), o.hashCode());
	}
}
