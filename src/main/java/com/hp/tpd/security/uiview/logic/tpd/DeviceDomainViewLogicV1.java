/*
 * Serves domain views and the data for the domain dialogs. List and detail views come from a
 * GetDomainViewApiObjects helper and are then filled with counts fetched from other communicators.
 * The create and edit dialogs get retention bounds from a per-array constant. Delete data checks,
 * for each domain, that it exists, that the user may remove it and that it is empty.
 * getDomainMapIndex builds a map rooted at the system, with hosts and CPGs below the domain and
 * volumes below their CPGs. The shared tpdUserManager supplies domain hash keys, object lookup by
 * UID and the emptiness check.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.foundation.map.DeviceMapIndexWrapper;
import com.hp.tpd.foundation.map.MapEntryValidator;
import com.hp.tpd.foundation.map.MapUtil;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.objectset.intercomm.ObjectSetCommunicator;
import com.hp.tpd.objectset.web.v1.model.ObjectSetType;
import com.hp.tpd.provisioning.intercomm.CpgCommunicator;
import com.hp.tpd.provisioning.intercomm.HostCommunicator;
import com.hp.tpd.provisioning.intercomm.VolumeCommunicator;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostViewV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;
import com.hp.tpd.security.uiview.logic.interfaces.DomainViewLogic;
import com.hp.tpd.security.uiview.v1.model.domain.DomainCreateDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.domain.DomainEditDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.domain.DomainMultipleDeleteInfoV1;
import com.hp.tpd.security.uiview.v1.model.domain.DomainViewV1;
import com.hp.tpd.security.uiview.v1.wrappers.domain.DomainCreateDialogDataViewWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.domain.DomainDeleteInfoWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.domain.DomainEditDialogDataViewWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.domain.DomainMultipleDeleteInfoWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.domain.DomainViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.v1.wrappers.OperationDeniedInfoWrapperV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.system.utils.SystemMapUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDConstant;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.user.TPDDomain;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * Logic class implementation for View.Domain model.
 */
public class DeviceDomainViewLogicV1 implements DomainViewLogic {

	/**
	 * Taken from the API singleton when the instance is created, and shared by every method for
	 * key building, lookup and emptiness tests.
	 */
	TPDUserManagerIfc tpdUserManager = TPDApi.getInstance().getUserManager();

	/**
	 * Gets the TPD DomainViewV1 wrappers.
	 * 
	 * @param baseUri
	 *            the base URI for TPD URIs
	 * @param sessionToken
	 *            the session token
	 * @param capacityUnit
	 *            the capacity unit to use
	 * @return a list of domain view wrappers
	 * @throws BaseException
	 *             An abstract request processing exception that is used to
	 *             indicate the error reason to a client
	 */
	@Override
	public List<DomainViewV1> getDomainViewWrappers(URI baseUri,
			String sessionToken, CapacityUnit capacityUnit)
			throws BaseException {

		List<DomainViewV1> wrappers = getApiViewObjects(capacityUnit)
				.getWrappers(baseUri, sessionToken);

		// One bulk call gives volume counts for all domains, keyed the same way as
		// getDomainHashKey below, instead of one count call per domain.
		Map<String, Integer> vvMap = VolumeCommunicator.getDomainCounts(
				baseUri, sessionToken);

		String domainName;
		String systemWWN;
		String key;
		Integer vvCount;

		for (DomainViewV1 wrapper : wrappers) {
			
			domainName = wrapper.getApiObject().getName();
			systemWWN = wrapper.getSystemWWN();
			// The key must be built exactly as the keys in vvMap are; the domain name and the
			// system WWN together identify a domain across arrays.
			key = tpdUserManager.getDomainHashKey(domainName, systemWWN);			

			vvCount = vvMap.get(key);

			// A domain missing from the map has no volumes, so its count is set to 0 rather than
			// left unset.
			if (vvCount != null) {
				((DomainViewWrapperV1) wrapper).setVvCount(vvCount);
			}
			else{
				((DomainViewWrapperV1) wrapper).setVvCount(0);
			}
		}
		return wrappers;
	}

	@Override
	public DomainViewV1 getDomainViewWrapper(URI baseUri, String sessionToken,
			CapacityUnit capacityUnit, String systemWWN, String domainUID)
			throws BaseException {
		
		// The detail view makes four separate count calls by domain name; the list view fills only
		// the volume count.
		DomainViewV1 wrapper = getApiViewObjects(capacityUnit)
				.getWrapper(baseUri, sessionToken, systemWWN, domainUID);

		String domainName = wrapper.getName();
		
		Integer vvCount = VolumeCommunicator.getDomainCount(
				baseUri, sessionToken, systemWWN, domainName);
		((DomainViewWrapperV1) wrapper).setVvCount(vvCount);
		
		Integer vvSetCount = ObjectSetCommunicator.getDomainCount(
				baseUri, sessionToken, systemWWN, domainName, ObjectSetType.VOLUME.toString());
		((DomainViewWrapperV1) wrapper).setVvSetCount(vvSetCount);
		
		Integer hostCount = HostCommunicator.getDomainCount(
				baseUri, sessionToken, systemWWN, domainName);
		((DomainViewWrapperV1) wrapper).setHostCount(hostCount);
		
		Integer hostSetCount = ObjectSetCommunicator.getDomainCount(
				baseUri, sessionToken, systemWWN, domainName, ObjectSetType.HOST.toString());
		((DomainViewWrapperV1) wrapper).setHostSetCount(hostSetCount);

		return wrapper;
	}
	
	@Override
	public List<DomainCreateDialogDataViewV1> getDialogDataForDomainCreate(URI baseURI, String sessionToken)
			throws BaseException {
		// The domain-create permission is checked with no system, domain or object scope before
		// any system is read.
		SessionCommunicator.checkUserPermissions(baseURI, sessionToken, null,
				null, null, TPDOperation.DOMAIN_CREATE);

		// Stays null when the user is authorized on no system, so the method then returns null
		// rather than an empty list.
		List<DomainCreateDialogDataViewV1> domainCreateDialogDatas = null;
		TPDStorageArray storageArray;
		Collection<String> authorizedSystems = SessionCommunicator
				.getAuthorizedSystems(baseURI, sessionToken, TPDOperation.DOMAIN_CREATE);
		for (String systemWWN : authorizedSystems) {
			storageArray = SystemUtil.getStorageArray(systemWWN);
			if (domainCreateDialogDatas == null) {
				domainCreateDialogDatas = new ArrayList<DomainCreateDialogDataViewV1>();
			}			
			// The retention range offered runs from 0 up to the array-specific
			// MAX_VV_RETENTION_SECONDS, in seconds.
			long minRetentionSeconds = 0;	
			long maxRetentionSeconds = TPDConstant.MAX_VV_RETENTION_SECONDS
					.getValue(storageArray.getArrayUID()).longValue();
			
			DomainCreateDialogDataViewWrapperV1 domainCreateDialogData = 
					new DomainCreateDialogDataViewWrapperV1(
					storageArray.getName(), systemWWN,
					minRetentionSeconds, maxRetentionSeconds);						
			domainCreateDialogDatas.add(domainCreateDialogData);
		}
		return domainCreateDialogDatas;
	}

	@Override
	public DomainEditDialogDataViewV1 getDialogDataForDomainEdit(URI baseURI, String sessionToken, String systemWWN, String domainUID)
			throws BaseException {
		// The domain is found by UID only; systemWWN is used further down just to read the storage
		// array.
		TPDDomain arrayDomain = (TPDDomain)tpdUserManager.getObject(domainUID);
		// A missing domain raises an error with HTTP status 403 and key Domains.0011 before the
		// permission check runs.
		if (arrayDomain == null) {
			throw new BaseException("Domain not found")
					.setExtendedErrorMessage("Domains.0011", new String[0])
					.setHttpStatusCode(403);
		}

		// Unlike the create check, this permission check is scoped to the single domain UID.
		SessionCommunicator.checkUserPermissions(baseURI, sessionToken, null,
				null, Arrays.asList(domainUID), TPDOperation.DOMAIN_MODIFY);
		TPDStorageArray storageArray = SystemUtil.getStorageArray(systemWWN);
		long minRetentionSeconds = 0;	
		long maxRetentionSeconds = TPDConstant.MAX_VV_RETENTION_SECONDS
				.getValue(storageArray.getArrayUID()).longValue();
		DomainEditDialogDataViewWrapperV1 domainEditDialogData = 
				new DomainEditDialogDataViewWrapperV1(
						storageArray.getName(), minRetentionSeconds,
						maxRetentionSeconds);
		domainEditDialogData.setDomainName(arrayDomain.getName());	
		domainEditDialogData.setComments(arrayDomain.getComments());
		long currentMaxVolumeRetention = arrayDomain.getMaxVolumeRetention();
		// -1 is passed through unchanged as a marker value; any other retention is converted from
		// seconds to whole hours by integer division, e.g. 90000 s gives 25 h and 5400 s gives 1
		// h.
		if (currentMaxVolumeRetention == -1) {
			domainEditDialogData.setCurrentMaxVvRetentionTimeHours(-1L);
		}
		else {
		domainEditDialogData.setCurrentMaxVvRetentionTimeHours(
					currentMaxVolumeRetention / 3600);
		}
		return domainEditDialogData;
	}
	


	@Override
	public DomainMultipleDeleteInfoV1 getDialogDataForDomainsDelete(URI baseUri,
			String sessionToken, List<String> domainUIDs)
			throws BaseException {

		DomainMultipleDeleteInfoWrapperV1 wrappers = new DomainMultipleDeleteInfoWrapperV1();
		
		// A null or empty UID list returns the container with no entries.
		if (domainUIDs != null && !domainUIDs.isEmpty()) {
			for (String domainUID : domainUIDs) {
				
				DomainDeleteInfoWrapperV1 wrapper = new DomainDeleteInfoWrapperV1(domainUID);
								
				// Each UID is looked up on its own; an unknown UID gives a denied entry instead of
				// an exception, unlike the edit dialog.
				TPDDomain arrayDomain = (TPDDomain)tpdUserManager.getObject(domainUID);
				if (arrayDomain == null) {
					String reason = ViewUtils.localizedString("Domains.0011", "Domain not found",
							new String[0]);
					OperationDeniedInfoWrapperV1 deniedInfo = new OperationDeniedInfoWrapperV1(domainUID);
					deniedInfo.setObjectId(domainUID)
					  	 .setLocalizedReason(reason);
					wrapper.setHasDeleteInhibitor(true);
					wrapper.setDeniedInfo(deniedInfo);
				}
				else {
					String domainName = arrayDomain.getName();
					wrapper.setDomainName(domainName);
					String systemWWN = arrayDomain.getArrayUID();
					TPDStorageArray storageArray = SystemUtil.getStorageArray(systemWWN);				
					wrapper.setSystemName(storageArray.getName());							

					SessionCommunicator.getSessionCredentials(baseUri, sessionToken);
					// Removal permission is checked against the domain object's own array and
					// domain, and the result is a boolean, so a denial only marks this entry.
					boolean authorized = SessionCommunicator.validateUserPermissions(
							baseUri,
							sessionToken,
							arrayDomain.getArrayUID(),
							arrayDomain.getDomain(),
							Arrays.asList(arrayDomain.getUID()),
							TPDOperation.DOMAIN_REMOVE);

					if(!authorized){
						// The denied info is created with the domain name but carries the domain
						// UID as its object id.
						OperationDeniedInfoWrapperV1 deniedInfo = new OperationDeniedInfoWrapperV1(domainName);
						deniedInfo.setObjectId(arrayDomain.getUID())
						.setLocalizedReason(ViewUtils.localizedString("Security.0001", "Permission denied",
								new String[0]));
						wrapper.setHasDeleteInhibitor(true);
						wrapper.setDeniedInfo(deniedInfo);	
					}
					else {

						// Rule> Can only delete a domain if it is empty
						boolean hasDomainObjects = !tpdUserManager.isEmpty(arrayDomain);
						// The emptiness flag is only set for authorized domains; denied entries
						// leave it at its default.
						wrapper.setHasDomainObjects(hasDomainObjects);				
						if (hasDomainObjects) {
							String reason = ViewUtils.localizedString("Domains.0012", "Domain contains at least one CPG, host, host set, virtual volume set, or user",
									new String[0]);
							OperationDeniedInfoWrapperV1 deniedInfo = new OperationDeniedInfoWrapperV1(domainName);
							deniedInfo.setObjectId(arrayDomain.getUID())
							.setLocalizedReason(reason);
							wrapper.setHasDeleteInhibitor(true);
							wrapper.setDeniedInfo(deniedInfo);
						}
					}					
				}
				// One entry per requested UID, in request order, whatever its outcome.
				wrappers.addDomainDeleteInfo(wrapper);
			}
		}
		return wrappers;
	}

	private GetApiObjects<DomainViewV1, TPDDomain> getApiViewObjects(
			CapacityUnit capacityUnit) {
		return new GetDomainViewApiObjects(capacityUnit);
	}


	private String constructKey(String systemWWN, String domainName) {
		return ((systemWWN == null) ? "" : systemWWN)
				+ ((domainName == null) ? "" : domainName);
	}
	
	@Override
	public DeviceMapIndex getDomainMapIndex(UriInfo uriInfo,
			String sessionToken, String systemWWN,
			String domainUID, int childLimit, CapacityUnit capacityUnit)
			throws BaseException {
		
		// These category names set the columns of the map, from federation down to volumes.
		DeviceMapIndexWrapper mapIndex = new DeviceMapIndexWrapper(new String[] { 
				"federations", "hw-systems", "domains", 
				"hosts", "cpgs", "virtual-volumes" });
		
		// Adds the federation and system entries first; the returned system entry becomes the
		// parent of the domain entry.
		DeviceMapEntry systemEntry = SystemMapUtil.addSystemAndFederationToMap(uriInfo, sessionToken, systemWWN, mapIndex);

		// get the domain resource
		DomainViewV1 domainResource = getApiViewObjects(capacityUnit).getWrapper(uriInfo.getBaseUri(), sessionToken, systemWWN, domainUID);
		DeviceMapEntry domainMapEntry = MapUtil.addMapEntry(mapIndex, domainResource, uriInfo, systemEntry);		
		
		// get the host resources
		List<HostViewV1> hostResources = HostCommunicator.getViewHostsByDomain(uriInfo.getBaseUri(), sessionToken, systemWWN, domainResource.getName());		
		// Hosts hang directly under the domain, limited by childLimit, and are skipped when the
		// list is null or empty.
		if (hostResources != null && !hostResources.isEmpty()) {
			MapUtil.addMapEntries(mapIndex, hostResources, childLimit, uriInfo, domainMapEntry);
		}

		// get the CPG resources
		List<CpgV1> cpgResources = CpgCommunicator.getViewCpgsByDomain(uriInfo.getBaseUri(), sessionToken, systemWWN, domainResource.getName());
		List<DeviceMapEntry> cpgEntries = null;
		// The CPG entries are kept so that the volume step can attach volumes under their CPGs.
		if (cpgResources != null && !cpgResources.isEmpty()) {	
			cpgEntries = MapUtil.addMapEntries(mapIndex, cpgResources, childLimit, uriInfo, domainMapEntry);
		}
		
		// get the VVs
		List<VolumeV1> volumeResources = VolumeCommunicator.getViewVolumesByDomain(uriInfo.getBaseUri(), sessionToken, systemWWN, domainResource.getName());
		if (volumeResources != null && !volumeResources.isEmpty()) {
			if (cpgEntries != null) {
				// When CPGs exist, a volume counts as a child of a CPG entry if that CPG is either
				// its user CPG or its copy CPG; e.g. a volume with user CPG A and copy CPG B
				// matches both the A and the B entries.
				MapUtil.addMapEntries(mapIndex, volumeResources, childLimit, uriInfo, cpgEntries, new MapEntryValidator<VolumeV1>() {
					@Override
					public boolean isChild(VolumeV1 childResource, String parentUID) {
						return StringUtils.equals(childResource.getUserCpgUID(), parentUID)
							|| StringUtils.equals(childResource.getCopyCpgUID(), parentUID);
					}
				});
			}
			else {
				// With no CPG entries, volumes attach directly to the domain entry.
				MapUtil.addMapEntries(mapIndex, volumeResources, childLimit, uriInfo, domainMapEntry);
			}
		}
		
		// The origin is set to the domain entry, so the map is centred on the requested domain
		// rather than on the system.
		mapIndex.setOriginURI(domainMapEntry.getUri());
		
		return mapIndex;
	}
}
