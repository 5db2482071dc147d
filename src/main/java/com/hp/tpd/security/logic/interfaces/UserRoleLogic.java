package com.hp.tpd.security.logic.interfaces;

import com.hp.tpd.security.web.v1.model.role.UserRoleV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

/**
 * Read-only role lookups; this interface declares no create, edit or delete operations. The
 * all-consoles list and the per-system list are overloads of getRoleWrappers that differ only by
 * the trailing systemWWN. A single role is fetched either by UID across consoles or by WWN plus
 * UID, and either lookup returns null when nothing matches.
 */
public interface UserRoleLogic extends LogicModule {

  // ==============================================================================================
  // GET operations
  // ==============================================================================================

  /**
   * Retrieves all {@link UserRoleV1} resources managed by all managed consoles ordered
   * alphabetically.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @return A list of all {@link UserRoleV1}s, across all systems
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  List<UserRoleV1> getRoleWrappers(URI reqBaseURI, String sessionToken) throws BaseException;

  /**
   * Retrieves a {@link UserRoleV1} with the given UID, in all managed consoles.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param roleUID UID belonging to the desired {@link UserRoleV1}.
   * @return A {@link UserRoleV1} with the given UID, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  UserRoleV1 getRoleWrapperByUID(URI reqBaseURI, String sessionToken, String roleUID)
      throws BaseException;

  /**
   * Retrieves a {@link UserRoleV1} managed by the system with the given
   * {@link StorageSystemV1}'s WWN with the given UID.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN belonging to the {@link StorageSystemV1} managing the desired
   *        {@link UserRoleV1}.
   * @param roleUID UID belonging to the desire{@link UserRoleV1}.
   * @return The desired resource, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  UserRoleV1 getRoleWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String roleUID)
      throws BaseException;

  /**
   * Retrieves all {@link UserRoleV1} resources managed by the system with the given
   * {@link StorageSystemV1}'s WWN.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN specifying the {@link StorageSystemV1} managing the sought resources .
   * @return A list of the desired resources, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  List<UserRoleV1> getRoleWrappers(URI reqBaseURI, String sessionToken,
      String systemWWN) throws BaseException;

}
