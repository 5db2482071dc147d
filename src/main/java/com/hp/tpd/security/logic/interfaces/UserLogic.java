package com.hp.tpd.security.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.security.web.v1.model.user.UserCreateV1;
import com.hp.tpd.security.web.v1.model.user.UserEditV1;
import com.hp.tpd.security.web.v1.model.user.UserV1;
import com.hp.tpd.security.web.v1.model.user.UsersCreateV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

/**
 * User operations across the managed consoles. The all-systems list is named getAllUserWrappers,
 * while the per-system list is getUserWrappers, so these are separate names rather than overloads.
 * Reads return UserV1 directly and may return null. Writes return an ApplicationTaskResponse task
 * handle. createUser targets one WWN, and createUsers takes its systems from the UsersCreateV1
 * body. deleteUsers identifies users by UID alone, with no WWN.
 */
public interface UserLogic extends LogicModule {

  // ==============================================================================================
  // GET operations
  // ==============================================================================================

  /**
   * Retrieves all {@link UserV1} resources managed by all managed consoles ordered alphabetically.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @return A list of all {@link UserV1}s, across all systems
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  List<UserV1> getAllUserWrappers(URI reqBaseURI, String sessionToken) throws BaseException;

  /**
   * Retrieves all {@link UserV1} resources managed by the system with the given
   * {@link StorageSystemV1}'s WWN.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN specifying the {@link StorageSystemV1} managing the sought resources .
   * @return A list of the desired resources, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  List<UserV1> getUserWrappers(URI reqBaseURI, String sessionToken, String systemWWN)
      throws BaseException;

  /**
   * Retrieves a {@link UserV1} with the given UID, in all managed consoles.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param userUID UID belonging to the desired {@link UserV1}.
   * @return A {@link UserV1} with the given UID, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  UserV1 getUserWrapperByUID(URI reqBaseURI, String sessionToken, String userUID)
      throws BaseException;

  /**
   * Retrieves a {@link UserV1} managed by the system with the given {@link StorageSystemV1}'s WWN
   * with the given UID.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN belonging to the {@link StorageSystemV1} managing the desired
   *        {@link UserV1}.
   * @param userUID UID belonging to the desire{@link UserV1}.
   * @return The desired resource, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  UserV1 getUserWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String userUID)
      throws BaseException;

  // ==============================================================================================
  // POST operations
  // ==============================================================================================

  /**
   * Creates a {@link UserV1} with the given parameters on the system with the given
   * {@link StorageSystemV1}'s WWN.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN belonging to the {@link StorageSystemV1} where the new domain will be
   *        created.
   * @param parameters Parameters needed to create the desired resource, wrapped in a
   *        {@link JsonActionParameters} object and wrapped
   *
   * @return A task identifier which can be used to access the job while it runs.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  ApplicationTaskResponse createUser(URI reqBaseURI, String sessionToken, String systemWWN,
      JsonActionParameters<UserCreateV1> parameters) throws BaseException;

  /**
   * Creates new users with the given UIDs on all given systems.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param parameters Parameters needed to create the desired resources, wrapped in a
   *        {@link JsonActionParameters} object and wrapped {@link UsersCreateV1}.
   */
  ApplicationTaskResponse createUsers(URI reqBaseURI, String sessionToken,
      JsonActionParameters<UsersCreateV1> parameters) throws BaseException;

  // ==============================================================================================
  // PUT operations
  // ==============================================================================================

  /**
   * Modifies the parameters of a {@link UserV1} on the system with the given
   * {@link StorageSystemV1}'s WWN.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN belonging to the system managing the desired {@link UserV1}.
   * @param userUID UID belonging to the desired {@link UserV1}.
   * @param parameters Parameters to edit the desired resource, as an {@link JsonActionParameters}
   *        object wrapped around a {@link UserEditV1} object.
   * @return A task identifier which can be used to access the job while it runs.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  ApplicationTaskResponse editUser(URI reqBaseURI, String sessionToken, String systemWWN,
      String userUID, JsonActionParameters<UserEditV1> parameters) throws BaseException;

  // ==============================================================================================
  // DELETE operations
  // ==============================================================================================

  /**
   * Deletes {@link UserV1}s with the given UIDs.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param userUIDs List of UIDs for the desired {@link UserV1}s
   * @return A task identifier which can be used to access the job while it runs.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  ApplicationTaskResponse deleteUsers(URI reqBaseURI, String sessionToken, List<String> userUIDs)
      throws BaseException;
}
