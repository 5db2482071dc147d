/*
 * Creates the LDAP configuration of one storage array as a create task. execute checks that the
 * session may set LDAP config. validateLdapConfiguration then refuses a second configuration and
 * turns the request wrapper into a TPDUpdateLdapConfig, applying defaults, array-version rules and
 * the fields each binding and directory type requires. Most bad input ends in a 400 error and an
 * existing configuration in a 409, before the task is handed to the inherited execute. In the
 * task, executeCreate saves the built config and waits for the real object, while the shadow hooks
 * supply a placeholder TPDLdapConfig and its view URI. The built config and the two-factor flag
 * pass from validation to these later steps, so validation must run first.
 */
package com.hp.tpd.security.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.logic.tpd.GetLdapConfigApiObjects;
import com.hp.tpd.security.uiview.v1.wrappers.ldap.LdapCertificateDialogDataViewWrapperV1;
import com.hp.tpd.security.web.v1.model.ldap.LdapConfigV1;
import com.hp.tpd.security.web.v1.wrappers.ldap.LdapConfigWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.ldap.LdapConfigureWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFeature;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.base.op.TPDBaseOp;
import com.tpd.inform.data.ldap.TPDLdapBinding;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.ldap.TPDLdapParam;
import com.tpd.inform.data.ldap.TPDLdapStartTls;
import com.tpd.inform.data.ldap.TPDLdapType;
import com.tpd.inform.data.ldap.TPDSaslMechanism;
import com.tpd.inform.data.ldap.op.TPDUpdateLdapConfig;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.util.TPDCalculateUtil;

import java.net.URI;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

public class CreateLdapConfigExec extends CreateOperationExecutor
{
    private static final Logger ssmcLogger = com.hp.tpd.share.logger.Logger.getLogger(CreateLdapConfigExec.class);

    /**
     * Display name of the array, resolved once from the WWN in the constructor; used in task
     * messages and as the task-name fallback when no LDAP server host name is given.
     */
    private String systemName = null;
    private LdapConfigureWrapperV1 ldapConfigureWrapper = null;
    private LdapConfigWrapperV1 ldapConfigWrapper = null;
    /**
     * Built by validateLdapConfiguration and null before it runs; execute, executeCreate and
     * createShadowObjects all read it, so validation has to come first.
     */
    private TPDUpdateLdapConfig updateLdapConfig = null;
    /**
     * Set to true during validation when two-factor authentication is not enabled on the array;
     * executeCreate then posts a task message that the service account and X509 settings could not
     * be set.
     */
    private boolean twoFactorAuthFlag = false;

    public LdapConfigWrapperV1 getLdapConfigWrapper() {
        return ldapConfigWrapper;
    }

    /**
     * Only stores the request and resolves the array name; no input is checked here, so a bad
     * request is reported by execute rather than at construction.
     */
    public CreateLdapConfigExec(URI reqBaseURI, String sessionToken, String systemWWN, LdapConfigureWrapperV1 ldapConfigureWrapper) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN, TPDNotificationSubType.LDAP_CONFIG);
        this.systemName = TPDApi.getInstance().getArrayName(systemWWN);
        this.ldapConfigureWrapper = ldapConfigureWrapper;
    }

    /**
     * The right to SET_LDAP_CONFIG on this array is checked before anything else, so an
     * unauthorized caller fails before the existing-config lookup. The task name uses the LDAP
     * server host name, or the array name when that is null or empty: a blank host name on array
     * arrA gives the fallback text Create LDAP (arrA) for the localized key.
     */
    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // check object specific rights
        SessionCommunicator.validateOperationAuthorized(reqBaseURI, getSessionToken(), systemWWN, null, TPDOperation.SET_LDAP_CONFIG );

       // Must run before the host name is read, since it creates updateLdapConfig, which is null
       // until then.
       validateLdapConfiguration();
        String ldapName = StringUtils.isNotEmpty(updateLdapConfig.getLdapServerHostName()) ? updateLdapConfig.getLdapServerHostName() : systemName;
        final String defaultName = String.format("Create LDAP (%s)", ldapName);
        return super.execute(ViewUtils.localizedString("OperationTaskName.CREATE_LDAP", defaultName,
                                                       new String[] { ldapName }), TPDTaskType.USER_OPERATION, 4);
    }

    /**
     * The config is saved even when the two-factor flag is set; only the extra message is added,
     * and the service account and CAC fields were never copied in that case. After saveLdapConfig
     * sends updateLdapConfig, the method blocks in waitForRealSINGLEObjectToAppear until a
     * TPDLdapConfig appears.
     */
    @Override
    public void executeCreate() throws Exception
    {
        super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.CREATE_SYSTEM_LDAP", "Configuring LDAP on system...",
                                                              new String[] { systemName }));
        
        if(this.twoFactorAuthFlag) {
        	super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.TWOFACTOR_AUTH_NOT_ENABLED", "Service account and X509 Authentication can not be set as two factor authentication is not enabled on array", new String[] { systemName }));
        }
                  
        // The command name is looked up for the array's version, so the recorded command follows
        // the array's software level.
        super.setApplicationTaskExecCommand( TPDOperation.SET_AUTH_PARAM.getOperationName(array.getVersion()));
        TPDApi.getInstance().getUserManager().saveLdapConfig(array, updateLdapConfig);

        waitForRealSINGLEObjectToAppear(TPDLdapConfig.class);
    }

    /**
     * Builds a placeholder TPDLdapConfig from the validated request: it is named after the LDAP
     * server host name, carries the request's domain and parameter set, and gets a UID derived
     * from the array WWN. The request object itself is also flagged as a shadow.
     */
    @Override
    protected void createShadowObjects()
    {
        TPDLdapConfig shadowObject = new TPDLdapConfig();
        // Unlike the task name in execute, there is no fallback to the array name here; a null or
        // empty host name is used as given.
        super.initShadowObject(new TPDBaseOp(updateLdapConfig.getLdapServerHostName()), 
                updateLdapConfig.getDomain(), shadowObject);
        updateLdapConfig.setShadowObject(true);
        shadowObject.setParams(updateLdapConfig.getParams());
        TPDUidUtil.setUID(super.getSystemWWN(), shadowObject);
    }

    @Override
    protected void shadowObjectsExtraAfterCreate()
    {
        // no action
    }

    @Override
    protected void shadowObjectsExtraBeforeRemove()
    {
        // no action
    }
    
    /**
     * Links the shadow to the security plugin's ldapviewservice under the ldap relation, keyed by
     * the shadow's array UID and the UID set in createShadowObjects.
     */
    @Override
    protected String buildShadowObjectURI( TPDBaseObject shadowObject) throws BaseException
    {
        String pluginName = "security";
        String serviceName = "ldapviewservice";
        String relLinkName = "ldap";
        return super.buildShadowObjectURI(pluginName, serviceName, relLinkName, 
                     shadowObject.getArrayUID(), shadowObject.getUID());
    }

    /**
     * The wait for the real config is checked against two names: the request's system WWN and its
     * raw ldapServer string, which may hold several space-separated servers or be empty.
     */
    @Override
    protected CacheValidationParams getWaitForObjectValidationParams()
    {
        CacheValidationParams validationParams = new CacheValidationParams(this);
        validationParams.objectNames.add(ldapConfigureWrapper.getSystemWWN());
        validationParams.objectNames.add(ldapConfigureWrapper.getLdapServer());
        
        return validationParams;
    }

    /**
     * Throws on the first problem found, so later fields go unchecked once one fails.
     * updateLdapConfig is replaced only after the duplicate check passes, and a later failure
     * leaves it partly filled.
     */
    private void validateLdapConfiguration() throws BaseException{
        // Check to see if ldapconfig already exists, if so fail to create
        List<LdapConfigV1> ldapConfigs = getApiObjects().getWrappers(reqBaseURI,
                                                               getSessionToken(),
                                                               systemWWN);
        // A null list counts as no configuration; any existing entry yields 409 Conflict, so at
        // most one LDAP configuration is created per array.
        if (ldapConfigs != null && !ldapConfigs.isEmpty()) {
            throw new BaseException("LDAP configuration already exists on system '" + array.getName()+"'", HttpServletResponse.SC_CONFLICT).
            setExtendedErrorMessage("Ldaps.0001", new String[] { array.getName() });
        }
        // A fresh config on each call, so nothing from an earlier attempt carries over.
        updateLdapConfig = new TPDUpdateLdapConfig();
        String ldapServer = ldapConfigureWrapper.getLdapServer();

        String ldapServerName = ldapConfigureWrapper.getLdapServerName();
        Boolean ldapSSL = ldapConfigureWrapper.getLdapSSL();
        Integer ldapPort = ldapConfigureWrapper.getLdapPort();
        Boolean allowSshKey = ldapConfigureWrapper.getAllowSshKey();


        String domainNameAttribute = ldapConfigureWrapper.getDomainNameAttribute();
        String domainNamePrefix = ldapConfigureWrapper.getDomainNamePrefix();
        String ldapBinding = ldapConfigureWrapper.getBinding();

        String startTls = ldapConfigureWrapper.getStartTls();
        String userAttribute = ldapConfigureWrapper.getUserAttribute();
        String saslMechanism = ldapConfigureWrapper.getSaslMechanism();
        String kerberosRealm = ldapConfigureWrapper.getKerberosRealm();
        String kerberosServer = ldapConfigureWrapper.getKerberosServer();
        String serviceUserName = ldapConfigureWrapper.getServiceUserName();
        String servicePassword = ldapConfigureWrapper.getServicePassword();
        String cacCertField = ldapConfigureWrapper.getLdap2FACertField();
        String cacCertObjectAttr = ldapConfigureWrapper.getLdap2FAObjectAttr();
        String userDnBase = ldapConfigureWrapper.getUserDnBase();
        String groupsDn = ldapConfigureWrapper.getGroupsDn();
        String groupObject = ldapConfigureWrapper.getGroupObject();
        String groupNameAttribute = ldapConfigureWrapper.getGroupNameAttribute();
        String memberAttribute = ldapConfigureWrapper.getMemberAttribute();
        List<String> accountsDn = ldapConfigureWrapper.getAccountsDn();
        String accountObject = ldapConfigureWrapper.getAccountObject();
        String accountNameAttribute = ldapConfigureWrapper.getAccountNameAttribute();
        String memberOfAttribute = ldapConfigureWrapper.getMemberOfAttribute();
        Boolean  requestCert = ldapConfigureWrapper.getRequestCert();
        String sslCaCert = ldapConfigureWrapper.getSslCaCert();
        String ldapType = ldapConfigureWrapper.getLdapType();
        // isAdvanced decides whether ldapServer is sent at all and gates several required-field
        // checks on older arrays.
        boolean isAdvanced = ldapConfigureWrapper.isAdvanced();
        TPDVersion version = array.getVersion();

        // On arrays at 3.2.1 or lower, advanced mode needs an explicit server; a non-advanced
        // request may leave it empty.
        if (version.lessThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.1"))
            && isAdvanced && StringUtils.isEmpty(ldapServer)) {
            throw new BaseException("ldapServer not specified", HttpServletResponse.SC_BAD_REQUEST).
                setExtendedErrorMessage("Ldaps.0002", new String[] { "ldapServer" });
        }
        
        // Several servers arrive as one space-separated string, so any space marks a list: srvA
        // srvB counts as several servers, srvA as one, and null or empty as single.
        boolean multipleServer = StringUtils.isNotEmpty(ldapServer) ? ldapServer.contains(" ") : false;

        if(multipleServer && version.lessThan(TPDCalculateUtil.makeTpdVersion("3.2.1.200"))) {
            throw new BaseException("Only one LDAP server is allowed for '" + array.getName()+"'", HttpServletResponse.SC_BAD_REQUEST).
                setExtendedErrorMessage("Ldaps.0005", new String[] { array.getName() });
        }
        
        // Outside advanced mode the server string is not sent, even when given.
        if (isAdvanced && StringUtils.isNotEmpty(ldapServer)) {
            updateLdapConfig.setLdapServer(ldapServer);
        }

        // Missing booleans default to false, so the config always carries explicit SSH-key and SSL
        // values.
        if (allowSshKey == null ) {
            allowSshKey = false;
        }
        updateLdapConfig.setAllowSshKey(allowSshKey);

        if (ldapSSL == null) {
            ldapSSL = false;
        }
        updateLdapConfig.setLdapSSL(ldapSSL);

        // A missing port follows the SSL choice: 636 with SSL on, otherwise the LDAP_PORT
        // parameter default. A port given by the caller is kept whatever the SSL setting.
        if (ldapPort == null) {
            if (ldapSSL) {
                ldapPort = 636;
            }
            else {
                ldapPort = (Integer)  TPDLdapParam.LDAP_PORT.getDefaultValue();
            }
        }
        // The parameter default may itself be null after the cast, so the port is set only when a
        // value exists.
        if (ldapPort != null) {
            updateLdapConfig.setLdapPort(ldapPort);
        }
        // Domain name attribute and prefix are optional; null leaves them unset, while an empty
        // string is passed on.
        if( domainNameAttribute != null) {
            updateLdapConfig.setDomainNameAttribute(domainNameAttribute);
        }
        if( domainNamePrefix != null) {
            updateLdapConfig.setDomainNamePrefix(domainNamePrefix);
        }

        // An absent or empty binding skips everything below and ends in the binding not specified
        // error in the final else.
        if( ldapBinding != null && !ldapBinding.isEmpty()) {

            // Simple binding is taken only with a non-null ldapType other than MSAD; with ldapType
            // null or MSAD the value is next compared with SASL. All such matches are exact,
            // case-sensitive comparisons with the enum's toString.
            if(((ldapType != null) && (ldapBinding.equals(TPDLdapBinding.SIMPLE.toString()))) && !(ldapType.equals(TPDLdapType.MSAD.toString()))) {
                updateLdapConfig.setBinding(TPDLdapBinding.SIMPLE);
                // SASL-only fields are cleared, so a simple binding carries no mechanism or
                // Kerberos settings.
                updateLdapConfig.setSaslMechanism(null);
                updateLdapConfig.setKerberosRealm(null);
                updateLdapConfig.setKerberosServer(null);

                // With simple binding startTls is required and must equal the toString of
                // TPDLdapStartTls NO, TRY or REQUIRE; any other text gives a 400 naming the value.
                if(startTls == null  || startTls.isEmpty() ) {
                    throw new BaseException("startTls not specified", HttpServletResponse.SC_BAD_REQUEST).
                    setExtendedErrorMessage("Ldaps.0002", new String[] { "startTls" });
                }

                if( startTls.equals(TPDLdapStartTls.NO.toString()) ) {
                    updateLdapConfig.setLdapStartTls(TPDLdapStartTls.NO);
                }
                else if( startTls.equals(TPDLdapStartTls.TRY.toString()) ) {
                    updateLdapConfig.setLdapStartTls(TPDLdapStartTls.TRY);
                }
                else if( startTls.equals(TPDLdapStartTls.REQUIRE.toString()) ) {
                    updateLdapConfig.setLdapStartTls(TPDLdapStartTls.REQUIRE);
                }  
                else {
                    throw new BaseException("Invalid value '" + startTls + "' for parameter 'startTls'", HttpServletResponse.SC_BAD_REQUEST).
                    setExtendedErrorMessage("Ldaps.0004", new String[] { startTls, "startTls"});
                }
                // userAttribute is mandatory with simple binding and is checked only after
                // startTls has passed.
                if(userAttribute == null || userAttribute.isEmpty()) {
                    throw new BaseException("userAttribute not specified", HttpServletResponse.SC_BAD_REQUEST).
                    setExtendedErrorMessage("Ldaps.0002", new String[] { "userAttribute" });
                }
                updateLdapConfig.setUserAttr(userAttribute);
            }
            else if( ldapBinding.equals(TPDLdapBinding.SASL.toString()) ){
                // Mirror of the simple branch: startTls and the user attribute are cleared for
                // SASL.
                updateLdapConfig.setBinding(TPDLdapBinding.SASL);
                updateLdapConfig.setLdapStartTls(null);
                updateLdapConfig.setUserAttr(null);
                if( saslMechanism == null   || saslMechanism.isEmpty()) {
                    throw new BaseException("saslMechanism not specified", HttpServletResponse.SC_BAD_REQUEST).
                    setExtendedErrorMessage("Ldaps.0002", new String[] { "saslMechanism" });
                }

                // Only PLAIN, GSSAPI and DIGEST_MD5 are accepted, each compared with its
                // constant's toString.
                if( saslMechanism.equals( TPDSaslMechanism.PLAIN.toString())) {
                    updateLdapConfig.setSaslMechanism(TPDSaslMechanism.PLAIN);
                }
                else if( saslMechanism.equals( TPDSaslMechanism.GSSAPI.toString())) {
                    updateLdapConfig.setSaslMechanism(TPDSaslMechanism.GSSAPI);
                }
                else if( saslMechanism.equals( TPDSaslMechanism.DIGEST_MD5.toString())) {
                    updateLdapConfig.setSaslMechanism(TPDSaslMechanism.DIGEST_MD5);
                }  
                else {
                    throw new BaseException("Invalid value '" + saslMechanism + "' for parameter 'saslMechanism'", HttpServletResponse.SC_BAD_REQUEST).
                    setExtendedErrorMessage("Ldaps.0004", new String[] { saslMechanism, "saslMechanism"});
                }
                // Only GSSAPI needs a Kerberos realm. For other mechanisms the realm is still
                // stored as given, possibly null or empty, while the Kerberos server is set only
                // when non-null.
                if(saslMechanism.equals(TPDSaslMechanism.GSSAPI.toString()) && (kerberosRealm == null || kerberosRealm.isEmpty())) {
                    throw new BaseException("kerberosRealm not specified", HttpServletResponse.SC_BAD_REQUEST).
                    setExtendedErrorMessage("Ldaps.0002", new String[] { "kerberosRealm" });
                }
                updateLdapConfig.setKerberosRealm(kerberosRealm);

                if(kerberosServer != null) {
                    updateLdapConfig.setKerberosServer(kerberosServer);
                }
            }
            else{
                throw new BaseException("Invalid value '" + ldapBinding + "' for parameter 'binding'", HttpServletResponse.SC_BAD_REQUEST).
                setExtendedErrorMessage("Ldaps.0004", new String[] { ldapBinding, "binding"});
            } 
                                             
             // From 3.2.2 on, the directory type must be given and is stored on the config. Older
             // arrays never get setLdapType, and their type is inferred below when missing.
             if( version.greaterThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.2")) )
             {
                 if(ldapType == null || ldapType.isEmpty()) {
                         throw new BaseException("ldapType not specified", HttpServletResponse.SC_BAD_REQUEST).
                             setExtendedErrorMessage("Ldaps.0002", new String[] { "ldapType" });
                     }
                     if(ldapType.equals(TPDLdapType.OPEN.toString())) {
                         updateLdapConfig.setLdapType(TPDLdapType.OPEN);
                     }
                     else if(ldapType.equals(TPDLdapType.MSAD.toString())) {
                         updateLdapConfig.setLdapType(TPDLdapType.MSAD);
                     }
                     else if(ldapType.equals(TPDLdapType.RHDS.toString())) {
                         
                         updateLdapConfig.setLdapType(TPDLdapType.RHDS);
                     }
                     else {
                             throw new BaseException("Invalid value '" + ldapType + "' for parameter 'ldapType'", HttpServletResponse.SC_BAD_REQUEST).	
                             setExtendedErrorMessage("Ldaps.0004", new String[] { ldapType, "ldapType"});
                     }
      	    }
            // A non-empty ldapType is kept as is. On 3.2.2 and later it was already required
            // above, so inference only happens on older arrays with no type given.
            ldapType = getLdapType(ldapType, accountsDn, userDnBase);
            // MSAD uses account lookup: the user DN base and all group fields are cleared, and
            // accountsDn is required.
            if(ldapType.equals(TPDLdapType.MSAD.toString())) {
                updateLdapConfig.setUserDnBase(null);
                updateLdapConfig.setGroupsDn(null);
                updateLdapConfig.setGroupObject(null);
                updateLdapConfig.setGroupNameAttribute(null);
                updateLdapConfig.setMemberAttribute(null);

                if( accountsDn == null || accountsDn.isEmpty()) {
                            throw new BaseException("accountsDn not specified", HttpServletResponse.SC_BAD_REQUEST).
                            setExtendedErrorMessage("Ldaps.0002", new String[] { "accountsDn" });
                 }
                updateLdapConfig.setAccountsDn(accountsDn);
		
                // On 3.2.1 and lower in advanced mode the three account attributes are required;
                // otherwise they are optional and set only when non-null.
                if(version.lessThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.1")))
                {
                   if( isAdvanced && StringUtils.isEmpty(accountObject) ) {
                          throw new BaseException("accountObject not specified", HttpServletResponse.SC_BAD_REQUEST).
                          setExtendedErrorMessage("Ldaps.0002", new String[] { "accountObject" });
                   }
       	           if( isAdvanced && StringUtils.isEmpty(accountNameAttribute)) {
                          throw new BaseException("accountNameAttribute not specified", HttpServletResponse.SC_BAD_REQUEST).
                          setExtendedErrorMessage("Ldaps.0002", new String[] { "accountNameAttribute" });
	                }
                   if( isAdvanced && StringUtils.isEmpty(memberOfAttribute) ) {
                          throw new BaseException("memberOfAttribute not specified", HttpServletResponse.SC_BAD_REQUEST).
                          setExtendedErrorMessage("Ldaps.0002", new String[] { "memberOfAttribute" });
                   }	   
                }

                if(accountObject != null) {
                    updateLdapConfig.setAccountObject(accountObject);
                }
                if(accountNameAttribute != null) {
                    updateLdapConfig.setAccountNameAttribute(accountNameAttribute);
                }
                if( memberOfAttribute != null) {
                    updateLdapConfig.setMemberOfAttribute(memberOfAttribute);
                }
                        
            }
            else if(ldapType.equals(TPDLdapType.OPEN.toString())) {
                // OPEN uses group lookup: account fields are cleared, and the user DN base plus
                // groupsDn, groupObject, groupNameAttribute and memberAttribute are required,
                // checked in that order.
                accountsDn = null;
                updateLdapConfig.setAccountsDn(accountsDn);
                updateLdapConfig.setAccountObject(null);
                updateLdapConfig.setAccountNameAttribute(null);
                updateLdapConfig.setMemberOfAttribute(null);
                if( userDnBase == null || userDnBase.isEmpty()) {
                            throw new BaseException("userDnBase not specified", HttpServletResponse.SC_BAD_REQUEST).
                            setExtendedErrorMessage("Ldaps.0002", new String[] { "userDnBase" });
                }
                updateLdapConfig.setUserDnBase(userDnBase);

                if( groupsDn == null || groupsDn.isEmpty()) {
                            throw new BaseException("groupsDn not specified", HttpServletResponse.SC_BAD_REQUEST).
                            setExtendedErrorMessage("Ldaps.0002", new String[] { "groupsDn" });
                }
                updateLdapConfig.setGroupsDn(groupsDn);

                if( groupObject == null || groupObject.isEmpty()) {
                            throw new BaseException("groupObject not specified", HttpServletResponse.SC_BAD_REQUEST).
                            setExtendedErrorMessage("Ldaps.0002", new String[] { "groupObject" });
                }
                updateLdapConfig.setGroupObject(groupObject);

                if( groupNameAttribute == null || groupNameAttribute.isEmpty()) {
                            throw new BaseException("groupNameAttribute not specified", HttpServletResponse.SC_BAD_REQUEST).
                            setExtendedErrorMessage("Ldaps.0002", new String[] { "groupNameAttribute" });
                }
                updateLdapConfig.setGroupNameAttribute(groupNameAttribute);

                if( memberAttribute == null || memberAttribute.isEmpty()) {
                            throw new BaseException("memberAttribute not specified", HttpServletResponse.SC_BAD_REQUEST).
                            setExtendedErrorMessage("Ldaps.0002", new String[] { "memberAttribute" });
                }
                updateLdapConfig.setMemberAttribute(memberAttribute);
            }
            else if (ldapType.equals(TPDLdapType.RHDS.toString())) {
                    
                    // RHDS always needs userDnBase, groupObject, groupNameAttribute and
                    // memberAttribute; whether groupsDn is null then picks group lookup or account
                    // lookup.
                    if( userDnBase == null || userDnBase.isEmpty()) {
                        throw new BaseException("userDnBase not specified", HttpServletResponse.SC_BAD_REQUEST).
                        setExtendedErrorMessage("Ldaps.0002", new String[] { "userDnBase" });
                    }
                    updateLdapConfig.setUserDnBase(userDnBase);

                    if( groupObject == null || groupObject.isEmpty()) {
                        throw new BaseException("groupObject not specified", HttpServletResponse.SC_BAD_REQUEST).
                        setExtendedErrorMessage("Ldaps.0002", new String[] { "groupObject" });
                    }
                    updateLdapConfig.setGroupObject(groupObject);

                    if( groupNameAttribute == null || groupNameAttribute.isEmpty()) {
                        throw new BaseException("groupNameAttribute not specified", HttpServletResponse.SC_BAD_REQUEST).
                        setExtendedErrorMessage("Ldaps.0002", new String[] { "groupNameAttribute" });
                    }
                    updateLdapConfig.setGroupNameAttribute(groupNameAttribute);

                    if( memberAttribute == null || memberAttribute.isEmpty()) {
                        throw new BaseException("memberAttribute not specified", HttpServletResponse.SC_BAD_REQUEST).
                        setExtendedErrorMessage("Ldaps.0002", new String[] { "memberAttribute" });
                    }
                    updateLdapConfig.setMemberAttribute(memberAttribute);

                    // A non-null groupsDn, even an empty one, selects group lookup and clears the
                    // account fields. An empty value then fails as not specified instead of
                    // falling back to accounts: groupsDn empty gives a 400, while groupsDn null
                    // with accountsDn set takes the account path.
                    if( groupsDn != null ) {
                        accountsDn = null;
                        updateLdapConfig.setAccountsDn(accountsDn);
                        updateLdapConfig.setAccountObject(null);
                        updateLdapConfig.setAccountNameAttribute(null);
                        updateLdapConfig.setMemberOfAttribute(null);
                        
                        if(groupsDn.isEmpty()) {
                            throw new BaseException("groupsDn not specified", HttpServletResponse.SC_BAD_REQUEST).
                            setExtendedErrorMessage("Ldaps.0002", new String[] { "groupsDn" });
                        }
                        updateLdapConfig.setGroupsDn(groupsDn);
                    }
                    else {
                        // Account path: groupsDn is cleared, and accountsDn with its three
                        // attributes become mandatory.
                        updateLdapConfig.setGroupsDn(null);

                        if(accountsDn == null || accountsDn.isEmpty()) {
                            throw new BaseException("accountsDn not specified", HttpServletResponse.SC_BAD_REQUEST).
                            setExtendedErrorMessage("Ldaps.0002", new String[] { "accountsDn" });
                        }
                        updateLdapConfig.setAccountsDn(accountsDn);

                        if( accountObject == null || accountObject.isEmpty()) {
                            throw new BaseException("accountObject not specified", HttpServletResponse.SC_BAD_REQUEST).
                            setExtendedErrorMessage("Ldaps.0002", new String[] { "accountObject" });
                        }
                        updateLdapConfig.setAccountObject(accountObject);

                        if( accountNameAttribute == null || accountNameAttribute.isEmpty()) {
                            throw new BaseException("accountNameAttribute not specified", HttpServletResponse.SC_BAD_REQUEST).
                            setExtendedErrorMessage("Ldaps.0002", new String[] { "accountNameAttribute" });
                        }
                        updateLdapConfig.setAccountNameAttribute(accountNameAttribute);

                        if( memberOfAttribute == null || memberOfAttribute.isEmpty()) {
                            throw new BaseException("memberOfAttribute not specified", HttpServletResponse.SC_BAD_REQUEST).
                            setExtendedErrorMessage("Ldaps.0002", new String[] { "memberOfAttribute" });
                        }
                        updateLdapConfig.setMemberOfAttribute(memberOfAttribute);
                    }
            }
            else{
                // Reached when ldapType, given or inferred, equals none of the three toString
                // values; on arrays from 3.2.2 on, such a value is already refused above.
                throw new BaseException("Invalid value '" + ldapType + "' for parameter 'ldapType'", HttpServletResponse.SC_BAD_REQUEST).
                setExtendedErrorMessage("Ldaps.0004", new String[] { ldapType, "ldapType"});
            }

            // requestCert defaults to false. When it is true a CA certificate string is required
            // and passed to loadCertificate before storing; the parsed wrapper is not kept, only
            // the string. When it is false any supplied sslCaCert is discarded.
            if( requestCert == null ) {
                requestCert = false;
            }
            updateLdapConfig.setLdapRequestCert(requestCert);

            if( requestCert ) {
                if(sslCaCert == null || sslCaCert.isEmpty()) {
                            throw new BaseException("sslCaCert not specified", HttpServletResponse.SC_BAD_REQUEST).
                            setExtendedErrorMessage("Ldaps.0002", new String[] { "sslCaCert" });
                }
	           LdapCertificateDialogDataViewWrapperV1 ldapCert = new LdapCertificateDialogDataViewWrapperV1(sslCaCert);
                ldapCert.loadCertificate();
                updateLdapConfig.setLdapSslCaCert(sslCaCert);
            }
            else {
                updateLdapConfig.setLdapSslCaCert(null);
            }
            
            // Single-server advanced requests on 3.2.1 or lower need ldapServerName when SASL is
            // used or a certificate is requested; multi-server lists are exempt. ldapBinding is
            // known to be non-empty here.
            if(!multipleServer && isAdvanced && version.lessThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.1"))) {
                if((ldapBinding.equals(TPDLdapBinding.SASL.toString()) || requestCert) && StringUtils.isEmpty(ldapServerName)) { 
                    throw new BaseException("ldapServerName not specified", HttpServletResponse.SC_BAD_REQUEST).
                     setExtendedErrorMessage("Ldaps.0002", new String[] { "ldapServerName" });
                }
            }
            // The host name is stored whenever given, including where it is optional; execute also
            // uses it for the task name.
            if( ldapServerName != null) {
                updateLdapConfig.setLdapServerHostName(ldapServerName);
            }
            
            //Check to see if array Two Factor Authentication is enabled
            TPDStorageArray storageArray = SystemUtil.getStorageArray(systemWWN);
            // Service account and CAC fields are applied only when the array reports two-factor
            // authentication enabled. There, an empty password becomes null, while the user name
            // and CAC fields pass as given, null included.
            if( TPDFeature.TWOFACTOR_AUTH.isEnabled(storageArray.getArrayUID()))
            {
                    updateLdapConfig.setServiceUserName(serviceUserName);
                    if(StringUtils.isEmpty(servicePassword))
                    {
                        updateLdapConfig.setServicePassword(null);
                    }
                    else
                    {
                        updateLdapConfig.setServicePassword(servicePassword);
                    }
                    updateLdapConfig.setCACCertField(cacCertField);
                    updateLdapConfig.setCACCertObjectAttr(cacCertObjectAttr);
            }
            // if not TWOFACTOR_AUTH then set twoFactorAuthFlag to true 
            else
            {
               // The request's service account and CAC values are dropped here; only this flag
               // records it.
               twoFactorAuthFlag = true;
            }
           
            // Called last, once every field of updateLdapConfig is settled, so the wrapper sees
            // the final config.
            ldapConfigureWrapper.updateLdapAuthorizations( updateLdapConfig );

        }
        else {
                // The error for a missing binding is raised only here, after the server, SSL and
                // port steps above have already run.
                throw new BaseException("binding not specified", HttpServletResponse.SC_BAD_REQUEST).	
                setExtendedErrorMessage("Ldaps.0002", new String[] { "binding"});
        }
    }

    /**
     * Inference when no type is given: accountsDn and userDnBase both non-null gives RHDS,
     * accountsDn alone gives MSAD, anything else OPEN. Presence means non-null, so an empty list
     * or string still counts.
     */
    private String getLdapType(String ldapType, List<String> accountsDn, String userDnBase) {
        if(ldapType == null || ldapType.isEmpty()) {
            if(accountsDn != null && userDnBase != null) {
                ldapType = "RHDS";
            }
            else if(accountsDn != null) {
                ldapType = "MSAD";
            }
            else {
                ldapType = "OPEN";
            }
        }
        return ldapType;
    }
    
    /**
     * Returns a new lookup helper on each call; used for the existing-config check in validation.
     */
    private GetApiObjects<LdapConfigV1, TPDLdapConfig> getApiObjects() {
        return new GetLdapConfigApiObjects();
    }

}
