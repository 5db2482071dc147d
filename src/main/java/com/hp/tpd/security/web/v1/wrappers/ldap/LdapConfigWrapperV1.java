/*
 * Presents an array's LDAP configuration as an LdapConfigV1 view and reports which LDAP actions
 * the current session may perform. Most getters cast the inherited apiObject to TPDLdapConfig and
 * return one setting; some turn typed values into strings, and the port getter fills in a default.
 * isTwoFactorAuthEnabled finds the owning array through the UID that the constructor sets. Each
 * method marked with @HypermediaLinkDisabler asks SessionCommunicator whether the session is
 * authorized for one operation.
 */
package com.hp.tpd.security.web.v1.wrappers.ldap;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.web.v1.model.ldap.LdapConfigV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.annotations.HypermediaLinkDisabler;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.api.TPDFeature;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.ldap.TPDLdapParam;

import java.util.List;

import javax.ws.rs.core.UriInfo;

/**
 * Wrapper for LdapConfigV1 objects - delegates methods to TPDLdapConfig
 */
public class LdapConfigWrapperV1 extends DeviceGetWrapper implements LdapConfigV1 {

    Boolean isCreateLdapEnabled = true;
    Boolean isEditLdapEnabled = true;
    Boolean isEditLdapAuthEnabled = true;
    Boolean isDeleteLdapEnabled = true;
    Boolean isTestLdapConnectionEnabled = true;
	
    public LdapConfigWrapperV1(){
	}
	
	public LdapConfigWrapperV1(TPDLdapConfig object){
		// The array UID can only be set after super(object), since it is written onto the wrapped
		// apiObject; isTwoFactorAuthEnabled later reads it back.
		super(object);
	    // The LDAP config's parent UID identifies the owning array
	    this.apiObject.setArrayUID(object.getParentUID());
	}

    @Override
    public String getName() {
    	// The resource name is the base wrapper's system name, not a field of the LDAP config.
    	return getSystemName();
    }
	
	@Override
    public boolean isLdapConfigured() {
		// Configured means the config holds at least one parameter of any kind, so an empty
		// parameter map reports false.
		return !((TPDLdapConfig)apiObject).getParams().isEmpty();
	}

	@Override
	public String getLdapServer() {
		return ((TPDLdapConfig)apiObject).getLdapServer();
	}

	@Override
	public String getLdapServerName() {
		return ((TPDLdapConfig)apiObject).getLdapServerHostName();
	}

	@Override
	public Integer getLdapPort() {
		// Example: with no port and no SSL flag stored, the SSL flag falls back to LDAP_SSL's
		// default; if that is true the result is 636, otherwise it is LDAP_PORT's default. A
		// stored port is returned unchanged, whatever the SSL setting.
		Integer port = ((TPDLdapConfig)apiObject).getLdapPort();
		Boolean sslFlag = ((TPDLdapConfig)apiObject).getLdapSSL();
		if(sslFlag==null) {
			// The default is read only when no flag is stored, and it is cast to Boolean, so
			// LDAP_SSL's default value must be a Boolean.
			sslFlag = (Boolean)TPDLdapParam.LDAP_SSL.getDefaultValue();
		}
		if(port==null) {
			if(sslFlag) {
				return 636;
			}
			else {
				return (Integer)TPDLdapParam.LDAP_PORT.getDefaultValue();
			}
		}
		else {
			return port;
		}		
	}

	@Override
	public Boolean getLdapSSL() {
		return ((TPDLdapConfig)apiObject).getLdapSSL();
	}

	@Override
	public Boolean getRequestCert() {
		return ((TPDLdapConfig)apiObject).getLdapRequestCert();
	}

	@Override
	public String getSSLCaCert() {
		return ((TPDLdapConfig)apiObject).getLdapSslCaCert();
	}

	@Override
	public String getStartTls() {
		// Start TLS, LDAP type, binding and SASL mechanism are typed values. Each is returned in
		// its toString form, and null passes through as null, so an unset value is not rendered as
		// text.
		if(((TPDLdapConfig)apiObject).getLdapStartTls()!=null){
			return ((TPDLdapConfig)apiObject).getLdapStartTls().toString();
		}else{
			return null;
		}
	}

	@Override
	public String getLdapType() {
		if(((TPDLdapConfig)apiObject).getLdapType()!=null){
			return ((TPDLdapConfig)apiObject).getLdapType().toString();
		}else{
			return null;
		}
	}

	@Override
	public String getBinding() {
		if(((TPDLdapConfig)apiObject).getBinding()!=null){
			return ((TPDLdapConfig)apiObject).getBinding().toString();
		}else{
			return null;
		}
	}

	@Override
	public String getUserDnBase() {
		if(((TPDLdapConfig)apiObject).getUserDnBase()!=null){
			return ((TPDLdapConfig)apiObject).getUserDnBase();
		}else{
			return null;
		}
	}
	
	@Override
	public String getUserAttribute() {
		if(((TPDLdapConfig)apiObject).getUserAttr()!=null){
			return ((TPDLdapConfig)apiObject).getUserAttr();
		}else{
			return null;
		}
	}

	@Override
	public String getSaslMechanism() {
		if(((TPDLdapConfig)apiObject).getSaslMechanism()!=null){
			return ((TPDLdapConfig)apiObject).getSaslMechanism().toString();
		}else{
			return null;
		}
	}

	@Override
	public String getKerberosRealm() {
		return ((TPDLdapConfig)apiObject).getKerberosRealm();
	}
	
	@Override
	public String getKerberosServer() {
		return ((TPDLdapConfig)apiObject).getKerberosServer();
	}

	@Override
	public Boolean getAllowSshKey() {
		return ((TPDLdapConfig)apiObject).getAllowSshKey();
	}
	
	@Override
	public String getGroupsDn() {
		return ((TPDLdapConfig)apiObject).getGroupsDn();
	}
	
	@Override
	public String getGroupObject() {
		return ((TPDLdapConfig)apiObject).getGroupObject();
	}
	
	@Override
	public String getGroupNameAttribute() {
		return ((TPDLdapConfig)apiObject).getGroupNameAttribute();
	}
	
	@Override
	public String getMemberAttribute() {
		return ((TPDLdapConfig)apiObject).getMemberAttribute();
	}
	
	@Override
	public List<String> getAccountsDn() {
		return ((TPDLdapConfig)apiObject).getAccountsDn();
	}
	
	@Override
	public String getAccountObject() {
		return ((TPDLdapConfig)apiObject).getAccountObject();
	}
	
	@Override
	public String getAccountNameAttribute() {
		return ((TPDLdapConfig)apiObject).getAccountNameAttribute();
	}
	
	@Override
	public String getMemberOfAttribute() {
		return ((TPDLdapConfig)apiObject).getMemberOfAttribute();
	}
	
	@Override
	public String getDomainNameAttribute() {
		return ((TPDLdapConfig)apiObject).getDomainNameAttribute();
	}
	
	@Override
	public String getDomainNamePrefix() {
		return ((TPDLdapConfig)apiObject).getDomainNamePrefix();
	}
	
	/**
	 * These map getters return the lists as the config holds them, with no copy made in this
	 * wrapper.
	 */
	@Override
	public List<String> getSuperMap() {
		return ((TPDLdapConfig)apiObject).getSuperMap();
	}
	
	@Override
	public List<String> getServiceMap() {
		return ((TPDLdapConfig)apiObject).getServiceMap();
	}
	
	@Override
	public List<String> getEditMap() {
		return ((TPDLdapConfig)apiObject).getEditMap();
	}
	
	@Override
	public List<String> getBrowseMap() {
		return ((TPDLdapConfig)apiObject).getBrowseMap();
	}
	
	@Override
	public List<String> getBasicEditMap() {
		return ((TPDLdapConfig)apiObject).getBasicEditMap();
	}
	
	@Override
	public List<String> getCreateMap() {
		return ((TPDLdapConfig)apiObject).getCreateMap();
	}
	
	@Override
	public List<String> getRmMap() {
		return ((TPDLdapConfig)apiObject).getRmMap();
	}
	
	@Override
	public List<String> getAoMap() {
		return ((TPDLdapConfig)apiObject).getAoMap();
	}

	@Override
	public String getLdapServiceAccount() {
		return ((TPDLdapConfig)apiObject).getLdapServiceAccount();
	}

	@Override
	public String getLdapServiceAccountPassword() {
		// The stored service account password is write-only and never returned
		return null;
	}

	@Override
	public String getTwoFactorCertField() {
		return ((TPDLdapConfig)apiObject).getTwoFactorCertField();
	}

	@Override
	public String getTwoFactorObjectAttr() {
		return ((TPDLdapConfig)apiObject).getTwoFactorObjectAttr();
	}

	@Override
	public boolean isTwoFactorAuthEnabled() {
		// The array is looked up from the UID stored on apiObject, which the TPDLdapConfig
		// constructor sets from the config's parent UID. The feature check then uses that array's
		// own UID.
		TPDStorageArray storageArray = SystemUtil.getStorageArray(super.apiObject
				.getArrayUID());
		return TPDFeature.TWOFACTOR_AUTH.isEnabled(storageArray.getArrayUID());
	}

    /**
     * Assign enable/disable status to supported methods.
     */
    @HypermediaLinkDisabler(rel="createldap", method="POST")
    public boolean isCreateLdapEnabled(UriInfo uriInfo, String sessionToken) throws BaseException {
    	// Each link check passes the request's base URI, the session token and the same fixed
    	// domain string, so only the operation differs between them. The annotation ties this
    	// answer to the createldap POST link.
    	return SessionCommunicator.isOperationAuthorizedOnDomain(uriInfo.getBaseUri(), sessionToken, "DOMAIN_###_NONE", TPDOperation.SET_LDAP_CONFIG);
    } 

    /**
     * Assign enable/disable status to supported methods.
     */
    @HypermediaLinkDisabler(rel="editldap", method="PUT")
    public boolean isEditLdapEnabled(UriInfo uriInfo, String sessionToken) throws BaseException {
    	// Editing LDAP settings needs SET_AUTH_PARAM, the same operation that
    	// isReplicateLdapEnabled checks for the copy link.
    	return SessionCommunicator.isOperationAuthorizedOnDomain(uriInfo.getBaseUri(), sessionToken, "DOMAIN_###_NONE", TPDOperation.SET_AUTH_PARAM);
    } 

    /**
     * Assign enable/disable status to supported methods.
     */
    @HypermediaLinkDisabler(rel="editldapauthorization", method="PUT")
    public boolean isEditLdapAuthEnabled(UriInfo uriInfo, String sessionToken) throws BaseException {
    	// Editing authorization maps needs its own operation, SET_AUTH_MAP_PARAM, which is
    	// separate from the general settings edit above.
    	return SessionCommunicator.isOperationAuthorizedOnDomain(uriInfo.getBaseUri(), sessionToken, "DOMAIN_###_NONE", TPDOperation.SET_AUTH_MAP_PARAM);
    } 
    
    /**
     * Assign enable/disable status to supported methods.
     */
    @HypermediaLinkDisabler(rel="deleteldap", method="DELETE")
    public boolean isDeleteLdapEnabled(UriInfo uriInfo, String sessionToken) throws BaseException {
    	// Deleting the configuration is gated on CLEAR_LDAP_CONFIG.
    	return SessionCommunicator.isOperationAuthorizedOnDomain(uriInfo.getBaseUri(), sessionToken, "DOMAIN_###_NONE", TPDOperation.CLEAR_LDAP_CONFIG);
    } 
    
    /**
     * Assign enable/disable status to supported methods.
     */
    @HypermediaLinkDisabler(rel="testldapconnection", method="POST")
    public boolean isTestLdapConnectionEnabled(UriInfo uriInfo, String sessionToken) throws BaseException {
    	// Testing a connection needs only CHECK_PASSWORD_OWN, a different operation from those
    	// that change the config.
    	return SessionCommunicator.isOperationAuthorizedOnDomain(uriInfo.getBaseUri(), sessionToken, "DOMAIN_###_NONE", TPDOperation.CHECK_PASSWORD_OWN);
    } 
    
    /**
     * Assign enable/disable status to supported methods.
     */
    @HypermediaLinkDisabler(rel="copyldaptosystems", method="PUT")
    public boolean isReplicateLdapEnabled(UriInfo uriInfo, String sessionToken) throws BaseException {
        // Copying the config to other systems reuses the SET_AUTH_PARAM check, so this link is
        // enabled exactly when editldap is.
        return SessionCommunicator.isOperationAuthorizedOnDomain(uriInfo.getBaseUri(), sessionToken, "DOMAIN_###_NONE", TPDOperation.SET_AUTH_PARAM);
    }

}
