/*
 * Builds the LDAP configuration view models that a device's UI dialogs request: listing and
 * fetching configurations, the authorization map, and dialog data for create, edit, certificate,
 * authorization, delete, test and copy. Most dialog methods follow one pattern: look up the
 * configuration, check the session's rights for a specific TPDOperation through
 * SessionCommunicator, then wrap the API object in a V1 view wrapper. Failures are raised as
 * BaseException with an extended message key, mostly with HTTP 403, and any TPDException from the
 * API is wrapped in a BaseException. The only state shared between calls is the user manager held
 * by the instance.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.uiview.logic.interfaces.LdapConfigViewLogic;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapAuthorizationMapViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapAuthorizationViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapCertificateDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapCertificateValidateV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapConfigViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapConfigureDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapCopyConfigDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapDeleteDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.ldap.LdapTestDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.wrappers.ldap.LdapAuthorizationViewWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.ldap.LdapCertificateDialogDataViewWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.ldap.LdapCertificateValidateWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.ldap.LdapConfigureDialogDataViewWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.ldap.LdapCopyConfigDialogViewWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.ldap.LdapCopyConfigSystemsDetailViewWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.ldap.LdapDeleteDialogDataViewWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.ldap.LdapTestDialogDataViewWrapperV1;
import com.hp.tpd.security.util.SecurityUtils;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFeature;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.api.internal.util.TPDValidationUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Device LDAP config logic implementation.
 */
public class DeviceLdapConfigViewLogicV1 implements LdapConfigViewLogic {
  
  /**
   * Taken from the TPDApi singleton once, when the instance is created, and used by the dialog
   * methods to look up configurations by UID. Some methods instead fetch a fresh user manager from
   * TPDApi at call time.
   */
  TPDUserManagerIfc tpdUserManager = TPDApi.getInstance().getUserManager();
  
  @Override
  public List<LdapConfigViewV1> getLdapWrappers(URI reqBaseURI, String sessionToken) throws BaseException {

    // Delegates to a new GetLdapConfigViewApiObjects, so listing holds no state between requests.
    return getApiObjects().getWrappers(reqBaseURI, sessionToken);
  }


  @Override
  public LdapConfigViewV1 getLdapWrapper(URI baseUri, String sessionToken, String systemWWN, String ldapUID) throws BaseException {

    // Same delegation as the list call, narrowed to one system WWN and LDAP UID.
    return this.getApiObjects().getWrapper(baseUri, sessionToken, systemWWN, ldapUID);
  }

  @Override
  public List<LdapAuthorizationMapViewV1> getLdapAuthView(URI baseUri, String sessionToken, String systemWWN, String ldapUID) throws BaseException {

    // Resolves the array only if this session may access it; an access failure propagates before
    // any LDAP lookup.
    final TPDStorageArray array = SystemUtil.getAccessibleSystem(baseUri, sessionToken, systemWWN);
    LdapAuthorizationViewV1 ldapView = null;
    try {
      final TPDLdapConfig ldap = TPDApi.getInstance().getUserManager().getLdapConfig(array);
      // Each array holds at most one LDAP configuration, so a UID that belongs to another array,
      // or an array with no configuration, yields null rather than an exception.
      if (ldap == null || !ldap.getUID().equals(ldapUID)) {
        return null;
      }
      ldapView = new LdapAuthorizationViewWrapperV1(ldap);
      // The wrapper is told not to disable the authorization group before its map data is read.
      ldapView.disableAuthorizationGroup(false);
      return ldapView.getAuthorizationMapDialogData();
    }
    catch (TPDException ex) {
      throw new BaseException(ex);
    }
  }


  /**
   * Creates a new helper on every call; nothing is cached.
   */
  private GetApiObjects<LdapConfigViewV1, TPDLdapConfig> getApiObjects() {

    return new GetLdapConfigViewApiObjects();
  }


  /***
   * Get Ldap configure dialog model
   * @param baseURI  - base URI
   * @param sessionToken - session token info
   * @param systemWWN - Optional systemWWN info
   * @return - LdapConfigureDialogDataViewV1
   * @throws BaseException - if LDAP configuration already exists on all available systems, returns 403
   */
  @Override
  public LdapConfigureDialogDataViewV1 getDialogDataForLdapCreate(URI baseURI, String sessionToken, String systemWWN) throws BaseException {

    // Checks the create right without naming a system or object, and does so before any wrapper
    // work, so an unauthorized caller never reaches the system query.
    SessionCommunicator.checkUserPermissions(baseURI, sessionToken, null, null, null, TPDOperation.SET_LDAP_CONFIG);

    LdapConfigureDialogDataViewWrapperV1 wrapper = null;
    // The WWN is optional and only picks which wrapper constructor is used.
    if (systemWWN != null) {
      wrapper = new LdapConfigureDialogDataViewWrapperV1(systemWWN);
    }
    else {
      wrapper = new LdapConfigureDialogDataViewWrapperV1();
    }

    // The list holds only systems where a configuration can still be created; if it is empty, for
    // example when every authorized system already has one, the method answers 403 with
    // Ldaps.0006.
    final List<String> availableSystems = wrapper.getAvailableSystems(baseURI, sessionToken);

    if (availableSystems.size() == 0) {
      // No system is available to set the configuration i.e. configuration is already set on all the systems or authorized systems.
      throw new BaseException("LDAP configuration already exists on all systems").setExtendedErrorMessage("Ldaps.0006", new String[0])
              .setHttpStatusCode(403);
    }

    // The checked list is stored on the wrapper and the same wrapper is returned as the dialog
    // model.
    wrapper.addSystems(availableSystems);

    return wrapper;
  }

  /***
   * Get Ldap configure dialog model
   * @param baseURI  - base URI
   * @param sessionToken - session token info
   * @param ldapUID - Ldap uid info
   * @return - LdapConfigureDialogDataViewV1
   * @throws BaseException - if the LDAP configuration is not found, returns 403
   */
  @Override
  public LdapConfigureDialogDataViewV1 getDialogDataForLdapEdit(URI baseURI, String sessionToken, String ldapUID) throws BaseException {

    // Existence is checked before permissions, so an unknown UID answers 403 Ldaps.0003 whatever
    // the caller's rights.
    final TPDLdapConfig ldapConfig = (TPDLdapConfig) this.tpdUserManager.getObject(ldapUID);
    if (ldapConfig == null) {
      throw new BaseException("LDAP configuration not found")
              .setExtendedErrorMessage("Ldaps.0003", new String[0]).setHttpStatusCode(403);
    }

    SessionCommunicator.checkUserPermissions(baseURI, sessionToken, null, null, Arrays.asList(ldapUID), TPDOperation.SET_AUTH_PARAM);

    LdapConfigureDialogDataViewWrapperV1 wrapper = null;
    TPDBaseObject ldapConfigObj = null;
    if (ldapUID != null) {
      // The wrapper is built from the object read from TPDDataStore, not from the user manager
      // result above.
      ldapConfigObj = TPDDataStore.getInstance().get(ldapUID);
    }
    wrapper = new LdapConfigureDialogDataViewWrapperV1((TPDLdapConfig) ldapConfigObj);
    // The two flags are set only for a loaded object and stay at the wrapper's defaults otherwise.
    if (ldapConfigObj != null) {
      TPDStorageArray storageArray = SystemUtil.getStorageArray(ldapConfigObj.getArrayUID());
      // Two-factor support is a per-array feature, checked by the array UID that owns this
      // configuration.
      if (TPDFeature.TWOFACTOR_AUTH.isEnabled(storageArray.getArrayUID())) {
        wrapper.setIsTwoFactorEnabled(true);
      }
      // The wrapper is marked valid when TPDValidationUtil accepts the array's version against
      // "3.2.2".
      if (TPDValidationUtil.isValidVersion(storageArray.getArrayUID(), "3.2.2", null)) {
        wrapper.setValidVersion(true);
      }
    }

    return wrapper;
  }

  /**
   * Get Ldap Certificate model for begin configure
   * @param baseURI - base URI
   * @param sessionToken - session token info
   * @param ldapUID Ldap uid info
   * @return LdapCertificateDialogDataViewV1
   * @throws BaseException - if the user is not permitted or the certificate cannot be loaded
   */
  @Override
  public LdapCertificateDialogDataViewV1 getDialogDataForLdapCertConfigure(URI baseURI, String sessionToken, String ldapUID)
          throws BaseException {

    // Unlike edit, a missing configuration is not an error here; it only widens the permission
    // check so that it names no object.
    final TPDLdapConfig ldapConfig = (TPDLdapConfig) this.tpdUserManager.getObject(ldapUID);
    if (ldapConfig == null) {
      SessionCommunicator.checkUserPermissions(baseURI, sessionToken, null, null, null, TPDOperation.SET_AUTH_PARAM);
    }
    else {
      SessionCommunicator.checkUserPermissions(baseURI, sessionToken, null, null, Arrays.asList(ldapUID), TPDOperation.SET_AUTH_PARAM);
    }

    String sslCaCert = null;
    // With no configuration the wrapper receives a null certificate, so the dialog can start empty
    // for a new setup.
    if (ldapConfig != null) {
      sslCaCert = ldapConfig.getLdapSslCaCert();
    }
    final LdapCertificateDialogDataViewWrapperV1 ldapCert = new LdapCertificateDialogDataViewWrapperV1(sslCaCert);

    // loadCertificate runs on the wrapper before it is returned, so the caller receives the model
    // after loading.
    ldapCert.loadCertificate();

    return ldapCert;
  }

  /**
   * Get Ldap Certificate model for Ldap Validate
   * @param baseURI - base URI
   * @param sessionToken - session token info
   * @param parameters - action parameters holding the certificate to validate
   * @return LdapCertificateDialogDataViewV1
   * @throws BaseException - if 'sslCaCert' is not specified, returns 400
   */
  @Override
  public LdapCertificateDialogDataViewV1 getDialogDataForLdapCertValidate(URI baseURI, String sessionToken,
          JsonActionParameters<LdapCertificateValidateV1> parameters)
          throws BaseException {

    // The JSON body is converted straight into the wrapper type, whose certificate text is then
    // checked.
    final LdapCertificateValidateWrapperV1 ldapCertValidateWrapper = parameters.convert(LdapCertificateValidateWrapperV1.class);

    final String sslCaCert = ldapCertValidateWrapper.getSslCaCert();
    // Both null and "" count as missing and answer 400, with the field name passed as the message
    // argument.
    if (sslCaCert == null || sslCaCert.isEmpty()) {
      throw new BaseException("'sslCaCert' not specified", 400)
              .setExtendedErrorMessage("Ldaps.0002", new String[] { "sslCaCert" });
    }
    final LdapCertificateDialogDataViewWrapperV1 ldapCert = new LdapCertificateDialogDataViewWrapperV1(sslCaCert);

    // Same loading step as the configure path, but on the certificate the caller supplied.
    ldapCert.loadCertificate();
    return ldapCert;
  }

  /**
   * Get LDAP Authorization model
   * @param baseURI - base URI
   * @param sessionToken - session token info
   * @param ldapUID Ldap uid info
   * @return LdapAuthorizationViewV1
   * @throws BaseException - if the user is not permitted
   */
  @Override
  public LdapAuthorizationViewV1 getDialogDataForLdapAuthorization(URI baseURI, String sessionToken, String ldapUID) throws BaseException {

    // The same rule as the certificate dialog applies: no configuration means an unscoped check
    // for the authorization-map right.
    final TPDLdapConfig ldapConfig = (TPDLdapConfig) this.tpdUserManager.getObject(ldapUID);
    if (ldapConfig == null) {
      SessionCommunicator.checkUserPermissions(baseURI, sessionToken, null, null, null, TPDOperation.SET_AUTH_MAP_PARAM);
    }
    else {
      SessionCommunicator.checkUserPermissions(baseURI, sessionToken, null, null, Arrays.asList(ldapUID), TPDOperation.SET_AUTH_MAP_PARAM);
    }

    LdapAuthorizationViewV1 authData = null;
    // Without a configuration the no-argument wrapper is returned, giving a fresh authorization
    // model instead of an error.
    if (ldapConfig != null) {
      authData = new LdapAuthorizationViewWrapperV1(ldapConfig);
    }
    else {
      authData = new LdapAuthorizationViewWrapperV1();
    }
    return authData;
  }

  /**
   * Get LDAP delete model
   * @param baseURI - base URI
   * @param sessionToken - session token info
   * @param ldapUID - LDAP Uid
   * @return LdapDeleteDialogDataViewV1
   * @throws BaseException - if the LDAP configuration is not found, returns 403
   */
  @Override
  public LdapDeleteDialogDataViewV1 getDialogDataForLdapDelete(URI baseURI, String sessionToken, String ldapUID) throws BaseException {

    // As in edit, existence is checked before permissions, then the delete right is checked for
    // this UID only.
    final TPDLdapConfig ldapConfig = (TPDLdapConfig) this.tpdUserManager.getObject(ldapUID);
    if (ldapConfig == null) {
      throw new BaseException("LDAP configuration not found")
              .setExtendedErrorMessage("Ldaps.0003", new String[0]).setHttpStatusCode(403);
    }

    SessionCommunicator.checkUserPermissions(baseURI, sessionToken, null, null, Arrays.asList(ldapUID), TPDOperation.CLEAR_LDAP_CONFIG);

    return new LdapDeleteDialogDataViewWrapperV1(ldapConfig);
  }

  /**
   * Get LDAP test model
   * @param baseURI - base URI
   * @param sessionToken - session token info
   * @param ldapUID - LDAP Uid
   * @return LdapTestDialogDataViewV1
   * @throws BaseException - if the LDAP configuration is not found, returns 403
   */
  @Override
  public LdapTestDialogDataViewV1 getDialogDataForLdapTest(URI baseURI, String sessionToken, String ldapUID) throws BaseException {

    // A missing configuration answers 403 with Ldaps.0003, then the caller's right to check its
    // own password is tested for this UID.
    final TPDLdapConfig ldapConfig = (TPDLdapConfig) this.tpdUserManager.getObject(ldapUID);
    if (ldapConfig == null) {
      throw new BaseException("LDAP configuration not found")
              .setExtendedErrorMessage("Ldaps.0003", new String[0]).setHttpStatusCode(403);
    }

    SessionCommunicator.checkUserPermissions(baseURI, sessionToken, null, null, Arrays.asList(ldapUID), TPDOperation.CHECK_PASSWORD_OWN);

    return new LdapTestDialogDataViewWrapperV1(ldapConfig);
  }

  /**
   * Get LDAP copy configuration model
   * @param baseURI - base URI
   * @param sessionToken - session token info
   * @param systemWWN - system WWN
   * @return LdapCopyConfigDialogDataViewV1
   * @throws BaseException - if the source system or its LDAP configuration is missing, the session may not access the source system, or no eligible target system is available, returns 403
   * {@inheritDoc}
   */
  @Override
  public LdapCopyConfigDialogDataViewV1 getDialogDataForCopyLdapConfig(URI baseURI, String sessionToken, String systemWWN) throws BaseException {

    // The source array must exist before anything else; a null answers 403 with Ldaps.0017.
    final TPDStorageArray sourceArray = SystemUtil.getStorageArray(systemWWN);
    String ldapServiceAccount = null;
    if (sourceArray == null) {
      throw new BaseException("Invalid input parameter for source array")
              .setExtendedErrorMessage("Ldaps.0017", new String[0]).setHttpStatusCode(403);
    }
    // The result is discarded; the call is made for its access check, which throws if the session
    // cannot reach the source system.
    SystemUtil.getAccessibleSystem(baseURI, sessionToken, systemWWN);
    TPDLdapConfig sourceLdapConfig;
    try {
      // A source without a configuration has nothing to copy and answers 403 with Ldaps.0003.
      sourceLdapConfig = TPDApi.getInstance().getUserManager().getLdapConfig(sourceArray);
      if (sourceLdapConfig == null) {
        throw new BaseException("LDAP configuration not found")
                .setExtendedErrorMessage("Ldaps.0003", new String[0]).setHttpStatusCode(403);
      }
      // The service account is carried into the final dialog model.
      ldapServiceAccount = sourceLdapConfig.getLdapServiceAccount();

    }
    catch (TPDException ex) {
      throw new BaseException(ex);
    }

    // Only systems where the session may set LDAP configuration are considered as targets; an
    // empty set answers 403 with Ldaps.0018.
    final Collection<String> authorizedSystems = SessionCommunicator.getAuthorizedSystems(baseURI, sessionToken, TPDOperation.SET_LDAP_CONFIG);
    LdapCopyConfigSystemsDetailViewWrapperV1 wrapper = null;
    final List<LdapCopyConfigSystemsDetailViewWrapperV1> availableSystemsToCopyLDAP = new ArrayList<>();
    if (authorizedSystems.size() == 0) {
      // No system is authorized to perform this operation. Return forbidden error.
      throw new BaseException("No connected system is authorized to perform this operation").setExtendedErrorMessage("Ldaps.0018", new String[0])
              .setHttpStatusCode(403);
    }
    for (final String targetWWN : authorizedSystems) {
      // The array is looked up before the source check below, so the source's array is fetched too
      // but never used.
      final TPDStorageArray storageArray = SystemUtil.getStorageArray(targetWWN);
      try {
        // Do not add the source system to the list of available systems.
        if (!targetWWN.equals(systemWWN)) {
          final TPDLdapConfig ldapConfigExist = TPDApi.getInstance().getUserManager().getLdapConfig(storageArray);
          // Targets that already have a configuration are still listed, labelled with the
          // localized "Yes" (Ldaps.0015) instead of "No" (Ldaps.0016), so the user can see which
          // targets would be overwritten.
          if (ldapConfigExist == null) {
            wrapper = new LdapCopyConfigSystemsDetailViewWrapperV1(storageArray.getName(), targetWWN,
                    ViewUtils.localizedString("Ldaps.0016", "No", new String[0]));
            availableSystemsToCopyLDAP.add(wrapper);
          }
          else {
            wrapper = new LdapCopyConfigSystemsDetailViewWrapperV1(storageArray.getName(), targetWWN,
                    ViewUtils.localizedString("Ldaps.0015", "Yes", new String[0]));
            availableSystemsToCopyLDAP.add(wrapper);
          }
          // A null result means the target's version supports every attribute of the source
          // configuration; any other value is the reason, stored as the target's note.
          final String unsupported = SecurityUtils.targetSupportsLdapConfig(sourceLdapConfig, sourceArray.getVersion(), storageArray.getVersion());
          if (unsupported == null) {
            wrapper.setIsEligibleTarget(true);
          }
          else {
            wrapper.setIsEligibleTarget(false);
            wrapper.setNote(unsupported);
          }
        }
      }
      catch (final TPDException e) {
        throw new BaseException(e);
      }
    }
    // Reached only when every authorized system was the source; for example, authorized systems
    // equal to just the source WWN answers 403 with Ldaps.0019.
    if (availableSystemsToCopyLDAP.size() == 0) {
      // Either authorized target system is not connected or not available.
      throw new BaseException("No connected authorized target system is available to perform this operation")
              .setExtendedErrorMessage("Ldaps.0019", new String[0]).setHttpStatusCode(403);
    }

    // confirm some of the systems are eligible targets
    boolean haveEligibleTargetSystems = false;
    // At least one eligible target is needed. For example, with targets A (eligible) and B (not
    // eligible) the loop stops at A and the dialog is built, but if both are ineligible the method
    // answers 403 with Ldaps.0025.
    for (final LdapCopyConfigSystemsDetailViewWrapperV1 ldapCopyWrapper : availableSystemsToCopyLDAP) {
      if (ldapCopyWrapper.getIsEligibleTarget()) {
        haveEligibleTargetSystems = true;
        break;
      }
    }

    if (!haveEligibleTargetSystems) {
      throw new BaseException("Source storage system is configured with LDAP configuration attributes "
              + "that are not supported by any connected and selected target system.")
                      .setExtendedErrorMessage("Ldaps.0025", new String[0]).setHttpStatusCode(403);
    }
    // Ineligible targets stay in the list, keeping their notes, next to the eligible ones.
    return new LdapCopyConfigDialogViewWrapperV1(availableSystemsToCopyLDAP, ldapServiceAccount);
  }

}
