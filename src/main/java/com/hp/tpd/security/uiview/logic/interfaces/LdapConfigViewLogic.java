/*
 * Contract for the logic module behind the LDAP configuration views. It lists configurations and
 * authorization mappings and supplies data for the create, edit, certificate, authorization,
 * delete, test and copy dialogs. Every method takes the request base URI and session token and may
 * throw `BaseException`.
 */
package com.hp.tpd.security.uiview.logic.interfaces;

import com.hp.tpd.security.uiview.v1.model.ldap.LdapAuthorizationMapViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapAuthorizationViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapCertificateDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapCertificateValidateV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapConfigViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapConfigureDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapCopyConfigDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapDeleteDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapTestDialogDataViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

/**
 * Interfaces for ldap configuration views logic class.
 */
public interface LdapConfigViewLogic extends LogicModule {

    /**
     * Lists LDAP configurations for the whole session, with no system filter.
     */
    public List<LdapConfigViewV1> getLdapWrappers(URI reqBaseURI, String sessionToken)
            throws BaseException;

    /**
     * Authorization mappings of one system's LDAP configuration, when it has the given UID.
     */
    public List<LdapAuthorizationMapViewV1> getLdapAuthView(URI reqBaseURI, String sessionToken,
            String systemWWN, String ldapUID) throws BaseException;

    /**
     * Create is keyed by system WWN because no configuration UID exists yet, while edit below
     * needs only the configuration UID.
     */
    public LdapConfigureDialogDataViewV1 getDialogDataForLdapCreate(URI reqBaseURI,
            String sessionToken, String systemWWN) throws BaseException;

    public LdapConfigureDialogDataViewV1 getDialogDataForLdapEdit(URI reqBaseURI,
            String sessionToken, String ldapUID) throws BaseException;

    /**
     * Configuring a certificate needs only the configuration UID.
     */
    public LdapCertificateDialogDataViewV1 getDialogDataForLdapCertConfigure(URI reqBaseURI,
            String sessionToken, String ldapUID) throws BaseException;

    /**
     * Validating a certificate instead takes its options wrapped in `JsonActionParameters`.
     */
    public LdapCertificateDialogDataViewV1 getDialogDataForLdapCertValidate(URI reqBaseURI,
            String sessionToken, JsonActionParameters<LdapCertificateValidateV1> certValidateOpts)
            throws BaseException;

    /**
     * These dialogs take the UID of the LDAP configuration.
     */
    public LdapAuthorizationViewV1 getDialogDataForLdapAuthorization(URI reqBaseURI,
            String sessionToken, String ldapUID) throws BaseException;

    public LdapDeleteDialogDataViewV1 getDialogDataForLdapDelete(URI reqBaseURI,
            String sessionToken, String ldapUID) throws BaseException;

    public LdapTestDialogDataViewV1 getDialogDataForLdapTest(URI reqBaseURI, String sessionToken,
            String ldapUID) throws BaseException;

    /**
     * Fetching one configuration view takes both the system WWN and the configuration UID.
     */
    public LdapConfigViewV1 getLdapWrapper(URI reqBaseURI, String sessionToken, String systemWWN,
            String ldapUID) throws BaseException;

    /**
     * Keyed by the source system's WWN alone.
     */
    public LdapCopyConfigDialogDataViewV1 getDialogDataForCopyLdapConfig(URI reqBaseURI,
            String sessionToken, String systemWWN) throws BaseException;

}
