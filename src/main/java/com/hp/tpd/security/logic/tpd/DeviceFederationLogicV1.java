/*
 * Serves federation consistency requests for storage arrays and lists the items on OIU source
 * systems. Two lookups, the items in an array and a consistency check, run through UpdatingValue
 * entries held in static concurrent maps keyed by request subject and session token. The first
 * call starts the computation, later calls with an equal key poll it and get null until it yields,
 * and the entry is removed once a result or an IOException reaches the caller. Federation syncs
 * hand the request and the federation cluster named by its UID to an executor and return its
 * response. OIU items are read straight from the OIU manager, filtered, and converted to TPD host
 * and set objects.
 */
package com.hp.tpd.security.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.web.v1.model.session.SessionCredentialsV1;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.logic.interfaces.FederationLogic;
import com.hp.tpd.security.logic.tpd.executors.SyncFederationExec;
import com.hp.tpd.security.logic.tpd.executors.SyncOIUFederationExec;
import com.hp.tpd.security.web.v1.model.federation.consistency.CheckFederationConsistencyResultV1;
import com.hp.tpd.security.web.v1.model.federation.consistency.CheckFederationConsistencyV1;
import com.hp.tpd.security.web.v1.model.federation.consistency.ItemsInArrayV1;
import com.hp.tpd.security.web.v1.model.federation.consistency.SyncFederationV1;
import com.hp.tpd.security.web.v1.model.federation.consistency.SyncOIUFederationV1;
import com.hp.tpd.security.web.v1.wrappers.federation.consistency.CheckFederationConsistencyResultWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.federation.consistency.CheckFederationConsistencyWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.federation.consistency.ItemsInArrayWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.federation.consistency.SyncFederationWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.federation.consistency.SyncOIUFederationWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UpdatingValue;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOiuManagerIfc;
import com.tpd.inform.api.internal.util.TPDFederationConsistencyUtil;
import com.tpd.inform.api.internal.util.TPDFederationConsistencyUtil.CheckFederationConsistency;
import com.tpd.inform.api.internal.util.TPDFederationConsistencyUtil.CheckFederationConsistencyResult;
import com.tpd.inform.api.internal.util.TPDFederationConsistencyUtil.ItemsInArray;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.federation.TPDFedPortInfo;
import com.tpd.inform.data.federation.TPDFedSystem;
import com.tpd.inform.data.federation.TPDFederation;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.oiu.OIUStorageArray;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.oiu.objects.ObjectSet;
import com.tpd.inform.oiu.objects.SrcHostVO;
import com.tpd.inform.oiu.utils.OIUException;
import com.tpd.inform.oiu.utils.WWN64;
import com.tpd.inform.util.TPDI18N;

import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceFederationLogicV1 implements FederationLogic {
	private static final Logger logger = Logger.getLogger(DeviceFederationLogicV1.class);

	/**
	 * Name of the domain set that getItemsInOIUArray leaves out of its domain list; every other
	 * non-shadow domain set is kept.
	 */
	public static final String INFORM_DOMAINSET = ".sys_federation_domain_set";
	/**
	 * An entry stays in the map until a caller gets a non-null result or a failure. Repeated
	 * calls with an equal key poll the same computation instead of starting a new one, so keys
	 * need consistent equals and hashCode. Each key holds the session token, so a session polls
	 * only a computation started with its own credentials.
	 */
	private static final Map<List<Object>, UpdatingValue<ItemsInArray>> gettingItemsInArrayMap = new ConcurrentHashMap<>();
	/**
	 * Follows the same rules as the map above, but the key pairs a CheckFederationConsistency
	 * built from the request with the session token, so that type's equals and hashCode decide
	 * which requests share one check.
	 */
	private static final Map<List<Object>, UpdatingValue<CheckFederationConsistencyResult>> checkingFederationConsistencyMap = new ConcurrentHashMap<>();

	@Override
	public ItemsInArrayV1 getItemsInArray(final URI reqBaseURI, final String sessionToken,
			final String systemWWN, final URI reqAbsoluteURI) throws BaseException {
		// The resolved array becomes half of the map key, so two requests for the same WWN share
		// an entry only if the returned array objects are equal.
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

		// Read on every call, but the credentials are used only by the lambda that computeIfAbsent
		// runs when no entry exists yet for the key.
		SessionCredentialsV1 sessionCredential = SessionCommunicator.getSessionCredentials(reqBaseURI, sessionToken);

		// The session's first call starts the lookup with its credentials. Its later calls for the
		// same array reuse it; another session starts its own.
		List<Object> key = Arrays.asList(array, sessionToken);
		UpdatingValue<ItemsInArray> gettingItemsInArrayResult = gettingItemsInArrayMap.computeIfAbsent(key, k -> {
			return UpdatingValue.createAndGetOnce(() -> {
				return TPDFederationConsistencyUtil.getInstance().getItemsInArray(
						array,
						sessionCredential.getUserName(),
						sessionCredential.getPassword(),
						sessionCredential.getAuthMethod());
			}, "getItemsInArray");
		});

		try {
			// An empty Optional, mapped to null here, means the computation has not produced a
			// value yet.
			ItemsInArray result = gettingItemsInArrayResult.getLatestValue().orElse(null);
			if (result == null) {
				// The entry stays in the map, so calling again with the same array and session
				// polls the computation already running.
				return null;
			}
			// The entry is dropped once its result (or its failure) is delivered, so the next
			// request starts a fresh lookup instead of returning this result again.
			gettingItemsInArrayMap.remove(key);
			return new ItemsInArrayWrapperV1(result);

		} catch (IOException e) {
			// Removing the entry on failure lets the next call with this key start a new lookup.
			gettingItemsInArrayMap.remove(key);
			throw new BaseException(e);
		}
	}

	@Override
	public CheckFederationConsistencyResultV1 checkFederationConsistency(final URI reqBaseURI, final String sessionToken,
			final JsonActionParameters<CheckFederationConsistencyV1> parameters, final URI reqAbsoluteURI)
			throws BaseException {
		CheckFederationConsistencyWrapperV1 checkFederationConsistencyWrapper = parameters
				.convert(CheckFederationConsistencyWrapperV1.class);

		// This object and the session token are the map key. Two requests share one check only if
		// they come from the same session and their CheckFederationConsistency instances are equal.
		CheckFederationConsistency checkFederationConsistency =
				checkFederationConsistencyWrapper.createCheckFederationConsistency(reqAbsoluteURI, sessionToken);
		// The session token in the key keeps one session from polling a check started with another
		// session's credentials.
		List<Object> key = Arrays.asList(checkFederationConsistency, sessionToken);

		SessionCredentialsV1 sessionCredential = SessionCommunicator.getSessionCredentials(reqBaseURI, sessionToken);

		UpdatingValue<CheckFederationConsistencyResult> checkingFederationConsistencyResult =
				checkingFederationConsistencyMap.computeIfAbsent(key, k -> {
					return UpdatingValue.createAndGetOnce(() -> {
						return TPDFederationConsistencyUtil.getInstance().checkFederationConsistency(
								checkFederationConsistency,
								sessionCredential.getUserName(),
								sessionCredential.getPassword(),
								sessionCredential.getAuthMethod());
					}, "checkFederationConsistency");
				});

		try {
			CheckFederationConsistencyResult result = checkingFederationConsistencyResult.getLatestValue().orElse(null);
			// Null means the check is still running; as in getItemsInArray, the entry stays for
			// polling and is dropped below only on a result or an IOException.
			if (result == null) {
				return null;
			}
			checkingFederationConsistencyMap.remove(key);
			return new CheckFederationConsistencyResultWrapperV1(result);
		} catch (IOException e) {
			checkingFederationConsistencyMap.remove(key);
			throw new BaseException(e);
		}
	}

	@Override
	public ApplicationTaskResponse syncFederation(final URI reqBaseURI, final String sessionToken,
			final JsonActionParameters<SyncFederationV1> parameters, final URI reqAbsoluteURI) throws BaseException {
		SyncFederationWrapperV1 syncFederationParam = parameters.convert(SyncFederationWrapperV1.class);

		// The cluster is looked up by the UID from the request before the executor is built, and
		// the executor's execute result is returned unchanged.
		SyncFederationExec exec = new SyncFederationExec(reqBaseURI, sessionToken,
				syncFederationParam, TPDApi.getInstance().getFederationManager().getFederationCluster(
						syncFederationParam.getFederationClusterUID()));

		return exec.execute();
	}

	@Override
	public ApplicationTaskResponse syncOIUFederation(final URI reqBaseURI, final String sessionToken,
			final JsonActionParameters<SyncOIUFederationV1> parameters, final URI reqAbsoluteURI)
			throws BaseException {

		SyncOIUFederationWrapperV1 syncFederationParam = parameters.convert(SyncOIUFederationWrapperV1.class);
		// Same flow as syncFederation; only the parameter wrapper and executor classes differ.
		SyncOIUFederationExec exec = new SyncOIUFederationExec(reqBaseURI, sessionToken,
				syncFederationParam, TPDApi.getInstance().getFederationManager().getFederationCluster(
						syncFederationParam.getFederationClusterUID()));

		return exec.execute();
	}

	@Override
	public ItemsInArray getItemsInOIUArray(URI reqBaseURI, String sessionTokenString, String systemWWN, URI reqAbsoluteURI,
			String oiuSystemType) throws BaseException {
		// Filled in four passes: domains, domain sets, source hosts, then host sets, with hosts
		// and host sets both added through addHost.
		ItemsInArray items = new ItemsInArray();
		TPDOiuManagerIfc oiuManager = TPDApi.getInstance().getOiuManager();
		// Fetched before the try so the error handler can put the array name in its message; a
		// null array leaves that name empty.
		OIUStorageArray storageArray = oiuManager.getAccessibleOIUSystem(systemWWN);
		List<TPDDomain> domainList = null;
		try {
			domainList = oiuManager.getAllDomainObjects(systemWWN, oiuSystemType, true);
			if (!TPDCollectionUtil.nullOrEmpty(domainList)) {
				for (TPDDomain domain : domainList) {
					// Shadow objects are skipped for domains and domain sets; hosts and host sets
					// get no such check.
					if (!domain.isShadowObject()) {
						items.addDomain(domain);
					}
				}
			}

			// domain sets, except the federation default domain set
			List<TPDObjectSet> domainSetList = oiuManager.getAllDomainSets(oiuSystemType, systemWWN, true);
			if (!TPDCollectionUtil.nullOrEmpty(domainSetList)) {
				for (TPDObjectSet domainSet : domainSetList) {
					if (!domainSet.getName().equals(INFORM_DOMAINSET) && !domainSet.isShadowObject()) {
						items.addDomain(domainSet);
					}
				}
			}

			// src hosts and host sets
			List<SrcHostVO> allSrcHostList = oiuManager.getAllHosts(oiuSystemType, systemWWN, true);
			if (allSrcHostList != null) {
				// Built once per call and checked against each host. Example: a host with ports A
				// and B is dropped if either A or B is a peer port of any federation member.
				Set<String> toBeIgnoredPortWWNs = getToBeIgnoredPortWWNs();
				for (SrcHostVO srcHostVO : allSrcHostList) {
					boolean toBeIgnored = false;
					if (srcHostVO.getPortWWNs() != null) {
						for (WWN64 wwn64 : srcHostVO.getPortWWNs()) {
							// Compared in hyphen-free string form, so a set entry matches only if
							// getPortWWN yields that same form.
							if (toBeIgnoredPortWWNs.contains(wwn64.toNonHyphenString())) {
								toBeIgnored = true;
								break;
							}
						}
					}

					if (!toBeIgnored) {
						TPDHost.Builder tpdHostBuilder = TPDHost.newBuilder();
						if (srcHostVO.getPersona() != null) {
							// Set only when a persona is present; the string is parsed as a
							// decimal long, and a non-numeric value throws NumberFormatException,
							// which the OIUException handler below does not catch.
							tpdHostBuilder.setPersona(Long.parseLong(srcHostVO.getPersona()));
						}
						tpdHostBuilder.setDomain(srcHostVO.getDomain())
								.setSetNames(srcHostVO.getHostSetNames())
								.setArrayUID(srcHostVO.getArrayID())
								.setName(srcHostVO.getName())
								.setUID(srcHostVO.getId());
						items.addHost(tpdHostBuilder.build());
					}
				}
			}
			Map<String, ObjectSet> hostSetList = oiuManager.getAllHostSets(oiuSystemType, systemWWN, true);
			if (hostSetList != null) {
				for (ObjectSet hostSet : hostSetList.values()) {
					// The array UID is the requested systemWWN, whereas hosts take theirs from
					// getArrayID.
					TPDObjectSet tpdObjectSet = TPDObjectSet.newBuilder()
							.setDomain(hostSet.getDomain())
							.setArrayUID(systemWWN)
							.setName(hostSet.getName())
							.setUID(hostSet.getUid())
							.setMembers(hostSet.getMembers())
							.build();
					items.addHost(tpdObjectSet);
				}
			}
			return items;
		} catch (OIUException e) {
			// Both branches answer 409 with the array name and WWN; only the extended message key
			// differs, 0021 when the exception text contains the localized OIUERRAPP00006 message
			// and 0022 otherwise.
			if (e.getLocalizedMessage().contains(
					TPDI18N.formatWithBundle("LOCALIZED_API", "OIUERRAPP00006", new Object[0]))) {
				throw new BaseException(e.getMessage(), 409)
						.setExtendedErrorMessage("Federation.OIU.0021",
								new String[] { storageArray != null ? storageArray.getName() : "", systemWWN });
			} else {
				throw new BaseException(e.getMessage(), 409)
						.setExtendedErrorMessage("Federation.OIU.0022",
								new String[] { storageArray != null ? storageArray.getName() : "", systemWWN });
			}
		}
	}

	/**
	 * Returns the port WWNs of every peer port across all federations and
	 * members. Members with no peer ports add nothing, and duplicates collapse in the set.
	 */
	private Set<String> getToBeIgnoredPortWWNs() {
		// Scans every federation the manager returns, whatever array is being listed, so a host is
		// skipped if its port is a peer port anywhere.
		IList<TPDFederation> tpdFederations = TPDApi.getInstance().getFederationManager().getFederations();
		Set<String> toBeIgnoredPortWWNs = new HashSet<String>();
		for (TPDFederation tpdFederation : tpdFederations) {
			List<TPDFedSystem> tpdFedSystems = tpdFederation.getFedMembers();
			for (TPDFedSystem tpdFedSystem : tpdFedSystems) {
				List<TPDFedPortInfo> tpdFedPortInfos = tpdFedSystem.getPeerPorts();
				// Members whose peer port list is null add nothing.
				if (tpdFedPortInfos != null) {
					for (TPDFedPortInfo tpdFedPortInfo : tpdFedPortInfos) {
						toBeIgnoredPortWWNs.add(tpdFedPortInfo.getPortWWN());
					}
				}
			}
		}
		return toBeIgnoredPortWWNs;
	}
}
