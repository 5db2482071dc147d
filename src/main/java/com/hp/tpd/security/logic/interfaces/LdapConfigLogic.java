package com.hp.tpd.security.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.security.web.v1.model.ldap.LdapAuthorizationEditV1;
import com.hp.tpd.security.web.v1.model.ldap.LdapConfigV1;
import com.hp.tpd.security.web.v1.model.ldap.LdapConfigureV1;
import com.hp.tpd.security.web.v1.model.ldap.LdapConnectionTestV1;
import com.hp.tpd.security.web.v1.model.ldap.LdapCopyV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

/**
 * LDAP configuration operations. Create, edit, delete, authorization, test and copy are all scoped
 * to one system WWN. Delete and copy take a list of UIDs within that system. Create and edit share
 * LdapConfigureV1 as input. editLdapAuthorization also takes an erArrayAddress URI, which the
 * other writes do not. testLdapConnection returns Object rather than a task handle.
 * verifyLdapForTwoFactor returns a primitive boolean, so it cannot report "not found" as null.
 * makeAllLdapConfigSame returns a task handle for the copy job.
 */
public interface LdapConfigLogic extends LogicModule {

  // ==============================================================================================
  // GET operations
  // ==============================================================================================

  /**
   * Retrieves all {@link LdapConfigV1} resources managed by all managed consoles ordered
   * alphabetically.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @return A list of all {@link LdapConfigV1}s, across all systems
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  List<LdapConfigV1> getLdapWrappers(URI reqBaseURI, String sessionToken) throws BaseException;

  /**
   * Retrieves a {@link LdapConfigV1} with the given UID, in all managed consoles.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param ldapUID UID belonging to the desired {@link LdapConfigV1}.
   * @return A {@link LdapConfigV1} with the given UID, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  LdapConfigV1 getLdapWrapperByUID(URI reqBaseURI, String sessionToken, String ldapUID)
      throws BaseException;

  /**
   * Retrieves all {@link LdapConfigV1} resources managed by the system with the given
   * {@link StorageSystemV1}'s WWN.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN specifying the {@link StorageSystemV1} managing the sought resources .
   * @return A list of the desired resources, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  List<LdapConfigV1> getLdapWrappers(URI reqBaseURI, String sessionToken, String systemWWN)
      throws BaseException;

  /**
   * Retrieves a {@link LdapConfigV1} managed by the system with the given
   * {@link StorageSystemV1}'s WWN with the given UID.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN belonging to the {@link StorageSystemV1} managing the desired
   *        {@link LdapConfigV1}.
   * @param ldapUID UID belonging to the desire{@link LdapConfigV1}.
   * @return The desired resource, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  LdapConfigV1 getLdapWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String ldapUID)
      throws BaseException;

  // ==============================================================================================
  // Creation operations
  // ==============================================================================================

  /**
   * Creates a new LDAP configuration with the given UID on the given systems.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param parameters Parameters needed to edit the desired LDAP configuration, as an
   *        {@link LdapConfigureV1} object wrapped around {@link JsonActionParameters}.
   * @return Results of the action, as {@link ApplicationTaskResponse} wrapped
   *         around a {@link List} of {@link String}s.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  ApplicationTaskResponse createLdapConfig(URI reqBaseURI, String sessionToken, String systemWWN, JsonActionParameters<LdapConfigureV1> parameters)
      throws BaseException;

  // ==============================================================================================
  // Edit operations
  // ==============================================================================================

  /**
   * Modifies the parameters of a {@link LdapConfigV1} on the system with the given
   * {@link StorageSystemV1}'s WWN.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param ldapUID UID belonging to the desired {@link LdapConfigV1}.
   * @param parameters Parameters to edit the desired resource, as an {@link JsonActionParameters}
   *        object wrapped around a {@link LdapConfigureV1} object.
   * @return Results of the action, as {@link ApplicationTaskResponse} wrapped
   *         around a {@link List} of {@link String}s.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  ApplicationTaskResponse editLdapConfig(URI reqBaseURI, String sessionToken, String systemWWN, String ldapUID,
      JsonActionParameters<LdapConfigureV1> parameters) throws BaseException;

  // ==============================================================================================
  // Deletion operations
  // ==============================================================================================

  /**
   * Deletes {@link LdapConfigV1}s with the given UIDs.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN belonging to the {@link StorageSystemV1} managing the desired
   *        {@link LdapConfigV1}s.
   * @param ldapUIDs List of UIDs for the desired {@link LdapConfigV1}s
   * @return Results of the action, as {@link ApplicationTaskResponse} wrapped
   *         around a {@link List} of {@link String}s.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  ApplicationTaskResponse deleteLdapConfig(URI reqBaseURI, String sessionToken, String systemWWN,
      List<String> ldapUIDs) throws BaseException;

  // ==============================================================================================
  // LDAP Authorization operations
  // ==============================================================================================

  /**
   * Apply the LDAP authorization given by the {@link LdapAuthorizationEditV1} to the given group's
   * settings. If the LDAP group's features list is specified as an empty list, the user group's
   * permissions will be fully removed.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN belonging to the {@link StorageSystemV1} managing
   *        {@link LdapProviderConfigV1} which supplies the group to be edited.
   * @param ldapUID UID belonging to the {@link LdapConfigV1} which provides the group to be edited.
   * @param parameters Parameters to edit the desired resource, as an
   *        {@link JsonActionParameters} object wrapped around an
   *        {@link LdapAuthorizationEditV1} object.
   * @return Results of the action, as {@link ApplicationTaskResponse} wrapped
   *         around a {@link LdapProviderConfigV1}.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */

  ApplicationTaskResponse editLdapAuthorization(URI reqBaseURI, String sessionToken, String systemWWN, String ldapUID,
      JsonActionParameters<LdapAuthorizationEditV1> parameters, URI erArrayAddress)
          throws BaseException;

  // ==============================================================================================
  // LDAP Test operations
  // ==============================================================================================

  /**
   * Test a connection with the given {@link LdapConfigV1} and given LDAP user credentials,
   * returning a wrapped boolean indicating whether the test was successful.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN belonging to the system managing the desired resource.
   * @param ldapUID UID belonging to the desired resource.
   * @param parameters Parameters needed to edit the desired LDAP configuration, as an
   *        {@link LdapConnectionTestV1} object wrapped around {@link JsonActionParameters}.
   * @return The wrapped boolean true if the test is successful, wrapped false otherwise.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  Object testLdapConnection(URI reqBaseURI, String sessionToken, String systemWWN, String ldapUID,
      JsonActionParameters<LdapConnectionTestV1> parameters) throws BaseException;

  /**
   * Returns true if an LDAP config exists that has 2FA disabled
   *
   * @param reqBaseURI Base URI of the requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @return The result of the check.
   */
  boolean verifyLdapForTwoFactor(URI reqBaseURI, String sessionToken) throws BaseException;

  // ==============================================================================================
  // LDAP Copy operations
  // ==============================================================================================

  /**
   * Modifies the parameters of a {@link LdapConfigV1} on the system with the given
   * {@link StorageSystemV1}'s WWN.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param sourceSystemWWN WWN belonging to the system managing the desired {@link LdapConfigV1}.
   * @param targetSystemWWNs List of WWNs of the systems to copy the {@link LdapConfigV1} to.
   * @param parameters Parameters to edit the desired resource, as an {@link JsonActionParameters}
   *        object wrapped around a {@link LdapCopyV1} object.
   * @return A task identifier which can be used to access the job while it runs.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */

  ApplicationTaskResponse makeAllLdapConfigSame(URI reqBaseURI, String sessionToken,
                                                String sourceSystemWWN,
                                                List<String> targetSystemWWNs,
                                                JsonActionParameters<LdapCopyV1> parameters) throws BaseException;
}
