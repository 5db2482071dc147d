package com.hp.tpd.security.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.security.web.v1.model.connection.UserConnectionV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

/**
 * User connection operations. Only the four read forms and removal exist; connections are never
 * created or edited here. Both lookups are named getConnectionWrapper and differ only by arity.
 * Three arguments search all consoles by UID, and four scope the search by WWN first. Since both
 * extra arguments are Strings, swapping systemWWN and connectionUID still compiles.
 * removeConnections takes UIDs only, with no WWN, and returns a task handle.
 */
public interface UserConnectionLogic extends LogicModule {

  // ==============================================================================================
  // GET operations
  // ==============================================================================================

  /**
   * Retrieves all {@link UserConnectionV1} resources managed by all managed consoles ordered
   * alphabetically.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @return A list of all {@link UserConnectionV1}s, across all systems
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  List<UserConnectionV1> getConnectionWrappers(URI reqBaseURI, String sessionToken)
      throws BaseException;

  /**
   * Retrieves a {@link UserConnectionV1} with the given UID, in all managed consoles.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param connectionUID UID belonging to the desired {@link UserConnectionV1}.
   * @return A {@link UserConnectionV1} with the given UID, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  UserConnectionV1 getConnectionWrapper(URI reqBaseURI, String sessionToken, String connectionUID)
      throws BaseException;

  /**
   * Retrieves all {@link UserConnectionV1} resources managed by the system with the given
   * {@link StorageSystemV1}'s WWN.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN specifying the {@link StorageSystemV1} managing the sought resources .
   * @return A list of the desired resources, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  List<UserConnectionV1> getConnectionWrappers(URI reqBaseURI, String sessionToken, String systemWWN)
      throws BaseException;

  /**
   * Retrieves a {@link UserConnectionV1} managed by the system with the given
   * {@link StorageSystemV1}'s WWN with the given UID.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN belonging to the {@link StorageSystemV1} managing the desired
   *        {@link UserConnectionV1}.
   * @param connectionUID UID belonging to the desire{@link UserConnectionV1}.
   * @return The desired resource, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  UserConnectionV1 getConnectionWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String connectionUID)
      throws BaseException;


  // ==============================================================================================
  // POST operations
  // ==============================================================================================


  /**
   * Removes all connections with the given UIDs.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param connectionUIDs List of UIDs for the desired {@link UserConnectionV1}s.
   * @return A task identifier which can be used to access the job while it runs.
   */
  ApplicationTaskResponse removeConnections(URI reqBaseURI, String sessionToken, List<String> connectionUIDs)
      throws BaseException;

}
