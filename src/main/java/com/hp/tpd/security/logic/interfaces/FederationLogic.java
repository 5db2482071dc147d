package com.hp.tpd.security.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.security.web.v1.model.federation.consistency.CheckFederationConsistencyResultV1;
import com.hp.tpd.security.web.v1.model.federation.consistency.CheckFederationConsistencyV1;
import com.hp.tpd.security.web.v1.model.federation.consistency.ItemsInArrayV1;
import com.hp.tpd.security.web.v1.model.federation.consistency.SyncFederationV1;
import com.hp.tpd.security.web.v1.model.federation.consistency.SyncOIUFederationV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;
import com.tpd.inform.api.internal.util.TPDFederationConsistencyUtil;

import java.net.URI;

/**
 * Federation consistency checks and syncs. Each method takes a second URI for the array or console
 * it addresses, apart from reqBaseURI, which describes the incoming request.
 * checkFederationConsistency returns its result object directly, while both sync methods return an
 * ApplicationTaskResponse task handle. The OIU variants run in parallel with the plain ones.
 * getItemsInOIUArray also takes an array name and returns a
 * TPDFederationConsistencyUtil.ItemsInArray instead of the ItemsInArrayV1 web model, so the two
 * item lookups cannot be used interchangeably.
 */
public interface FederationLogic extends LogicModule {

  /**
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN The WWN of the system whose items to get.
   * @return a list of stuff
   * @throws BaseException on errors
   */

  ItemsInArrayV1 getItemsInArray(URI reqBaseURI, String sessionToken,
                                 String systemWWN, URI baseURIOfTranloConsole) throws BaseException;

  /**
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param checkFederationConsistencyParameters the param
   */
  CheckFederationConsistencyResultV1 checkFederationConsistency(URI reqBaseURI, String sessionToken,
                                         JsonActionParameters<CheckFederationConsistencyV1> checkFederationConsistencyParameters,
                                         URI arrayAddress) throws BaseException;



  /**
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param syncFederationParameters the parameters to use in the sync
   * @return Results of the action, as {@link ApplicationTaskResponse} wrapped
   *         around a {@link List} of {@link String}s
   */
  ApplicationTaskResponse syncFederation(URI reqBaseURI,
                                         String sessionToken,
                                         JsonActionParameters<SyncFederationV1> syncFederationParameters,
                                         URI erArrayAddress) throws BaseException;

  /**
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param syncFederationParameters the parameters to use in the sync
   * @return Results of the action, as {@link ApplicationTaskResponse} wrapped
   *         around a {@link List} of {@link String}s
   */
  ApplicationTaskResponse syncOIUFederation(URI reqBaseURI,
                                         String sessionToken,
                                         JsonActionParameters<SyncOIUFederationV1> syncFederationParameters,
                                         URI erArrayAddress) throws BaseException;

  /**
   *
   * @param reqBaseURI Base URI of requested resource, usually extracted from the request.
   * @param sessionToken Session token used to authorize future requests to this controller.
   * @param systemWWN The WWN of the import source system whose items to get.
   * @param oiuSystemType the type of the import source system
   */
  TPDFederationConsistencyUtil.ItemsInArray getItemsInOIUArray(URI reqBaseURI,
                                                 String sessionToken, String systemWWN,
                                                 URI arrayAddress, String oiuSystemType) throws BaseException;
}
