/*
 * Validates a request to change one LDAP configuration on a storage array and applies it as a
 * tracked application task. The constructor stores the target UID and the request wrapper. execute
 * checks the SET_LDAP_CONFIG permission and then runs validateLdapConfiguration. That method
 * copies the current configuration into a TPDUpdateLdapConfig, overlays each requested field, and
 * sets the change flags. It then starts the superclass task. executeUpdate saves that update
 * object through the user manager and then waits for the change to show up. Validation must
 * therefore run before executeUpdate, because the update object and the flags it reads are filled
 * only there.
 */
package com.hp.tpd.security.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.logic.tpd.GetLdapConfigApiObjects;
import com.hp.tpd.security.uiview.v1.wrappers.ldap.LdapCertificateDialogDataViewWrapperV1;
import com.hp.tpd.security.web.v1.model.ldap.LdapConfigV1;
import com.hp.tpd.security.web.v1.wrappers.ldap.LdapAuthorizationWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.ldap.LdapConfigWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.ldap.LdapConfigureWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFeature;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.ldap.TPDLdapBinding;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.ldap.TPDLdapParam;
import com.tpd.inform.data.ldap.TPDLdapStartTls;
import com.tpd.inform.data.ldap.TPDLdapType;
import com.tpd.inform.data.ldap.TPDSaslMechanism;
import com.tpd.inform.data.ldap.op.TPDUpdateLdapConfig;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.util.TPDCalculateUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds per-request state: the fields filled during execute are read later by executeUpdate and
 * editLdapConfiguration, so an instance describes a single edit of a single LDAP configuration.
 */
public class EditLdapConfigExec extends UpdateOperationExecutor {

    /**
     * Taken from the TPDApi singleton when the instance is built; used to look up the object
     * attached to the task and to save the final update.
     */
    private TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();
    private static final Logger ssmcLogger = Logger.getLogger(EditLdapConfigExec.class);
    /**
     * Resolved from the WWN in the constructor and used only as an argument to the localized task
     * messages.
     */
    private String systemName = null;
    private String ldapUID = null;
    private LdapConfigureWrapperV1 ldapConfigureWrapper = null;
    private LdapConfigWrapperV1 ldapConfigWrapper = null;
    /**
     * Seeded from the current configuration during validation, then changed field by field;
     * editLdapConfiguration saves it and executeUpdate reads its server value for the wait.
     */
    private TPDUpdateLdapConfig updateLdapConfig = null;
    /**
     * Set only when a non-null requested server string differs from the current one; it makes
     * executeUpdate wait for a configuration with the new server instead of an update of the old
     * UID.
     */
    private boolean ldapServerChanged = false;
    /**
     * Set when two-factor authentication is off for the array; the service-account and CAC fields
     * are then not applied, and one extra task message is posted.
     */
    private boolean twoFactorAuthNotEnabled = false;
    /**
     * Built up with logical OR across every compared field, so once any field differs it stays
     * true; executeUpdate waits for an object update only when this is true.
     */
    private boolean isLdapConfigModified = false;

    /**
     * Instantiates a new edits the ldap config exec.
     *
     * @param reqBaseURI the req base uri
     * @param sessionToken the session token
     * @param systemWWN the system wwn
     * @param ldapUID the ldap uid
     * @param ldapConfigureWrapper the ldap configure wrapper
     * @throws BaseException the base exception
     */
    public EditLdapConfigExec(URI reqBaseURI, String sessionToken, String systemWWN, String ldapUID,
            LdapConfigureWrapperV1 ldapConfigureWrapper) throws BaseException {
        // The base constructor gets the URI, token and WWN; reqBaseURI, systemWWN and array, used
        // throughout, are inherited members rather than fields declared here.
        super(reqBaseURI, sessionToken, systemWWN);
        // The array name is looked up eagerly, so a lookup failure surfaces when the executor is
        // constructed rather than during the task.
        this.systemName = TPDApi.getInstance().getArrayName(systemWWN);
        this.ldapUID = ldapUID;
        // The wrapper is kept as given: its getters are read during validation, and
        // updateLdapAuthorizations is called on it to copy the authorization groups into the
        // update.
        this.ldapConfigureWrapper = ldapConfigureWrapper;
    }


    /**
     * Gets the ldap config wrapper.
     *
     * @return the ldap config wrapper
     */
    public LdapConfigWrapperV1 getLdapConfigWrapper() {
        // Stays null until execute has run validation, which assigns it from the UID lookup.
        return ldapConfigWrapper;
    }



    /*
     * (non-Javadoc)
     * 
     * @see com.hp.tpd.automation.intercomm.UpdateOperationExecutor#execute()
     */
    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // confirm access
        SessionCommunicator.checkUserPermissions(reqBaseURI, getSessionToken(), systemWWN, null, Arrays.asList(ldapUID),
                TPDOperation.SET_LDAP_CONFIG);
        // Runs before the task starts, so a bad request fails with a 400 or 404 BaseException and
        // no task is created; it also builds updateLdapConfig, which executeUpdate depends on.
        this.validateLdapConfiguration();

        // set name
        String localizedName = ViewUtils.localizedString("OperationTaskName.EDIT_LDAP", "Update LDAP", new String[0]);

        // Passed to the superclass as the task's maximum step count.
        int maxSteps = 6;
        // The configuration object for the UID is looked up again so it can be attached to the
        // task being started.
        TPDBaseObject object = userManager.getObject(ldapUID);
        // The superclass starts the task; this class does the actual work in executeUpdate.
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps, object);

    }


    /*
     * (non-Javadoc)
     * 
     * @see com.hp.tpd.automation.intercomm.UpdateOperationExecutor#executeUpdate()
     */
    @Override
    public void executeUpdate() throws Exception {
        // Captured before the save, so the later wait compares against a time that comes before
        // the change.
        Calendar execTime = Calendar.getInstance();
        // Throws TPDException when the save fails, which skips both waits below.
        editLdapConfiguration();
        // A server change takes priority over other edits, because the configuration is then
        // awaited by its server value rather than by the old UID.
        if (ldapServerChanged) {
            // Maps a getter name to its expected value; here the wait looks for a TPDLdapConfig
            // whose getLdapServer returns the server held on the update object.
            Map<String, Object> methodAndValue = new HashMap<String, Object>();
            methodAndValue.put("getLdapServer", updateLdapConfig.getLdapServer());
            waitForObjectToAppear(methodAndValue, TPDLdapConfig.class);
        } else if (isLdapConfigModified) {
            // Used only when some field differs but the server does not; if neither flag is set,
            // the method returns without waiting.
            waitForObjectToUpdate(ldapUID, execTime);
        }
    }


    /**
     * This function used to check the value of two objects.
     * 
     */
    private boolean objectEquals(Object o1, Object o2) {
        // Two null arguments count as equal, and so does each being the same instance as the ""
        // literal; objectEquals(null, null) is true, so an unset field that stays unset records no
        // change.
        if ((o1 == "" || null == o1) && (o2 == "" || null == o2)) {
            return true;
        }
        // Otherwise equality comes from o1.equals, so a null o1 against a non-null o2 is unequal;
        // for example, objectEquals(636, 389) is false and marks the configuration modified.
        return ((o1 != null) && o1.equals(o2));
    }


    /**
     * Validates the requested LDAP settings and builds the update.
     * 
     */
    private void validateLdapConfiguration() throws BaseException {

        TPDLdapConfig currentLdapConfig = null;
        // check ldapUID for validation
        this.ldapConfigWrapper = (LdapConfigWrapperV1) this.getApiObjects().getWrapperWithUID(reqBaseURI,
                getSessionToken(), ldapUID);
        // An unknown UID is rejected with HTTP 404 and message key Ldaps.0003 before anything else
        // is read.
        if (ldapConfigWrapper == null) {
            throw new BaseException("LDAP configuration not found", HttpServletResponse.SC_NOT_FOUND)
                    .setExtendedErrorMessage("Ldaps.0003", new String[] {});
        }

        // get ldap configuration for the given ldapUID
        currentLdapConfig = (TPDLdapConfig) ldapConfigWrapper.getApiObject();
        // Every later setter writes on top of this seed, so any field the request leaves out is
        // left as the TPDUpdateLdapConfig constructor sets it from the current configuration.
        updateLdapConfig = new TPDUpdateLdapConfig(currentLdapConfig);

        // get the other parameters of ldap configure
        String ldapServer = ldapConfigureWrapper.getLdapServer();
        String ldapServerName = this.ldapConfigureWrapper.getLdapServerName();
        Boolean ldapSSL = this.ldapConfigureWrapper.getLdapSSL();
        Integer ldapPort = this.ldapConfigureWrapper.getLdapPort();
        Boolean allowSshKey = this.ldapConfigureWrapper.getAllowSshKey();
        String domainNameAttribute = this.ldapConfigureWrapper.getDomainNameAttribute();
        String domainNamePrefix = this.ldapConfigureWrapper.getDomainNamePrefix();
        String ldapBinding = this.ldapConfigureWrapper.getBinding();
        String startTls = this.ldapConfigureWrapper.getStartTls();
        String userAttribute = this.ldapConfigureWrapper.getUserAttribute();
        String saslMechanism = this.ldapConfigureWrapper.getSaslMechanism();
        String kerberosRealm = this.ldapConfigureWrapper.getKerberosRealm();
        String kerberosServer = this.ldapConfigureWrapper.getKerberosServer();
        String userDnBase = this.ldapConfigureWrapper.getUserDnBase();
        String groupsDn = this.ldapConfigureWrapper.getGroupsDn();
        String groupObject = this.ldapConfigureWrapper.getGroupObject();
        String groupNameAttribute = this.ldapConfigureWrapper.getGroupNameAttribute();
        String memberAttribute = this.ldapConfigureWrapper.getMemberAttribute();
        List<String> accountsDn = this.ldapConfigureWrapper.getAccountsDn();
        String accountObject = this.ldapConfigureWrapper.getAccountObject();
        String accountNameAttribute = this.ldapConfigureWrapper.getAccountNameAttribute();
        String memberOfAttribute = this.ldapConfigureWrapper.getMemberOfAttribute();
        Boolean requestCert = this.ldapConfigureWrapper.getRequestCert();
        String sslCaCert = this.ldapConfigureWrapper.getSslCaCert();
        String ldapType = this.ldapConfigureWrapper.getLdapType();
        String serviceUserName = this.ldapConfigureWrapper.getServiceUserName();
        String servicePassword = this.ldapConfigureWrapper.getServicePassword();
        // The two-factor certificate field and object attribute are read here but applied only in
        // the two-factor block near the end, when that feature is enabled for the array.
        String cacCertField = this.ldapConfigureWrapper.getLdap2FACertField();
        String cacCertObjectAttr = this.ldapConfigureWrapper.getLdap2FAObjectAttr();
        // Advanced mode turns on several required-field checks for older arrays and controls
        // whether the requested server is copied into the update at all.
        boolean isAdvanced = ldapConfigureWrapper.isAdvanced();
        TPDVersion version = array.getVersion();
        // Several servers are detected by a space in the string; for example, "host1 host2" gives
        // true, while null or an empty string gives false.
        boolean multipleServer = (StringUtils.isNotEmpty(ldapServer)) ? ldapServer.contains(" ") : false;

        // set ldapServer
        if (ldapServer != null) {
            // An empty server string in advanced mode on a 3.2.1-or-older array is rejected with
            // Ldaps.0002 naming ldapServer.
            if (isAdvanced && ldapServer.isEmpty()
                    && version.lessThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.1"))) {
                throw new BaseException("ldapServer not specified", HttpServletResponse.SC_BAD_REQUEST)
                        .setExtendedErrorMessage("Ldaps.0002", new String[] {"ldapServer"});
            }
            // Any difference counts, including an empty requested string against a non-empty
            // current server, and it sets both the server-change and modified flags.
            if (!ldapServer.equals(currentLdapConfig.getLdapServer())) {
                this.ldapServerChanged = true;
                this.isLdapConfigModified = true;
            }

            if (multipleServer && version.lessThan(TPDCalculateUtil.makeTpdVersion("3.2.1.200"))) {
                throw new BaseException("Only one LDAP server is allowed for '" + array.getName() + "'", HttpServletResponse.SC_BAD_REQUEST)
                        .setExtendedErrorMessage("Ldaps.0005", new String[] {array.getName()});
            }
            // The server is copied into the update only in advanced mode with a non-empty value;
            // otherwise the seeded server stays, even if ldapServerChanged was set above.
            if (isAdvanced && StringUtils.isNotEmpty(ldapServer)) {
                updateLdapConfig.setLdapServer(ldapServer);
            }
        } else {
            // fall back to the current LDAP server
            ldapServer = currentLdapConfig.getLdapServer();
        }

        // set allowSshKey
        if (allowSshKey != null) {
            // Each optional field follows this pattern: a null request value leaves the seeded
            // value alone, while a non-null one is set and compared with the current value.
            this.updateLdapConfig.setAllowSshKey(allowSshKey);
            this.isLdapConfigModified = this.isLdapConfigModified
                    || !objectEquals(allowSshKey, currentLdapConfig.getAllowSshKey());
        }
        // set ldapSSL
        if (ldapSSL != null) {
            // The requested SSL setting is applied before the port default below, which reads the
            // same value.
            this.updateLdapConfig.setLdapSSL(ldapSSL);
            this.isLdapConfigModified = this.isLdapConfigModified
                    || !objectEquals(ldapSSL, currentLdapConfig.getLdapSSL());
        }

        // When the port is omitted but SSL is given, the port comes from SSL: true selects 636 and
        // false selects the LDAP_PORT parameter default. Either way the configuration is marked
        // modified, even if the port equals the current one.
        if (ldapPort == null && ldapSSL != null) {
            if (ldapSSL) {
                ldapPort = 636;
                this.isLdapConfigModified = true;
            } else {
                ldapPort = (Integer) TPDLdapParam.LDAP_PORT.getDefaultValue();
                this.isLdapConfigModified = true;
            }
        }

        // set ldapPort
        if (ldapPort != null) {
            // Runs for both an explicit port and one defaulted just above, so a defaulted port is
            // also written to the update.
            this.updateLdapConfig.setLdapPort(ldapPort);
            this.isLdapConfigModified = this.isLdapConfigModified
                    || !objectEquals(ldapPort, currentLdapConfig.getLdapPort());
        }

        // set domainNameAttribute
        if (domainNameAttribute != null) {
            // An empty string is accepted here and written as given, unlike the Simple and SASL
            // fields below, which reject empty values.
            this.updateLdapConfig.setDomainNameAttribute(domainNameAttribute);
            this.isLdapConfigModified = this.isLdapConfigModified
                    || !objectEquals(domainNameAttribute, currentLdapConfig.getDomainNameAttribute());
        }

        // set domainNamePrefix
        if (domainNamePrefix != null) {
            // Same pattern as the domain name attribute: any non-null value, including an empty
            // one, is written and compared.
            this.updateLdapConfig.setDomainNamePrefix(domainNamePrefix);
            this.isLdapConfigModified = this.isLdapConfigModified
                    || !objectEquals(domainNamePrefix, currentLdapConfig.getDomainNamePrefix());
        }

        // set ldaps Binding
        if (StringUtils.isNotEmpty(ldapBinding) && StringUtils.isNotEmpty(ldapType)) {
            // Binding is processed only when both binding and ldapType are non-empty. SIMPLE is
            // accepted only when the type is not MSAD, so SIMPLE together with MSAD falls to the
            // else branch and is rejected with Ldaps.0004.
            if (ldapBinding.equals(TPDLdapBinding.SIMPLE.toString()) && !ldapType.equals(TPDLdapType.MSAD.toString())) {
                this.updateLdapConfig.setBinding(TPDLdapBinding.SIMPLE);
                this.isLdapConfigModified = this.isLdapConfigModified
                        || !objectEquals(TPDLdapBinding.SIMPLE, currentLdapConfig.getBinding());
            } else if (ldapBinding.equals(TPDLdapBinding.SASL.toString())) {
                // SASL is accepted with any ldapType, including MSAD.
                this.updateLdapConfig.setBinding(TPDLdapBinding.SASL);
                this.isLdapConfigModified = this.isLdapConfigModified
                        || !objectEquals(TPDLdapBinding.SASL, currentLdapConfig.getBinding());
            } else {
                // Any binding string that does not exactly match an enum's toString is rejected;
                // the comparison is case-sensitive.
                throw new BaseException("Invalid value '" + ldapBinding + "' for parameter 'binding'", HttpServletResponse.SC_BAD_REQUEST)
                        .setExtendedErrorMessage("Ldaps.0004", new String[] {ldapBinding, "binding"});
            }

        } else {
            // The current binding is turned into a string only to choose which option branch runs
            // below; the update's binding is not touched.
            ldapBinding = currentLdapConfig.getBinding().toString();
        }

        // If binding is "Simple" (an omitted ldapType is not MSAD here; it is inferred below)
        if (ldapBinding.equals(TPDLdapBinding.SIMPLE.toString()) && !TPDLdapType.MSAD.toString().equals(ldapType)) {
            // ignore SASL Optional Configuration
            this.updateLdapConfig.setSaslMechanism(null);
            // Clearing the SASL-only fields on the update does not by itself set the modified
            // flag; only fields compared against the current values affect it.
            this.updateLdapConfig.setKerberosRealm(null);
            this.updateLdapConfig.setKerberosServer(null);

            // set Simple Optional Configuration
            // Set Ldap Start Tls
            if (startTls != null) {
                // Present but empty is rejected with Ldaps.0002, while an absent startTls leaves
                // the seeded value unchanged.
                if (startTls.isEmpty()) {
                    throw new BaseException("startTls not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"startTls"});
                } else {
                    // The three accepted values match the TPDLdapStartTls constants' toString
                    // exactly; anything else reaches the Ldaps.0004 error below.
                    if (startTls.equals(TPDLdapStartTls.NO.toString())) {
                        this.updateLdapConfig.setLdapStartTls(TPDLdapStartTls.NO);
                        this.isLdapConfigModified = this.isLdapConfigModified
                                || !objectEquals(TPDLdapStartTls.NO, currentLdapConfig.getLdapStartTls());
                    } else if (startTls.equals(TPDLdapStartTls.TRY.toString())) {
                        this.updateLdapConfig.setLdapStartTls(TPDLdapStartTls.TRY);
                        this.isLdapConfigModified = this.isLdapConfigModified
                                || !objectEquals(TPDLdapStartTls.TRY, currentLdapConfig.getLdapStartTls());
                    } else if (startTls.equals(TPDLdapStartTls.REQUIRE.toString())) {
                        this.updateLdapConfig.setLdapStartTls(TPDLdapStartTls.REQUIRE);
                        this.isLdapConfigModified = this.isLdapConfigModified
                                || !objectEquals(TPDLdapStartTls.REQUIRE, currentLdapConfig.getLdapStartTls());
                    } else {
                        throw new BaseException("Invalid value '" + startTls + "' for parameter 'startTls'", HttpServletResponse.SC_BAD_REQUEST)
                                .setExtendedErrorMessage("Ldaps.0004", new String[] {startTls, "startTls"});
                    }

                }
            }

            // Set User Attribute
            if (userAttribute != null) {
                // As with startTls, an empty user attribute is an error, while a null one keeps
                // the current value.
                if (userAttribute.isEmpty()) {
                    throw new BaseException("userAttribute not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"userAttribute"});
                } else {
                    this.updateLdapConfig.setUserAttr(userAttribute);
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(userAttribute, currentLdapConfig.getUserAttr());
                }

            }

        }
        // If binding is "SASL"
        else if (ldapBinding.equals(TPDLdapBinding.SASL.toString())) {
            // ignore Simple Optional Configuration
            this.updateLdapConfig.setLdapStartTls(null);
            // The Simple-only options are cleared for SASL binding, mirroring how the Simple
            // branch clears the SASL options.
            this.updateLdapConfig.setUserAttr(null);

            // set SASL Optional Configuration
            // Set SaslMechanism
            if (saslMechanism != null) {
                // An empty mechanism is rejected, and a null one leaves the seeded mechanism; only
                // PLAIN, GSSAPI and DIGEST_MD5 are accepted below.
                if (saslMechanism.isEmpty()) {
                    throw new BaseException("saslMechanism not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"saslMechanism"});
                } else {
                    // Each accepted mechanism is set on the update and compared with the current
                    // mechanism to update the modified flag.
                    if (saslMechanism.equals(TPDSaslMechanism.PLAIN.toString())) {
                        this.updateLdapConfig.setSaslMechanism(TPDSaslMechanism.PLAIN);
                        this.isLdapConfigModified = this.isLdapConfigModified
                                || !objectEquals(TPDSaslMechanism.PLAIN, currentLdapConfig.getSaslMechanism());
                    } else if (saslMechanism.equals(TPDSaslMechanism.GSSAPI.toString())) {
                        this.updateLdapConfig.setSaslMechanism(TPDSaslMechanism.GSSAPI);
                        this.isLdapConfigModified = this.isLdapConfigModified
                                || !objectEquals(TPDSaslMechanism.GSSAPI, currentLdapConfig.getSaslMechanism());
                    } else if (saslMechanism.equals(TPDSaslMechanism.DIGEST_MD5.toString())) {
                        this.updateLdapConfig.setSaslMechanism(TPDSaslMechanism.DIGEST_MD5);
                        this.isLdapConfigModified = this.isLdapConfigModified
                                || !objectEquals(TPDSaslMechanism.DIGEST_MD5, currentLdapConfig.getSaslMechanism());
                    } else {
                        throw new BaseException("Invalid value '" + saslMechanism + "' for parameter 'saslMechanism'",
                                HttpServletResponse.SC_BAD_REQUEST).setExtendedErrorMessage("Ldaps.0004",
                                new String[] {saslMechanism, "saslMechanism"});
                    }

                }

            }

            // Set Kerberos Realm
            if (saslMechanism != null && saslMechanism.equals(TPDSaslMechanism.GSSAPI.toString())
                    && StringUtils.isEmpty(kerberosRealm)) {
                // GSSAPI needs a realm in the same request; an existing realm on the current
                // configuration does not satisfy this check.
                throw new BaseException("kerberosRealm not specified", HttpServletResponse.SC_BAD_REQUEST)
                        .setExtendedErrorMessage("Ldaps.0002", new String[] {"kerberosRealm"});
            }

            // Any non-null realm, including an empty one with a non-GSSAPI mechanism, is written
            // and compared.
            if (kerberosRealm != null) {
                this.updateLdapConfig.setKerberosRealm(kerberosRealm);
                this.isLdapConfigModified = this.isLdapConfigModified
                        || !objectEquals(kerberosRealm, currentLdapConfig.getKerberosRealm());
            }

            // Set Kerberos Server
            if (kerberosServer != null) {
                // The Kerberos server has no required check and follows the plain
                // null-means-unchanged rule.
                this.updateLdapConfig.setKerberosServer(kerberosServer);
                this.isLdapConfigModified = this.isLdapConfigModified
                        || !objectEquals(kerberosServer, currentLdapConfig.getKerberosServer());
            }
        }

        // Set Ldaps Type
        if (version.greaterThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.2"))
                && ldapType != null) {
            // This block runs only on 3.2.2 or newer; on older arrays a given ldapType skips it
            // but still chooses the branch below without being set on the update.
            if (ldapType.isEmpty()) {
                throw new BaseException("ldapType not specified", HttpServletResponse.SC_BAD_REQUEST)
                        .setExtendedErrorMessage("Ldaps.0002", new String[] {"ldapType"});
            } else {
                // The accepted type is written to the update, and the string also picks the MSAD,
                // OPEN or RHDS branch further down.
                if (ldapType.equals(TPDLdapType.OPEN.toString())) {
                    this.updateLdapConfig.setLdapType(TPDLdapType.OPEN);
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(TPDLdapType.OPEN, currentLdapConfig.getLdapType());
                } else if (ldapType.equals(TPDLdapType.MSAD.toString())) {
                    this.updateLdapConfig.setLdapType(TPDLdapType.MSAD);
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(TPDLdapType.MSAD, currentLdapConfig.getLdapType());
                } else if (ldapType.equals(TPDLdapType.RHDS.toString())) {
                    this.updateLdapConfig.setLdapType(TPDLdapType.RHDS);
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(TPDLdapType.RHDS, currentLdapConfig.getLdapType());
                } else {
                    throw new BaseException("Invalid value '" + ldapType + "' for parameter 'ldapType'", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0004", new String[] {ldapType, "ldapType"});
                }
            }
        }
        // infer ldapType from the given DNs when it is not specified
        if (ldapType == null || ldapType.isEmpty()) {
            // A missing type is inferred only to pick a branch, not written to the update:
            // accountsDn plus userDnBase gives RHDS, accountsDn alone gives MSAD, and neither
            // gives OPEN.
            if (accountsDn != null && userDnBase != null) {
                ldapType = "RHDS";
            } else if (accountsDn != null) {
                ldapType = "MSAD";
            } else {
                ldapType = "OPEN";
            }
        }
        // If Ldaps type is "MSAD"
        if (ldapType.equals(TPDLdapType.MSAD.toString())) {
            // ignore UserDnBase and Group Configuration
            this.updateLdapConfig.setUserDnBase(null);
            // MSAD keeps accounts rather than user-DN and group settings, so those four group
            // fields and the user DN base are cleared on the update.
            this.updateLdapConfig.setGroupsDn(null);
            this.updateLdapConfig.setGroupObject(null);
            this.updateLdapConfig.setGroupNameAttribute(null);
            this.updateLdapConfig.setMemberAttribute(null);

            // set AccountsDn Configuration
            // Set AccountsDn
            if (accountsDn == null || accountsDn.isEmpty()) {
                // MSAD requires a non-empty accountsDn list in the request; null and an empty list
                // are both rejected with Ldaps.0002.
                throw new BaseException("accountsDn not specified", HttpServletResponse.SC_BAD_REQUEST)
                        .setExtendedErrorMessage("Ldaps.0002", new String[] {"accountsDn"});
            } else {
                this.updateLdapConfig.setAccountsDn(accountsDn);
                this.isLdapConfigModified = this.isLdapConfigModified
                        || !objectEquals(accountsDn, currentLdapConfig.getAccountsDn());
            }
            // On 3.2.1 or older in advanced mode, the three account settings must also be present
            // and non-empty.
            if (version.lessThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.1"))) {
                // Check Account Object
                if (isAdvanced && StringUtils.isEmpty(accountObject)) {
                    throw new BaseException("accountObject not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"accountObject"});
                }

                // Check Account Name Attribute
                if (isAdvanced && StringUtils.isEmpty(accountNameAttribute)) {
                    throw new BaseException("accountNameAttribute not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"accountNameAttribute"});
                }

                // Check Member Of Attribute
                if (isAdvanced && StringUtils.isEmpty(memberOfAttribute)) {
                    throw new BaseException("memberOfAttribute not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"memberOfAttribute"});
                }
            }

            // Outside that version check, any non-null account setting, even an empty one, is
            // written and compared.
            if (accountObject != null) {
                this.updateLdapConfig.setAccountObject(accountObject);
                this.isLdapConfigModified = this.isLdapConfigModified
                        || !objectEquals(accountObject, currentLdapConfig.getAccountObject());
            }
            if (accountNameAttribute != null) {
                this.updateLdapConfig.setAccountNameAttribute(accountNameAttribute);
                this.isLdapConfigModified = this.isLdapConfigModified
                        || !objectEquals(accountNameAttribute, currentLdapConfig.getAccountNameAttribute());
            }
            if (memberOfAttribute != null) {
                this.updateLdapConfig.setMemberOfAttribute(memberOfAttribute);
                this.isLdapConfigModified = this.isLdapConfigModified
                        || !objectEquals(memberOfAttribute, currentLdapConfig.getMemberOfAttribute());
            }

        }
        // if Ldaps type is "OPEN"
        else if (ldapType.equals(TPDLdapType.OPEN.toString())) {
            // ignore AccountsDn Configuration
            accountsDn = null;
            // OPEN uses user-DN and group settings, so the local list and every account field are
            // cleared on the update.
            this.updateLdapConfig.setAccountsDn(accountsDn);
            this.updateLdapConfig.setAccountObject(null);
            this.updateLdapConfig.setAccountNameAttribute(null);
            this.updateLdapConfig.setMemberOfAttribute(null);

            // set UserDnBase Configuration
            if (userDnBase != null) {
                // Each OPEN field below rejects an empty string and treats null as unchanged.
                if (userDnBase.isEmpty()) {
                    throw new BaseException("userDnBase not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"userDnBase"});
                } else {
                    this.updateLdapConfig.setUserDnBase(userDnBase);
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(userDnBase, currentLdapConfig.getUserDnBase());
                }
            }

            // set Groups Dn
            if (groupsDn != null) {
                if (groupsDn.isEmpty()) {
                    throw new BaseException("groupsDn not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"groupsDn"});
                } else {
                    this.updateLdapConfig.setGroupsDn(groupsDn);
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(groupsDn, currentLdapConfig.getGroupsDn());
                }
            }

            // set Group Object
            if (groupObject != null) {
                if (groupObject.isEmpty()) {
                    throw new BaseException("groupObject not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"groupObject"});
                } else {
                    this.updateLdapConfig.setGroupObject(groupObject);
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(groupObject, currentLdapConfig.getGroupObject());
                }
            }

            // set Group Name Attribute
            if (groupNameAttribute != null) {
                if (groupNameAttribute.isEmpty()) {
                    throw new BaseException("groupNameAttribute not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"groupNameAttribute"});
                } else {
                    this.updateLdapConfig.setGroupNameAttribute(groupNameAttribute);
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(groupNameAttribute, currentLdapConfig.getGroupNameAttribute());
                }
            }

            // set Member Attribute
            if (memberAttribute != null) {
                if (memberAttribute.isEmpty()) {
                    throw new BaseException("memberAttribute not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"memberAttribute"});
                } else {
                    this.updateLdapConfig.setMemberAttribute(memberAttribute);
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(memberAttribute, currentLdapConfig.getMemberAttribute());
                }
            }

        }
        // if Ldaps Type is "RHDS"
        else if (ldapType.equals(TPDLdapType.RHDS.toString())) {
            // set UserDnBase Configuration
            if (userDnBase != null) {
                // RHDS accepts the user DN base and group settings first; whether groupsDn is
                // present then decides between the group form and the account form.
                if (userDnBase.isEmpty()) {
                    throw new BaseException("userDnBase not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"userDnBase"});
                } else {
                    this.updateLdapConfig.setUserDnBase(userDnBase);
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(userDnBase, currentLdapConfig.getUserDnBase());
                }
            }

            // set Group Object
            if (groupObject != null) {
                if (groupObject.isEmpty()) {
                    throw new BaseException("groupObject not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"groupObject"});
                } else {
                    this.updateLdapConfig.setGroupObject(groupObject);
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(groupObject, currentLdapConfig.getGroupObject());
                }
            }

            // set Group Name Attribute
            if (groupNameAttribute != null) {
                if (groupNameAttribute.isEmpty()) {
                    throw new BaseException("groupNameAttribute not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"groupNameAttribute"});
                } else {
                    this.updateLdapConfig.setGroupNameAttribute(groupNameAttribute);
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(groupNameAttribute, currentLdapConfig.getGroupNameAttribute());
                }
            }

            // set Member Attribute
            if (memberAttribute != null) {
                if (memberAttribute.isEmpty()) {
                    throw new BaseException("memberAttribute not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"memberAttribute"});
                } else {
                    this.updateLdapConfig.setMemberAttribute(memberAttribute);
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(memberAttribute, currentLdapConfig.getMemberAttribute());
                }
            }
            // if Groups dn is given for rhds
            if (groupsDn != null) {
                // ignore AccountsDn Configuration
                accountsDn = null;
                // A groupsDn in the request switches RHDS to the group form and clears every
                // account field, even if accountsDn was also supplied.
                this.updateLdapConfig.setAccountsDn(accountsDn);
                this.updateLdapConfig.setAccountObject(null);
                this.updateLdapConfig.setAccountNameAttribute(null);
                this.updateLdapConfig.setMemberOfAttribute(null);

                // set Groups Dn
                if (groupsDn.isEmpty()) {
                    throw new BaseException("groupsDn not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"groupsDn"});
                } else {
                    this.updateLdapConfig.setGroupsDn(groupsDn);
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(groupsDn, currentLdapConfig.getGroupsDn());
                }
            } else {
                // otherwise ignore GroupDn Configuration
                this.updateLdapConfig.setGroupsDn(null);
                // set Accounts Dn
                if (accountsDn == null || accountsDn.isEmpty()) {
                    // Without groupsDn, RHDS falls back to the account form, which, like MSAD,
                    // requires a non-empty accountsDn list.
                    throw new BaseException("accountsDn not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"accountsDn"});
                } else {
                    this.updateLdapConfig.setAccountsDn(accountsDn);
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(accountsDn, currentLdapConfig.getAccountsDn());
                }

                // Set Account Object
                if (accountObject != null) {
                    // StringUtils.isEmpty on a value already known to be non-null is true only for
                    // "", so only an empty string is rejected here.
                    if (StringUtils.isEmpty(accountObject)) {
                        throw new BaseException("accountObject not specified", HttpServletResponse.SC_BAD_REQUEST)
                                .setExtendedErrorMessage("Ldaps.0002", new String[] {"accountObject"});
                    } else {
                        this.updateLdapConfig.setAccountObject(accountObject);
                        this.isLdapConfigModified = this.isLdapConfigModified
                                || !objectEquals(accountObject, currentLdapConfig.getAccountObject());
                    }
                }

                // Set Account Name Attribute
                if (accountNameAttribute != null) {
                    if (StringUtils.isEmpty(accountNameAttribute)) {
                        throw new BaseException("accountNameAttribute not specified", HttpServletResponse.SC_BAD_REQUEST)
                                .setExtendedErrorMessage("Ldaps.0002", new String[] {"accountNameAttribute"});
                    } else {
                        this.updateLdapConfig.setAccountNameAttribute(accountNameAttribute);
                        this.isLdapConfigModified = this.isLdapConfigModified
                                || !objectEquals(accountNameAttribute, currentLdapConfig.getAccountNameAttribute());
                    }
                }

                // Set Member Of Attribute
                if (memberOfAttribute != null) {
                    if (StringUtils.isEmpty(memberOfAttribute)) {
                        throw new BaseException("memberOfAttribute not specified", HttpServletResponse.SC_BAD_REQUEST)
                                .setExtendedErrorMessage("Ldaps.0002", new String[] {"memberOfAttribute"});
                    } else {
                        this.updateLdapConfig.setMemberOfAttribute(memberOfAttribute);
                        this.isLdapConfigModified = this.isLdapConfigModified
                                || !objectEquals(memberOfAttribute, currentLdapConfig.getMemberOfAttribute());
                    }
                }
            }

        } else {
            // Reached by an unrecognized type that skipped the 3.2.2 block; for example, ldapType
            // "XYZ" on an older array fails here with Ldaps.0004.
            throw new BaseException("Invalid value '" + ldapType + "' for parameter 'ldapType'", HttpServletResponse.SC_BAD_REQUEST)
                    .setExtendedErrorMessage("Ldaps.0004", new String[] {ldapType, "ldapType"});

        }


        // set requestCert
        if (requestCert != null) {
            // The flag is applied and compared before its value decides whether a CA certificate
            // is required or cleared.
            this.updateLdapConfig.setLdapRequestCert(requestCert);
            this.isLdapConfigModified = this.isLdapConfigModified
                    || !objectEquals(requestCert, currentLdapConfig.getLdapRequestCert());
            if (requestCert) {
                // set sslCaCert
                if (sslCaCert == null || sslCaCert.isEmpty()) {
                    throw new BaseException("sslCaCert not specified", HttpServletResponse.SC_BAD_REQUEST)
                            .setExtendedErrorMessage("Ldaps.0002", new String[] {"sslCaCert"});
                } else {
                    // The certificate text is loaded through the view wrapper before it is stored,
                    // so a certificate the wrapper cannot load stops the edit before the update is
                    // saved.
                    LdapCertificateDialogDataViewWrapperV1 ldapCert =
                            new LdapCertificateDialogDataViewWrapperV1(sslCaCert);
                    ldapCert.loadCertificate();
                    this.updateLdapConfig.setLdapSslCaCert(sslCaCert);
                    // The current certificate's CRLF line endings are turned into LF before the
                    // comparison, so the same certificate differing only in line endings does not
                    // count as a change.
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(
                                    sslCaCert,
                                    (currentLdapConfig.getLdapSslCaCert() != null) ? currentLdapConfig
                                            .getLdapSslCaCert().replace("\r\n", "\n") : currentLdapConfig
                                            .getLdapSslCaCert());
                }
            } else {
                // Turning requestCert off clears the certificate on the update; a change is
                // recorded only if the request's certificate differs from the current one.
                this.updateLdapConfig.setLdapSslCaCert(null);
                this.isLdapConfigModified = this.isLdapConfigModified
                        || !objectEquals(sslCaCert, currentLdapConfig.getLdapSslCaCert());
            }
        }

        // Set Ldap hostname (an omitted requestCert keeps the current one)
        if (!multipleServer && isAdvanced
                && version.lessThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.1"))
                && (ldapBinding.equals(TPDLdapBinding.SASL.toString()) || (requestCert != null ? requestCert
                        : Boolean.TRUE.equals(currentLdapConfig.getLdapRequestCert())))) {
            // On single-server advanced requests for 3.2.1 or older, a server host name is
            // required when binding is SASL or when certificate checking is on, whether requested
            // now or already set.
            if (StringUtils.isEmpty(ldapServerName)) {
                throw new BaseException("ldapServerName not specified", HttpServletResponse.SC_BAD_REQUEST)
                        .setExtendedErrorMessage("Ldaps.0002", new String[] {"ldapServerName"});
            }
        }

        // Any non-null host name is written and compared, independent of the requirement check
        // above.
        if (ldapServerName != null) {
            this.updateLdapConfig.setLdapServerHostName(ldapServerName);
            this.isLdapConfigModified = this.isLdapConfigModified
                    || !objectEquals(ldapServerName, currentLdapConfig.getLdapServerHostName());
        }

        // The feature check uses the storage array's UID, looked up again here by WWN, rather than
        // the inherited array object.
        TPDStorageArray storageArray = SystemUtil.getStorageArray(systemWWN);
        if (TPDFeature.TWOFACTOR_AUTH.isEnabled(storageArray.getArrayUID())) {
            // set service account for 2factor Authentication
            this.updateLdapConfig.setServiceUserName(serviceUserName);
            this.isLdapConfigModified = this.isLdapConfigModified
                    || !objectEquals(serviceUserName, currentLdapConfig.getLdapServiceAccount());

            // A request carrying exactly the literal "dummypassword" skips this block, so no
            // password is set on the update and no password change is recorded.
            if (!"dummypassword".equals(servicePassword)) {
                // An empty or null password sets null on the update, and the null or empty value
                // is compared against the current password.
                if (StringUtils.isEmpty(servicePassword)) {
                    this.updateLdapConfig.setServicePassword(null);
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(servicePassword, currentLdapConfig.getLdapServiceAccountPassword());
                } else {
                    this.updateLdapConfig.setServicePassword(servicePassword);
                    this.isLdapConfigModified = this.isLdapConfigModified
                            || !objectEquals(servicePassword, currentLdapConfig.getLdapServiceAccountPassword());
                }
            }
            // update values for Smart Card CAC PIV
            this.updateLdapConfig.setCACCertField(cacCertField);
            // Both CAC values are written even when null, then each is compared with its current
            // counterpart.
            this.updateLdapConfig.setCACCertObjectAttr(cacCertObjectAttr);
            this.isLdapConfigModified = this.isLdapConfigModified
                    || !objectEquals(cacCertField, currentLdapConfig.getTwoFactorCertField());
            this.isLdapConfigModified = this.isLdapConfigModified
                    || !objectEquals(cacCertObjectAttr, currentLdapConfig.getTwoFactorObjectAttr());
        } else {
            // Only this flag is recorded; editLdapConfiguration later turns it into a task
            // message, and the service-account fields stay as seeded.
            twoFactorAuthNotEnabled = true;
        }

        // update ladp Authorization
        ldapConfigureWrapper.updateLdapAuthorizations(updateLdapConfig);
        // Runs after the wrapper has copied its authorization groups into the update, so the
        // update's parameter map already holds the requested group DNs to compare.
        checkAuthorizationAttributeModified(currentLdapConfig);
    }

    /**
     * This functions is used to check the authorization groups is modified.
     * 
     */
    private void checkAuthorizationAttributeModified(TPDLdapConfig currentLdapConfig) {
        // Collects each distinct authorization group name from the request, in first-seen order,
        // so each parameter is compared only once.
        List<LdapAuthorizationWrapperV1> ldapAuthorizations = this.ldapConfigureWrapper.getLdapAuthorizations();
        List<String> authorizations = new ArrayList<String>();
        if (ldapAuthorizations != null) {
            for (LdapAuthorizationWrapperV1 ldapAuth : ldapAuthorizations) {
                // Null entries in the authorization list are skipped rather than failing the edit.
                if (ldapAuth == null) {
                    continue;
                }
                String authGroup = ldapAuth.getAuthorizationGroup();
                if (!authorizations.contains(authGroup)) {
                    authorizations.add(authGroup);
                }
            }

            for (String authorization : authorizations) {
                // The group name is matched to a TPDLdapParam by API name, and that API name keys
                // both parameter maps holding the group DN lists.
                TPDLdapParam ldapParam = getTPDLdapParamByName(authorization);
                List<String> groupDNsUpdate =
                        updateLdapConfig.getParams().get(ldapParam.getApiName());
                List<String> groupDNsCurrent =
                        currentLdapConfig.getParams().get(ldapParam.getApiName());
                // The lists are compared with objectEquals, so two missing lists count as
                // unchanged, while a list against a missing one counts as a change.
                this.isLdapConfigModified = this.isLdapConfigModified || !objectEquals(groupDNsUpdate, groupDNsCurrent);
            }
        }

    }

    /**
     * This functions is used to get TPD Ldap Param type by given name.
     */
    private TPDLdapParam getTPDLdapParamByName(String paramName) {
        // A linear scan over the map-type parameters; the first whose API name equals the argument
        // exactly is returned, and null is returned when none matches.
        for (TPDLdapParam param : TPDLdapParam.getMapParams()) {
            if (paramName.equals(param.getApiName())) {
                return param;
            }
        }
        return null;
    }

    /**
     * Edit Ldap Configuration from system.
     */
    private void editLdapConfiguration() throws TPDException {

        // Each step posts a task message before the save, so the task shows progress even if the
        // save fails.
        try {
            // Add Application task on to panel
            super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.EDIT_SYSTEM_LDAP",
                    "Updating LDAP on system", new String[] {systemName}));

            // Only informational: the save below still runs without the service-account settings.
            if (twoFactorAuthNotEnabled) {
                super.updateApplicationTask(ViewUtils.localizedString(
                        "OperationTaskName.TWOFACTOR_AUTH_NOT_ENABLED",
                        "Service account can not be created as two factor authentication is not enabled on array ",
                        new String[] {systemName}));
            }

            // set the command being executed
            super.setApplicationTaskExecCommand(TPDOperation.SET_AUTH_PARAM.getOperationName(array.getVersion()));

            // Saves the whole update object built during validation against the inherited array.
            userManager.saveLdapConfig(array, updateLdapConfig);
            // set a marker to check if the object has changed.
            super.setApplicationTaskCheckIfUpdated();
        } catch (TPDException ex) {
            // Recorded on the task and rethrown, so executeUpdate skips the wait.
            super.updateApplicationTask(ex.getLocalizedMessage());
            // Recorded on the task and then rethrown, so executeUpdate skips its waits and the
            // caller sees the original failure.
            throw ex;
        }
    }

    /**
     * A new lookup helper is created on each call; validateLdapConfiguration uses it to resolve
     * the UID into a wrapper.
     */
    private GetApiObjects<LdapConfigV1, TPDLdapConfig> getApiObjects() {
        return new GetLdapConfigApiObjects();

    }
}
