/*
 * Serves LDAP configuration requests for storage systems. Reads go through a new
 * GetLdapConfigApiObjects helper on every call. Create, edit, delete, authorization edits and
 * copies convert the JSON parameters into wrapper objects, hand them to an executor, and return
 * that executor's task response. The connection test and the two-factor check call the session
 * layer and the TPD API directly. No state is kept between calls.
 */
package com.hp.tpd.security.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.logic.interfaces.LdapConfigLogic;
import com.hp.tpd.security.logic.tpd.executors.CopyLdapConfigExecutor;
import com.hp.tpd.security.logic.tpd.executors.CreateLdapConfigExec;
import com.hp.tpd.security.logic.tpd.executors.DeleteLdapConfigExec;
import com.hp.tpd.security.logic.tpd.executors.EditLdapAuthorizationExec;
import com.hp.tpd.security.logic.tpd.executors.EditLdapConfigExec;
import com.hp.tpd.security.logic.tpd.executors.ldaps.MakeAllLdapsSameController;
import com.hp.tpd.security.web.v1.model.ldap.LdapAuthorizationEditV1;
import com.hp.tpd.security.web.v1.model.ldap.LdapConfigV1;
import com.hp.tpd.security.web.v1.model.ldap.LdapConfigureV1;
import com.hp.tpd.security.web.v1.model.ldap.LdapConnectionTestV1;
import com.hp.tpd.security.web.v1.model.ldap.LdapCopyV1;
import com.hp.tpd.security.web.v1.wrappers.ldap.LdapAuthorizationEditWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.ldap.LdapConfigureWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.ldap.LdapConnectionTestResultWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.ldap.LdapCopyWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.chrp.errors.ResponseMessages;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.ldap.TPDLdapParam;

import java.net.URI;
import java.util.Collection;
import java.util.List;

public class DeviceLdapConfigLogicV1 implements LdapConfigLogic {

    @Override
    public List<LdapConfigV1> getLdapWrappers(final URI reqBaseURI, final String sessionToken) throws BaseException {
        // This overload takes no system WWN, so the helper decides which systems' configurations
        // are listed.
        return getApiObjects().getWrappers(reqBaseURI, sessionToken);
    }

    @Override
    public LdapConfigV1 getLdapWrapperByUID(final URI reqBaseURI, final String sessionToken, final String ldapUID) throws BaseException {
        // Looks a configuration up by its UID alone, with no system given.
        return getApiObjects().getWrapperWithUID(reqBaseURI, sessionToken, ldapUID);
    }

    @Override
    public List<LdapConfigV1> getLdapWrappers(final URI reqBaseURI, final String sessionToken, final String systemWWN)
            throws BaseException {
        return getApiObjects().getWrappers(reqBaseURI, sessionToken, systemWWN);
    }

    @Override
    public LdapConfigV1 getLdapWrapper(final URI reqBaseURI, final String sessionToken, final String systemWWN, final String ldapUID)
            throws BaseException {
        return getApiObjects().getWrapper(reqBaseURI, sessionToken, systemWWN, ldapUID);
    }

    @Override
    public ApplicationTaskResponse createLdapConfig(final URI reqBaseURI, final String sessionToken, final String systemWWN,
            final JsonActionParameters<LdapConfigureV1> parameters) throws BaseException {
        // The system WWN from the request path is written onto the converted wrapper, so the
        // wrapper and the executor name the same system.
        LdapConfigureWrapperV1 ldapConfigureWrapper = parameters.convert(LdapConfigureWrapperV1.class);
        ldapConfigureWrapper.setSystemWWN(systemWWN);
        CreateLdapConfigExec exec = new CreateLdapConfigExec(reqBaseURI, sessionToken, systemWWN, ldapConfigureWrapper);
        return exec.execute();
    }

    @Override
    public ApplicationTaskResponse editLdapConfig(final URI reqBaseURI, final String sessionToken, final String systemWWN,
            final String ldapUID, final JsonActionParameters<LdapConfigureV1> parameters) throws BaseException {
        LdapConfigureWrapperV1 ldapConfigureWrapper = parameters.convert(LdapConfigureWrapperV1.class);
        ldapConfigureWrapper.setSystemWWN(systemWWN);
        EditLdapConfigExec exec = new EditLdapConfigExec(reqBaseURI, sessionToken, systemWWN, ldapUID, ldapConfigureWrapper);
        return exec.execute();
    }

    @Override
    public ApplicationTaskResponse deleteLdapConfig(final URI reqBaseURI, final String sessionToken, final String systemWWN,
            final List<String> ldapUIDs) throws BaseException {
        // All the given UIDs go to one executor for a single system, and its task response is
        // returned unchanged.
        DeleteLdapConfigExec exec = new DeleteLdapConfigExec(reqBaseURI, sessionToken, systemWWN, ldapUIDs);
        return exec.execute();
    }

    @Override
    public ApplicationTaskResponse editLdapAuthorization(final URI reqBaseURI, final String sessionToken, final String systemWWN,
            final String ldapUID,
            final JsonActionParameters<LdapAuthorizationEditV1> editAuthorization, final URI reqAbsoluteURI) throws BaseException {
        // Unlike create and edit, no system WWN is set on this wrapper. The system reaches the
        // executor only as a constructor argument.
        LdapAuthorizationEditWrapperV1 editAuthWrapper = editAuthorization.convert(LdapAuthorizationEditWrapperV1.class);
        EditLdapAuthorizationExec exec = new EditLdapAuthorizationExec(reqBaseURI, sessionToken, systemWWN, ldapUID,
                editAuthWrapper);
        return exec.execute();
    }

    @Override
    public Object testLdapConnection(final URI reqBaseURI, final String sessionToken, final String systemWWN,
            final String ldapUID,
            final JsonActionParameters<LdapConnectionTestV1> ldapConnectionTest) throws BaseException {

        // The session must be allowed CHECK_PASSWORD_OWN on this system. The check runs before the
        // system is fetched or any parameter is read.
        SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, systemWWN, null,
                TPDOperation.CHECK_PASSWORD_OWN);
        try {
            LdapConnectionTestResultWrapperV1 result = new LdapConnectionTestResultWrapperV1();
            TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
            String userName = (String) ldapConnectionTest.getValue("userName");
            // A null or empty value is rejected with status 400 and extended message Ldaps.0002,
            // with the field name as its argument. The password check below follows the same rule.
            if ((userName == null) || userName.length() <= 0) {
                throw new BaseException("'userName' not specified", 400)
                        .setExtendedErrorMessage("Ldaps.0002", new String[] { "userName" });
            }
            String password = (String) ldapConnectionTest.getValue("password");
            if ((password == null) || password.length() <= 0) {
                throw new BaseException("'password' not specified", 400)
                        .setExtendedErrorMessage("Ldaps.0002", new String[] { "password" });
            }
            // result.getMessages() is passed to checkPassword, so whatever the check reports ends
            // up in the object returned to the caller. The boolean result becomes the success
            // flag.
            result.setSuccess(TPDApi.getInstance().getUserManager().checkPassword(array, userName, password, result.getMessages()));
            return result;
        } catch (TPDException ex) {
            throw new BaseException(ex.getMessage());
        }

    }

    /**
     * Two-factor LDAP requires every accessible system to have an LDAP configuration whose params
     * equal those of the first configured system. That reference configuration must also have a
     * server, service account, service password, two-factor certificate field and two-factor
     * object attribute. Problems are added to ResponseMessages instead of being thrown, so one
     * call reports every mismatch and every missing field. A session with no accessible system
     * gets false.
     */
    @Override
    public boolean verifyLdapForTwoFactor(URI baseUri, String sessionToken) throws BaseException {
        // If the session can reach no system, configOK starts as false. The loop then does
        // nothing, and the field checks after it are skipped.
        Collection<String> systemWWNs = SessionCommunicator.getAccessibleSystems(baseUri, sessionToken);
        List<LdapConfigV1> configs = new GetLdapConfigApiObjects().getWrappers(baseUri, sessionToken);
        boolean configOK = !systemWWNs.isEmpty();
        TPDLdapConfig firstConfig = null;
        for (String systemWWN : systemWWNs) {
            LdapConfigV1 config = getConfigForSystem(configs, systemWWN);
            // The reference is the first system, in the collection's iteration order, that has a
            // configuration. Example: with systems A (no configuration), B and C (params differ
            // from B), A gets Ldaps.0010, B becomes the reference, C gets Ldaps.0009 against B's
            // array UID, and the method returns false.
            if (config != null && firstConfig == null) {
                firstConfig = (TPDLdapConfig) config.getApiObject();
            } else if (config != null && firstConfig != null) {
                TPDLdapConfig ldapConfig = (TPDLdapConfig) config.getApiObject();
                // Whole param sets are compared with equals. Any single difference counts as a
                // mismatch.
                if (!ldapConfig.getParams().equals(firstConfig.getParams())) {
                    configOK = false;
                    ResponseMessages.INSTANCE.addMessage(new ExtendedErrorMessage("System " + systemWWN + " has different LDAP configuration than " + firstConfig.getArrayUID(), new String[] { "Ldaps.0009", systemWWN, firstConfig.getArrayUID() }));
                }
            } else if (config == null) {
                configOK = false;
                ResponseMessages.INSTANCE.addMessage(new ExtendedErrorMessage("System " + systemWWN + " has no LDAP configuration", new String[] { "Ldaps.0010", systemWWN }));
            }
        }
        // configOK can be true here only if there was at least one system and every system had a
        // configuration. firstConfig is therefore set whenever this block runs. Each missing field
        // adds its own Ldaps.0011 message.
        if (configOK) {
            if (firstConfig.getLdapServer() == null) {
                configOK = false;
                ResponseMessages.INSTANCE.addMessage(new ExtendedErrorMessage("The source storage system's LDAP configuration does not have a value for ldap server", new String[] { "Ldaps.0011", TPDLdapParam.LDAP_SERVER.getApiName() }));
            }
            if (firstConfig.getLdapServiceAccount() == null) {
                configOK = false;
                ResponseMessages.INSTANCE.addMessage(new ExtendedErrorMessage("The source storage system's LDAP configuration does not have a value for ldap service account", new String[] { "Ldaps.0011", TPDLdapParam.LDAP_SERVICE_ACCOUNT.getApiName() }));
            }
            if (firstConfig.getLdapServiceAccountPassword() == null) {
                configOK = false;
                ResponseMessages.INSTANCE.addMessage(new ExtendedErrorMessage("The source storage system's LDAP configuration does not have a value for ldap service account password", new String[] { "Ldaps.0011", TPDLdapParam.LDAP_SERVICE_PASSWORD.getApiName() }));
            }
            if (firstConfig.getTwoFactorCertField() == null) {
                configOK = false;
                ResponseMessages.INSTANCE.addMessage(new ExtendedErrorMessage("The source storage system's LDAP configuration does not have a value for two factor certificate field", new String[] { "Ldaps.0011", TPDLdapParam.TWOFACTOR_CERT_FIELD.getApiName() }));
            }
            if (firstConfig.getTwoFactorObjectAttr() == null) {
                configOK = false;
                ResponseMessages.INSTANCE.addMessage(new ExtendedErrorMessage("The source storage system's LDAP configuration does not have a value for two factor object attribute", new String[] { "Ldaps.0011", TPDLdapParam.TWOFACTOR_OBJECT_ATTR.getApiName() }));
            }
        }
        return configOK;
    }

    /**
     * Scans the list in order and returns the first configuration whose array UID exactly equals
     * the WWN, or null if none does. It runs once per system, so the cost is the number of systems
     * times the number of configurations.
     */
    private LdapConfigV1 getConfigForSystem(List<LdapConfigV1> configs, String systemWWN) {
        for (LdapConfigV1 config : configs) {
            if (config.getApiObject().getArrayUID().equals(systemWWN)) {
                return config;
            }
        }
        return null;
    }

    @Override
    public ApplicationTaskResponse makeAllLdapConfigSame(URI reqBaseURI, String sessionToken, String sourceSystemWWN,
            List<String> targetSystemWWNs, JsonActionParameters<LdapCopyV1> parameters) throws BaseException {
        // When no parameters are sent, the executors receive a null service-account password.
        String ldapServiceAccountPassword = null;
        if (parameters != null) {
            LdapCopyWrapperV1 ldapCopyWrapper = parameters.convert(LdapCopyWrapperV1.class);
            ldapServiceAccountPassword = ldapCopyWrapper.getLdapServiceAccountPassword();
        }
        UserOperationExecutor exec = null;
        // Exactly one target uses the single-copy executor. Any other count, including zero, goes
        // to MakeAllLdapsSameController with the whole list.
        if (targetSystemWWNs.size() == 1) {
            exec = new CopyLdapConfigExecutor(reqBaseURI, sessionToken, sourceSystemWWN, targetSystemWWNs.get(0),
                    ldapServiceAccountPassword);
        } else {
            exec = new MakeAllLdapsSameController(reqBaseURI, sessionToken, sourceSystemWWN, targetSystemWWNs,
                    ldapServiceAccountPassword);
        }
        return exec.execute();
    }

    /**
     * A new helper is created on every call, so nothing is cached between requests.
     */
    private GetApiObjects<LdapConfigV1, TPDLdapConfig> getApiObjects() {
        return new GetLdapConfigApiObjects();
    }
}
