package com.hp.tpd.security.logic.interfaces;

import com.hp.tpd.security.web.v1.model.fileservice.FsGroupCreateV1;
import com.hp.tpd.security.web.v1.model.fileservice.FsGroupV1;
import com.hp.tpd.security.web.v1.model.fileservice.FsUserCreateV1;
import com.hp.tpd.security.web.v1.model.fileservice.FsUserV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

/**
 * File-service group and user operations, which mirror each other method for method. Reads follow
 * the usual pattern: an all-consoles list, a lookup by UID across consoles, a list per system WWN,
 * and a lookup by WWN plus UID. The lookup scoped to one system names its WWN parameter
 * externalSystemWwn. Create and modify are declared to return Object rather than
 * ApplicationTaskResponse, so callers must not assume the runtime type. Remove returns void.
 * Create takes an erArrayAddress and modify takes an arrayWsapiURI, but remove takes neither, only
 * the WWN and the UID. Modify reuses the create models (FsGroupCreateV1 and FsUserCreateV1) as its
 * input, so changing a create model also changes what an edit accepts.
 */
public interface FileServiceLogic extends LogicModule {

  // ==============================================================================================
  // Fse Group GET operations
  // ==============================================================================================

  /**
   * Retrieves all {@link FsGroupV1} resources with the given UIDs, from all storage systems.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @return A list of all {@link FsGroupV1} resources
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  List<FsGroupV1> getFsGroupWrappers(URI reqBaseURI, String sessionToken) throws BaseException;

  /**
   * Retrieves a {@link FsGroupV1} with the given UID, in all managed consoles.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param fsGroupUID UID belonging to the desired {@link FsGroupV1}.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  FsGroupV1 getFsGroupWrapperByUID(URI reqBaseURI, String sessionToken, String fsGroupUID)
      throws BaseException;

  /**
   * Retrieves all {@link FsGroupV1} resources managed by the system with the given
   * {@link StorageSystemV1}'s WWN.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN specifying the {@link StorageSystemV1} managing the sought resources .
   * @return A list of the desired resources, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  List<FsGroupV1> getFsGroupWrappers(URI reqBaseURI, String sessionToken, String systemWWN)
      throws BaseException;

  /**
   * Retrieves a {@link FsGroupV1} managed by the system with the given
   * {@link StorageSystemV1}'s WWN with the given UID.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param externalSystemWwn WWN specifying the {@link StorageSystemV1} managing the sought
   *        resources .
   * @param fsGroupUID UID belonging to the desired {@link FsGroupV1}.
   * @return The desired resource, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  FsGroupV1 getFsGroupWrapper(URI reqBaseURI,
                              String sessionToken,
                              String externalSystemWwn,
                              String fsGroupUID) throws BaseException;

  // ==============================================================================================
  // Fse Group POST operations
  // ==============================================================================================

  /**
   * Creates a {@link FsGroupV1} with the given parameters on the system with the given
   * {@link StorageSystemV1}'s WWN.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN belonging to the {@link StorageSystemV1} where the new host group will be
   *        created.
   * @param parameters Parameters needed to create the desired resource, wrapped in a
   *        {@link JsonActionParameters} object and wrapped
   *
   * @return Results of the action, as {@link ApplicationTaskResponse} wrapped around a
   *         {@link FsGroupV1}
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  Object createFsGroup(URI reqBaseURI,
                       String sessionToken,
                       String systemWWN,
                       JsonActionParameters<FsGroupCreateV1> parameters,
                       URI erArrayAddress) throws BaseException;

  /**
   * Modifies the parameters of a {@link FsGroupV1} on the system with the given
   * {@link StorageSystemV1}'s WWN.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN belonging to the system managing the desired {@link FsGroupV1}.
   * @param fsGroupUID UID belonging to the desired {@link FsGroupV1}.
   * @param parameters Parameters to edit the desired resource, as an {@link JsonActionParameters}
   *        object wrapped around a {@link FsGroupCreateV1} object.
   * @param arrayWsapiURI the URI to connect to ER's REST API where this is housed
   * @return Results of the action, as {@link ApplicationTaskResponse} wrapped
   *         around a {@link List} of {@link String}s
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  Object modifyFsGroup(URI reqBaseURI,
                       String sessionToken,
                       String systemWWN,
                       String fsGroupUID,
                       JsonActionParameters<FsGroupCreateV1> parameters,
                       URI arrayWsapiURI) throws BaseException;


  /**
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   */
  void removeFsGroup(URI reqBaseURI, String sessionToken, String systemWWN, String fsGroupUID) throws BaseException;


  // ==============================================================================================
  // Fse User GET operations
  // ==============================================================================================

  /**
   * Retrieves all {@link FsUserV1} resources with the given UIDs, from all storage systems.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @return A list of all {@link FsUserV1} resources
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  List<FsUserV1> getFsUserWrappers(URI reqBaseURI, String sessionToken) throws BaseException;

  /**
   * Retrieves a {@link FsUserV1} with the given UID, in all managed consoles.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param fsUserUID UID belonging to the desired {@link FsUserV1}.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  FsUserV1 getFsUserWrapperByUID(URI reqBaseURI, String sessionToken, String fsUserUID)
      throws BaseException;

  /**
   * Retrieves all {@link FsUserV1} resources managed by the system with the given
   * {@link StorageSystemV1}'s WWN.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN specifying the {@link StorageSystemV1} managing the sought resources .
   * @return A list of the desired resources, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  List<FsUserV1> getFsUserWrappers(URI reqBaseURI, String sessionToken, String systemWWN)
      throws BaseException;

  /**
   * Retrieves a {@link FsUserV1} managed by the system with the given
   * {@link StorageSystemV1}'s WWN with the given UID.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param externalSystemWwn WWN specifying the {@link StorageSystemV1} managing the sought
   *        resources .
   * @param fsUserUID UID belonging to the desired {@link FsUserV1}.
   * @return The desired resource, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  FsUserV1 getFsUserWrapper(URI reqBaseURI, String sessionToken, String externalSystemWwn, String fsUserUID)
      throws BaseException;

  // ==============================================================================================
  // Fse User POST operations
  // ==============================================================================================

  /**
   * Creates a {@link FsUserV1} with the given parameters on the system with the given
   * {@link StorageSystemV1}'s WWN.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN belonging to the {@link StorageSystemV1} where the new host group will be
   *        created.
   * @param parameters Parameters needed to create the desired resource, wrapped in a
   *        {@link JsonActionParameters} object and wrapped
   *
   * @return Results of the action, as {@link ApplicationTaskResponse} wrapped around a
   *         {@link FsUserV1}
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  Object createFsUser(URI reqBaseURI,
                      String sessionToken,
                      String systemWWN,
                      JsonActionParameters<FsUserCreateV1> parameters,
                      URI erArrayAddress) throws BaseException;

  /**
   * Modifies the parameters of a {@link FsUserV1} on the system with the given
   * {@link StorageSystemV1}'s WWN.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN belonging to the system managing the desired {@link FsUserV1}.
   * @param fsUserUID UID belonging to the desired {@link FsUserV1}.
   * @param parameters Parameters to edit the desired resource, as an {@link JsonActionParameters}
   *        object wrapped around a {@link FsUserCreateV1} object.
   * @param arrayWsapiURI the URI to connect to ER's REST API where this is housed
   * @return Results of the action, as {@link ApplicationTaskResponse} wrapped
   *         around a {@link List} of {@link String}s
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components
   */
  Object modifyFsUser(URI reqBaseURI,
                      String sessionToken,
                      String systemWWN,
                      String fsUserUID,
                      JsonActionParameters<FsUserCreateV1> parameters,
                      URI arrayWsapiURI) throws BaseException;


  /**
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   */
  void removeFsUser(URI reqBaseURI, String sessionToken, String systemWWN, String fsUserUID) throws BaseException;
}
