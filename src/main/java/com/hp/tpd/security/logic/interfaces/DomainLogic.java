package com.hp.tpd.security.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.security.web.v1.model.domain.DomainCreateV1;
import com.hp.tpd.security.web.v1.model.domain.DomainEditV1;
import com.hp.tpd.security.web.v1.model.domain.DomainV1;
import com.hp.tpd.security.web.v1.model.domain.DomainsCreateV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

/**
 * Domain operations across the managed consoles. Reads return DomainV1 models directly and may
 * return null when nothing matches. Writes return an ApplicationTaskResponse task handle, not the
 * changed resource. A read without a system WWN searches every managed console, and adding a
 * systemWWN argument limits it to one system. The two getDomainWrappers overloads differ only by
 * that extra String. createDomain targets the one WWN passed in, while createDomains takes its
 * target systems from the DomainsCreateV1 body. editDomain needs both the WWN and the UID.
 * deleteDomains takes only a list of UIDs, with no WWN.
 */
public interface DomainLogic extends LogicModule {

  // ==============================================================================================
  // GET operations
  // ==============================================================================================

  /**
   * Retrieves all {@link DomainV1} resources managed by all managed consoles ordered alphabetically.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller, or "no
   *        auth" if no authorization is needed.
   * @return A list of all domains on all systems.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components.
   */
  List<DomainV1> getDomainWrappers(URI reqBaseURI, String sessionToken) throws BaseException;

  /**
   * Retrieves a {@link DomainV1} with the given UID, in all managed consoles.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param domainUID UID belonging to the desired {@link DomainV1}.
   * @return The desired SMI-S resource as a {@link DomainV1}, or null if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components.
   */
  DomainV1 getDomainWrapperByUID(URI reqBaseURI, String sessionToken, String domainUID)
      throws BaseException;

  /**
   * Retrieves all {@link DomainV1} resources managed by the system with the given
   * {@link StorageSystemV1}'s WWN.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN specifying the {@link StorageSystemV1} managing the sought resources .
   * @return A list of the desired resources, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components.
   */
  List<DomainV1> getDomainWrappers(URI reqBaseURI, String sessionToken, String systemWWN)
      throws BaseException;

  /**
   * Retrieves a {@link DomainV1} managed by the system with the given
   * {@link StorageSystemV1}'s WWN with the given UID.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN belonging to the {@link StorageSystemV1} managing the desired domain.
   * @param domainUID UID belonging to the desire{@link DomainV1}.
   * @return The desired resource, or {@code null} if not found.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components.
   */
  DomainV1 getDomainWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String domainUID)
      throws BaseException;

  // ==============================================================================================
  // POST operations
  // ==============================================================================================

  /**
   * Creates a {@link DomainV1} with the given parameters on the system with the given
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
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components.
   */
  ApplicationTaskResponse createDomain(URI reqBaseURI, String sessionToken, String systemWWN,
      JsonActionParameters<DomainCreateV1> parameters) throws BaseException;

  /**
   * Creates new domains with the given UIDs on all given systems.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param parameters Parameters needed to create the desired resources, wrapped in a
   *        {@link JsonActionParameters} object and wrapped {@link DomainsCreateV1}.
   * @return A task identifier which can be used to access the job while it runs.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components.
   */
  ApplicationTaskResponse createDomains(URI reqBaseURI, String sessionToken,
      JsonActionParameters<DomainsCreateV1> parameters) throws BaseException;

  // ==============================================================================================
  // PUT operations
  // ==============================================================================================

  /**
   * Modifies the parameters of a {@link DomainV1} on the system with the given
   * {@link StorageSystemV1}'s WWN.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN WWN belonging to the system managing the desired {@link DomainV1}.
   * @param domainUID UID belonging to the desired {@link DomainV1}.
   * @param parameters Parameters to edit the desired resource, as an {@link JsonActionParameters}
   *        object wrapped around a {@link DomainEditV1} object.
   * @return A task identifier which can be used to access the job while it runs.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components.
   */
  ApplicationTaskResponse editDomain(URI reqBaseURI, String sessionToken, String systemWWN,
      String domainUID, JsonActionParameters<DomainEditV1> parameters) throws BaseException;

  // ==============================================================================================
  // DELETE operations
  // ==============================================================================================

  /**
   * Deletes {@link DomainV1}s with the given UIDs.
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param domainUIDs List of UIDs for the desired {@link DomainV1}s
   * @return A task identifier which can be used to access the job while it runs.
   * @throws BaseException If an error occurred with the Var Grp Entity or any of its components..
   */
  ApplicationTaskResponse deleteDomains(URI reqBaseURI, String sessionToken, List<String> domainUIDs)
      throws BaseException;

}
