/*
 * Copies domains, domain sets, hosts and host sets from OIU source systems onto connected
 * destination storage systems, and then adds the copied hosts to their host sets on each
 * destination. execute checks the request, counts one step per destination listed in every object
 * entry, and hands the task to the base executor. executeUpdate overrides the base executor's
 * update step and does the work. It takes the object types in a fixed order and groups each type's
 * entries by source system and destination array. It then creates the objects on each destination
 * and polls the data store cache until they appear. Failures inside a copy branch are reported as
 * task messages and set a flag, and one exception at the end fails the whole task.
 */
package com.hp.tpd.security.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.web.v1.model.session.SessionCredentialsV1;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.objectset.web.v1.model.ObjectSetType;
import com.hp.tpd.objectset.web.v1.wrappers.ObjectSetUpdateWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.federation.consistency.OIUObjectToBeCopiedListWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.federation.consistency.OIUObjectWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.federation.consistency.ObjectWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.federation.consistency.SyncOIUFederationWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDArrayManagerIfc;
import com.tpd.inform.api.TPDHostManagerIfc;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.api.TPDOiuManagerIfc;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.api.internal.util.TPDFederationConsistencyUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.comm.TPDConnectionState;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.federation.TPDFederationCluster;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.host.TPDHostDescriptors;
import com.tpd.inform.data.host.TPDHostPersona;
import com.tpd.inform.data.host.op.TPDAddPath;
import com.tpd.inform.data.host.op.TPDCreateHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.objset.op.TPDCreateObjectSet;
import com.tpd.inform.data.oiu.OIUStorageArray;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.oiu.objects.ObjectSet;
import com.tpd.inform.oiu.objects.SrcHostVO;
import com.tpd.inform.oiu.utils.EnumToStringConverter;
import com.tpd.inform.oiu.utils.OIUException;
import com.tpd.inform.oiu.utils.OperatingSystemsEnum;
import com.tpd.inform.oiu.utils.SourceArrayTypeEnum;
import com.tpd.inform.oiu.utils.WWN64;
import com.tpd.inform.util.TPDI18N;
import com.tpd.inform.util.TPDStringUtil;

import java.math.BigInteger;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

/**
 * taskName and the four API managers are assigned in execute and executeUpdate, and the private
 * helpers read them, so those helpers assume that both methods have already run on this instance.
 */
public class SyncOIUFederationExec extends UpdateOperationExecutor {

    /**
     * Used with sessionToken to fetch the session credentials, to resolve destination systems by
     * WWN or UID, and to put per-destination credentials in thread-local storage.
     */
    private URI reqBaseURI;

    private String sessionToken;

    /**
     * Request payload. getToBeCopiedMap is keyed by the TPDFederationConsistencyUtil type
     * constants, and each entry holds an object, its source system and a list of destination
     * systems. getSourceArrayName is only checked for null and used in the task name.
     */
    private SyncOIUFederationWrapperV1 syncFederationParam;

    /**
     * May be null, in which case the constructor passes "GLOBAL-ALL" as the system identifier and
     * execute shows "--" in place of a cluster name.
     */
    private TPDFederationCluster federationCluster;

    /**
     * These managers stay null until executeUpdate fetches them from the TPDApi singleton. Only
     * oiuManager is set in the constructor.
     */
    private TPDUserManagerIfc userManager;

    private TPDArrayManagerIfc arrayManager;

    private TPDHostManagerIfc hostManager;

    private TPDObjectSetManagerIfc objectSetManager;

    /**
     * Set in execute and read by the cache-wait helpers, which include it in their log lines.
     */
    private String taskName;

    /**
     * Fetched in the constructor, so it is already available to execute and to every helper.
     */
    private TPDOiuManagerIfc oiuManager;



    public SyncOIUFederationExec(URI reqBaseURI, String sessionToken, SyncOIUFederationWrapperV1 syncFederationParam, TPDFederationCluster federationCluster) throws BaseException {
        // With a cluster, the first federated system UID is passed up. This means a cluster with
        // an empty UID list would fail here with IndexOutOfBoundsException before any copying
        // starts.
        super(reqBaseURI, sessionToken, (federationCluster == null) ? "GLOBAL-ALL" : federationCluster.getFederatedSystemUIDs().get(0));
        this.reqBaseURI = reqBaseURI;
        this.sessionToken = sessionToken;
        this.syncFederationParam = syncFederationParam;
        this.federationCluster = federationCluster;
        this.oiuManager = TPDApi.getInstance().getOiuManager();
    }


    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // maxSteps adds up the destination-list sizes of every entry of every type. For example,
        // two domain entries with 3 and 2 destinations plus one host entry with 1 destination give
        // 6 steps.
        int maxSteps = 0;
        for (List<OIUObjectToBeCopiedListWrapperV1> objectListList : syncFederationParam.getToBeCopiedMap().values()) {
            for (OIUObjectToBeCopiedListWrapperV1 objectList : objectListList) {
                maxSteps = maxSteps + objectList.getSystemList().size();
            }
        }
        // The steps are counted before this check runs. Only a null name is rejected, so an empty
        // name gets through. The error carries message code Federation.OIU.0006 with one blank
        // argument and HTTP status 400.
        if(syncFederationParam.getSourceArrayName() == null){
            throw new BaseException("Source array not found",HttpServletResponse.SC_BAD_REQUEST).setExtendedErrorMessage("Federation.OIU.0006",new String[]{""});
        }

        // The localized name takes two arguments: the source array name, and the cluster name or
        // "--" when there is no cluster. The cache-wait log lines reuse this name.
        this.taskName =  ViewUtils.localizedString(
                "OperationTaskName.COPY_TO_FEDERATION",
                "Copy To Federation",
                new String[]{syncFederationParam.getSourceArrayName() ,(federationCluster == null) ? "--": federationCluster.getName()});
        // Runs as a user-operation task scoped to the cluster, which may be null, with the step
        // count computed above.
        return super.execute(taskName, TPDTaskType.USER_OPERATION, maxSteps, federationCluster);
    }


    @Override
    public void executeUpdate() throws Exception {

        // Collects failures from every branch instead of throwing right away, so the remaining
        // types and destinations are still processed. It is read once, at the end of the method.
        boolean copyFailOccurred = false;
        this.userManager = TPDApi.getInstance().getUserManager();
        this.arrayManager = TPDApi.getInstance().getArrayManager();
        this.hostManager = TPDApi.getInstance().getHostManager();
        this.objectSetManager = TPDApi.getInstance().getObjectSetManager();
        // The session credentials are loaded into userManager so that the domain copy runs as the
        // requesting user.
        SessionCredentialsV1 sessionCredential = SessionCommunicator.getSessionCredentials(reqBaseURI, getSessionToken());

        userManager.setCredential(sessionCredential.getUserName(), sessionCredential.getPassword(), sessionCredential.getAuthMethod());

        // Keyed by destination system UID. The host branch fills it and addObjectsToObjectSets
        // consumes it after all copies are done. Hosts from different source arrays that go to the
        // same destination end up in one set.
        Map<String ,Collection<SrcHostVO>> copiedOIUHostsMap = new HashMap<String ,Collection<SrcHostVO>>();
        Map<String ,Collection<TPDBaseObject>> copiedDomainsMap = new HashMap<String ,Collection<TPDBaseObject>>();

        // The loop runs in this order so that what later types point to already exists on the
        // destination: domains before domain sets and hosts, and hosts before the host sets that
        // list them as members.
        Integer[] orderedObjectTypes = {TPDFederationConsistencyUtil.DOMAINS,
                TPDFederationConsistencyUtil.DOMAINSETS,
                TPDFederationConsistencyUtil.HOSTS,
                TPDFederationConsistencyUtil.HOSTSETS};
        for(Integer objectType : orderedObjectTypes){
            // Finding objectType
            if(!syncFederationParam.getToBeCopiedMap().containsKey(objectType)){
                // A type missing from the request is skipped entirely, and so are its progress
                // messages.
                continue;
            }

            //Getting list of source OIU System to destination System List
            Map<OIUStorageArray,Map<TPDStorageArray , Set<ObjectWrapperV1>>> oiuSrcSystemMap = new HashMap();

            // Regroups this type's entries as source array → destination array → set of objects,
            // so that each source and destination pair gets one batch. For example, entry A
            // (source S, destinations D1 and D2) and entry B (source S, destination D2) give S →
            // {D1: {A}, D2: {A, B}}.
            for(OIUObjectToBeCopiedListWrapperV1 objectList : syncFederationParam.getToBeCopiedMap().get(objectType) ) {

                OIUObjectWrapperV1 object = objectList.getObject();
                // An entry with no object is ignored without any message.
                if(object != null) {
                    // Getting source System from Map
                    ObjectWrapperV1 srcSystem = objectList.getSystem();

                    // The source is looked up by WWN among the accessible OIU systems. An entry
                    // whose source is not found is skipped silently, and so are all of its
                    // destinations.
                    OIUStorageArray oiuStorageArray = oiuManager.getAccessibleOIUSystem(srcSystem.getWwn());
                    if(oiuStorageArray != null) {

                        Map<TPDStorageArray, Set<ObjectWrapperV1>> dstSystemMap = oiuSrcSystemMap.get(oiuStorageArray);
                        if (dstSystemMap == null) {
                            dstSystemMap = new HashMap();
                            oiuSrcSystemMap.put(oiuStorageArray, dstSystemMap);
                        }
                        //System List
                        for (ObjectWrapperV1 dstSystem : objectList.getSystemList()) {
                            // This check runs before any object of this type is copied. An unknown
                            // or disconnected destination throws straight out of executeUpdate
                            // without setting the flag, although types processed earlier may
                            // already have been copied.
                            TPDStorageArray dstArray = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, dstSystem.getWwn());
                            if (dstArray == null || dstArray.getConnectionState() != TPDConnectionState.CONNECTED) {
                                throw new BaseException(ViewUtils.localizedString("SyncFederation.copyFailed", "Destination array " + dstSystem.getName() + " does not exist or is not connected", new String[0]));
                            }

                            //Map<TpdStorageArray,Objects>
                            Set<ObjectWrapperV1> objList = dstSystemMap.get(dstArray);
                            if (objList == null) {
                                objList = new HashSet();
                                dstSystemMap.put(dstArray, objList);
                            }
                            // The set holds the OIUObjectWrapperV1 instances taken from the
                            // entries. The domain and host branches rely on this when they cast
                            // the set back to that type.
                            objList.add(object);
                        }
                    }
                }
            }



            //Copy Objects from source to destination System

            //copy object from OIU source to destination System
            for(OIUStorageArray oiuSrcArray :oiuSrcSystemMap.keySet()){

                // Both levels are HashMaps, so the order of sources and destinations, and
                // therefore of progress messages, is not fixed.
                Map<TPDStorageArray , Set<ObjectWrapperV1>> dstSystemMap = oiuSrcSystemMap.get(oiuSrcArray);
                for(TPDStorageArray dstArray : dstSystemMap.keySet()){

                    Set<ObjectWrapperV1> baseObjectList = dstSystemMap.get(dstArray);
                    // These lists record only what was actually created for this destination.
                    // Their names drive the cache wait and the "copied" message, and
                    // copiedHostsList feeds the host-set step.
                    Collection<ObjectWrapperV1> copiedBaseObjectList = new ArrayList<>();
                    Collection<SrcHostVO> copiedHostsList = new ArrayList<>();

                    // Sets the thread-local credentials for this destination before any manager
                    // call is made against it.
                    SessionCommunicator.setSessionCredsInThreadLocal(reqBaseURI, sessionToken, dstArray.getUID());

                    //Copying Domains
                    if(objectType.equals(TPDFederationConsistencyUtil.DOMAINS)) {
                        // Lists the requested names, while the later "copied" message lists only
                        // those that were actually created.
                        updateApplicationTask(ViewUtils.localizedString(
                                "SyncFederation.copyDomains",
                                "Copying domains from " + oiuSrcArray.getName() + " to " + dstArray.getName() + ": " + joinOIUObjectNames(baseObjectList),
                                new String[]{oiuSrcArray.getName(),dstArray.getName(),joinOIUObjectNames(baseObjectList)}));

                        Collection<TPDDomain> srcDomains = new ArrayList<TPDDomain>();

                        // The raw double cast relies on every element being an OIUObjectWrapperV1,
                        // which holds because of how the set was filled during grouping.
                        for(OIUObjectWrapperV1 objectWrapperV1 : (Set<OIUObjectWrapperV1>) (Set) baseObjectList){
                            // This lookup sits outside the try, so an exception here leaves
                            // executeUpdate instead of being reported as a failed domain copy.
                            srcDomains.add(oiuManager.getDomainObject(oiuSrcArray.getArrayUID(),oiuSrcArray.getArrayType(), objectWrapperV1.getName()));
                        }
                        try{
                            // A bare TPDStorageArray that carries only the source name is passed
                            // as the copy source. The domains themselves come from the OIU system.
                            TPDStorageArray storageArray = new TPDStorageArray();
                            storageArray.setName(oiuSrcArray.getName());

                            // The names of the returned objects, not the requested names, become
                            // the copied list that is waited on and reported.
                            Collection<TPDBaseObject> tpdBaseObjects =  userManager.copyDomains(storageArray, dstArray ,srcDomains);
                            for(TPDBaseObject tpdBaseObject : tpdBaseObjects){
                                ObjectWrapperV1 objectWrapperV1 = new ObjectWrapperV1();
                                objectWrapperV1.setName(tpdBaseObject.getName());
                                copiedBaseObjectList.add(objectWrapperV1);
                            }
                            List<String> objectNames = copiedBaseObjectList.stream().map(o -> o.getName()).collect(Collectors.toList());
                            // Waits until every copied domain is in the cache and is not a shadow
                            // object. A timeout throws into the catch below.
                            waitForObjectsToAppear(dstArray,objectNames,TPDDomain.class);

                            updateApplicationTask(ViewUtils.localizedString(
                                    "SyncFederation.copiedDomains",
                                    "Domains copied from " + oiuSrcArray.getName() + " to " + dstArray.getName() + ": " + joinOIUObjectNames(copiedBaseObjectList),
                                    new String[]{oiuSrcArray.getName(),dstArray.getName(),joinOIUObjectNames(copiedBaseObjectList)}));

                            Collection<TPDBaseObject> objects = copiedDomainsMap.get(dstArray.getUID());
                            if ( objects == null ) {
                                objects = new HashSet<TPDBaseObject>();
                                copiedDomainsMap.put( dstArray.getUID(), objects);
                            }
                        }catch (Exception e){
                            // Marks the failure and reports it with the source, destination and
                            // cause, then moves on to the next destination.
                            copyFailOccurred = true;
                            updateApplicationTask(new BaseException(ViewUtils.localizedString(
                                    "SyncFederation.copyDomainsFailed",
                                    "Copy domains failed",
                                    new String[]{oiuSrcArray.getName() ,dstArray.getName() ,e.getLocalizedMessage()})));
                        }
                    }

                    //Copying DomainSets
                    else if(objectType.equals(TPDFederationConsistencyUtil.DOMAINSETS)) {
                        updateApplicationTask(ViewUtils.localizedString(
                                "SyncFederation.copyDomainSets",
                                "Copying domain sets from " + oiuSrcArray.getName() + " to " + dstArray.getName() + ": " + joinOIUObjectNames(baseObjectList),
                                new String[]{oiuSrcArray.getName(),dstArray.getName(),joinOIUObjectNames(baseObjectList)}));
                        try {
                            TPDStorageArray storageArray = new TPDStorageArray();
                            storageArray.setName(oiuSrcArray.getName());
                            // Fetches every domain set on the source, not only the requested ones.
                            // The requested list is used only in the progress message, so all
                            // missing sets are copied.
                            List<TPDObjectSet> srcDomainSets= oiuManager.getAllDomainSets(oiuSrcArray.getArrayType(),oiuSrcArray.getArrayUID(),true);

                            // A source set whose name already exists on the destination is
                            // skipped, so existing destination sets are never modified here. A
                            // null result means every source set gets created.
                            IList<TPDObjectSet> tpdobjectsetsfromDest = objectSetManager.getObjectSets(dstArray, TPDObjectSetType.DOMAIN);
                            List<String> destDomainSets = new ArrayList<String>();
                            if (tpdobjectsetsfromDest !=null){
                                tpdobjectsetsfromDest.stream().forEach(item -> destDomainSets.add(item.getName()));
                            }

                            for(TPDObjectSet tpdObjectSet : srcDomainSets) {
                                if (!(destDomainSets.contains(tpdObjectSet.getName()))){
                                    int xlatVal= TPDObjectSetType.DOMAIN.getStateValue();
                                    // Builds the set-type translation from the DOMAIN state value
                                    // alone, with no other arguments.
                                    TPDOpXlatType domainSetXLat = TPDOpXlatType.build(BigInteger.valueOf(xlatVal), null, null);
                                    // A set with no member list is created empty. The description
                                    // embeds the member list, for example "[d1, d2]".
                                    String[] domains = new String[0];
                                    if (tpdObjectSet.getMembers() != null) {
                                        domains = tpdObjectSet.getMembers().toArray(new String[0]);
                                    }
                                    // The set is created with a null domain argument and is
                                    // recorded as copied only after the create call returns.
                                    objectSetManager.createObjectSet(dstArray, new TPDCreateObjectSet(tpdObjectSet.getName(), null, domainSetXLat, "This is domainset containing " + Arrays.toString(domains), domains));
                                    ObjectWrapperV1 objectWrapperV1 = new ObjectWrapperV1();
                                    objectWrapperV1.setName(tpdObjectSet.getName());
                                    copiedBaseObjectList.add(objectWrapperV1);
                                }
                            }

                            List<String> objectNames = copiedBaseObjectList.stream().map(o -> o.getName()).collect(Collectors.toList());

                            // Domain sets are looked up by name and DOMAIN type in the cache. A
                            // timeout throws into the catch.
                            waitForObjectSetsToAppear(dstArray, objectNames, TPDObjectSetType.DOMAIN);

                            updateApplicationTask(ViewUtils.localizedString(
                                    "SyncFederation.copiedDomainSets",
                                    "Domain sets copied from " + oiuSrcArray.getName() + " to " + dstArray.getName() + ": " + joinOIUObjectNames(copiedBaseObjectList),
                                    new String[]{oiuSrcArray.getName(),dstArray.getName(),joinOIUObjectNames(copiedBaseObjectList)}));
                        }catch (Exception e){
                            copyFailOccurred = true;
                            updateApplicationTask(new BaseException(ViewUtils.localizedString(
                                    "SyncFederation.copyDomainSetsFailed",
                                    "Copy domain sets failed",
                                    new String[]{oiuSrcArray.getName() ,dstArray.getName() ,e.getLocalizedMessage()})));
                        }
                    }

                    //Copying Hosts
                    else if(objectType.equals(TPDFederationConsistencyUtil.HOSTS)) {
                        updateApplicationTask(ViewUtils.localizedString(
                                "SyncFederation.copyHosts",
                                "Copying hosts from " + oiuSrcArray.getName() + " to " + dstArray.getName() + ": " + joinOIUObjectNames(baseObjectList),
                                new String[]{oiuSrcArray.getName(),dstArray.getName(),joinOIUObjectNames(baseObjectList)}));

                        try{
                            List<String> errMsgs = new ArrayList<String>();
                            // Holds all hosts of the source, keyed by name. Names the request asks
                            // for but that are absent are handled just below.
                            Map<String,SrcHostVO> oiuHostMap = getAllHosts(oiuSrcArray);
                            for(OIUObjectWrapperV1 objectWrapperV1 : (Set<OIUObjectWrapperV1>) (Set) baseObjectList) {

                                    SrcHostVO oiuHost = oiuHostMap.get(objectWrapperV1.getName());
                                    // A host the source lacks is recorded as failed and the others are still copied.
                                    if (oiuHost == null) {
                                        errMsgs.add(String.format("Copy host '%s' failed: %s", objectWrapperV1.getName(), "not found on " + oiuSrcArray.getName()));
                                        continue;
                                    }
                                    // The persona and OS name from the request replace the values
                                    // read from the source.
                                    oiuHost.setPersona(objectWrapperV1.getHostPersona());
                                    // For TPAR sources the OS name has to match an
                                    // OperatingSystemsEnum constant exactly. Otherwise valueOf
                                    // throws IllegalArgumentException, which ends this
                                    // destination's batch in the catch below.
                                    if(oiuSrcArray.getArrayType().equalsIgnoreCase(SourceArrayTypeEnum.TPAR.name()))
                                        oiuHost.setOperatingSystem(OperatingSystemsEnum.valueOf(objectWrapperV1.getHostOSName()));
                                    else
                                        oiuHost.setOperatingSystemStr(objectWrapperV1.getHostOSName());

                                // copyHost rethrows a create failure. That exception leaves this
                                // loop, so hosts later in the batch are not attempted, and the
                                // branch catch reports it.
                                copyHost(oiuSrcArray, dstArray, oiuHostMap, oiuHost, errMsgs);
                                // Reached only when the create succeeded, so both lists hold only
                                // hosts that were actually created.
                                copiedBaseObjectList.add(objectWrapperV1);
                                copiedHostsList.add(oiuHost);
                            }
                            List<String> objectNames = copiedBaseObjectList.stream().map(o -> o.getName()).collect(Collectors.toList());
                            // Hosts are matched by class and name in the cache. A timeout is
                            // reported as a failed host copy, even though the creates succeeded.
                            waitForObjectsToAppear(dstArray, objectNames, TPDHost.class);
                            updateApplicationTask(ViewUtils.localizedString(
                                    "SyncFederation.copiedHosts",
                                    "Hosts copied from " + oiuSrcArray.getName() + " to " + dstArray.getName() + ": " + joinOIUObjectNames(copiedBaseObjectList),
                                    new String[]{oiuSrcArray.getName(),dstArray.getName(),joinOIUObjectNames(copiedBaseObjectList)}));

                            // At this point the list holds only the "not found on source"
                            // messages, because create failures have already been thrown. They are
                            // joined with two spaces.
                            if (!errMsgs.isEmpty()) {
                                copyFailOccurred = true;
                                updateApplicationTask(new BaseException(StringUtils.join(errMsgs, "  ")));
                            }
                            // Records the copied hosts under the destination UID so that the
                            // host-set step can add them to their sets later.
                            Collection<SrcHostVO> objects = copiedOIUHostsMap.get(dstArray.getUID());
                            if ( objects == null ) {
                                objects = new HashSet<SrcHostVO>();
                                copiedOIUHostsMap.put( dstArray.getUID(), objects);
                            }

                            objects.addAll(copiedHostsList);
                        }catch (Exception e){
                            copyFailOccurred = true;
                            updateApplicationTask(new BaseException(ViewUtils.localizedString(
                                    "SyncFederation.copyHostsFailed",
                                    "Copy hosts failed",
                                    new String[]{oiuSrcArray.getName() ,dstArray.getName() ,e.getLocalizedMessage()})));
                        }
                    }
                    //Copying HostSets
                    else if(objectType.equals(TPDFederationConsistencyUtil.HOSTSETS)){
                        updateApplicationTask(ViewUtils.localizedString(
                                "SyncFederation.copyHostSets",
                                "Copying host sets from " + oiuSrcArray.getName() + " to " + dstArray.getName() + ": " + joinOIUObjectNames(baseObjectList),
                                new String[]{oiuSrcArray.getName(),dstArray.getName(),joinOIUObjectNames(baseObjectList)}));
                        try {
                            // All host sets of the source, keyed by name. A requested name that is
                            // not in the map is skipped without any message.
                            Map<String, ObjectSet> oiuHostSetMap = oiuManager.getAllHostSets(oiuSrcArray.getArrayType(),oiuSrcArray.getArrayUID(), true);
                            if(baseObjectList != null){
                                for (ObjectWrapperV1 objectWrapperV1 : baseObjectList) {
                                    if(oiuHostSetMap.containsKey(objectWrapperV1.getName())){
                                        com.tpd.inform.oiu.objects.ObjectSet objectSet =  oiuHostSetMap.get(objectWrapperV1.getName());

                                        // A set with no members, or an empty member list, passes
                                        // null as the member array, which creates an empty host
                                        // set.
                                        String[] hostSetMembers = null;
                                        if(objectSet.getMembers() != null && objectSet.getMembers().size() >0){
                                            hostSetMembers = objectSet.getMembers().toArray(new String[objectSet.getMembers().size()]);
                                        }
                                        // The domain comes from the source set, the set-type
                                        // translation is looked up on the destination, and the
                                        // comment is empty.
                                        TPDCreateObjectSet  createObjSet = new TPDCreateObjectSet(objectWrapperV1.getName() ,objectSet.getDomain(),objectSetManager.findSetTypesOpXlat(dstArray,TPDObjectSetType.HOST.getStateValue()), "",hostSetMembers);
                                        objectSetManager.createObjectSet(dstArray,createObjSet);
                                        copiedBaseObjectList.add(objectWrapperV1);
                                    }
                                }
                            }

                            List<String> objectNames = copiedBaseObjectList.stream().map(o -> o.getName()).collect(Collectors.toList());
                            // A name in copiedBaseObjectList means the create call returned. The
                            // wait then checks that the set has reached the cache.
                            waitForObjectSetsToAppear(dstArray, objectNames, TPDObjectSetType.HOST);
                            updateApplicationTask(ViewUtils.localizedString(
                                    "SyncFederation.copiedHostSets",
                                    "Host sets copied from " + oiuSrcArray.getName() + " to " + dstArray.getName() + ": " + joinOIUObjectNames(copiedBaseObjectList),
                                    new String[]{oiuSrcArray.getName(),dstArray.getName(),joinOIUObjectNames(copiedBaseObjectList)}));
                        }catch (Exception e){
                            copyFailOccurred = true;
                            updateApplicationTask(new BaseException(ViewUtils.localizedString(
                                    "SyncFederation.copyHostSetsFailed",
                                    "Copy host sets failed",
                                    new String[]{oiuSrcArray.getName() ,dstArray.getName() ,e.getLocalizedMessage()})));
                        }
                    }
                }
            }
        }
        //sleep for 10 sec
        sleep(10,TimeUnit.SECONDS);

        //copiedOIUHostsMap holds the copied hosts per destination system

        //Adding Hosts into HostSets
        copyFailOccurred = addObjectsToObjectSets(copiedOIUHostsMap, ObjectSetType.HOST) || copyFailOccurred;

        // Covers failures from the copy branches and from adding hosts to sets. Objects copied
        // before a failure stay on their destinations.
        if (copyFailOccurred){
            throw new BaseException(ViewUtils.localizedString("SyncFederation.copyFailed", "At least 1 copy Failed", new String[0]));
        }

    }

    /**
     * Indexes the source hosts by name. If two hosts share a name, the one listed later wins, and
     * a null list gives an empty map.
     */
    private Map<String, SrcHostVO> getAllHosts(OIUStorageArray oiuSrcArray) throws OIUException {
        List<SrcHostVO> srcHostVOList = oiuManager.getAllHosts(oiuSrcArray.getArrayType(), oiuSrcArray.getArrayUID(), true);
        Map<String, SrcHostVO> oiuHostMap = new HashMap<>();
        if (srcHostVOList!=null){
            for (SrcHostVO oiuHost:srcHostVOList){
                oiuHostMap.put(oiuHost.getName(),oiuHost);
            }
        }
        return oiuHostMap;
    }

    /**
     * Turns an OIU source host into a TPDCreateHost with OS, persona, fibre paths and domain, and
     * creates it on the destination. On failure it logs, records and rethrows.
     */
    private void copyHost(OIUStorageArray oiuSrcArray, TPDStorageArray dstArray, Map<String, SrcHostVO> oiuHostMap,SrcHostVO oiuHost, List<String> errMsgs) throws TPDException {

        TPDHostDescriptors.Builder hostDescriptorBuilder = TPDHostDescriptors.newBuilder();

        String operatingSystem = null;
        // This uses the same TPAR test as the caller, so the OS value the caller set from the
        // request, whether enum or string, is the one read here.
        if(oiuSrcArray.getArrayType().equalsIgnoreCase(SourceArrayTypeEnum.TPAR.name())){
            operatingSystem = EnumToStringConverter.getOperatingSystemString(oiuHost.getOperatingSystem());
        } else {
            operatingSystem = oiuHost.getOperatingSystemStr();
        }
        hostDescriptorBuilder.setOs(operatingSystem);

            // Each port WWN is written in non-hyphen form and becomes a path of the new host. A
            // null list gives a host with no paths.
            String[] peerPortsWWNsArr = new String[0];
            if (oiuHost.getPortWWNs() != null) {
                peerPortsWWNsArr = new String[oiuHost.getPortWWNs().size()];
                int i = 0;
                for (WWN64 pWWN : oiuHost.getPortWWNs()) {
                    peerPortsWWNsArr[i] = pWWN.toNonHyphenString();
                    i++;
                }
            }

            TPDAddPath paths = new TPDAddPath(oiuHost.getName(), peerPortsWWNsArr, false, false);

            TPDHostPersona persona = new TPDHostPersona();
                // The persona string must be a decimal number. A NumberFormatException ends this
                // destination's batch, and the branch catch records it as a failed copy.
                persona.setID(Long.parseLong(oiuHost.getPersona()));

            // The only descriptor set on the builder is the OS.
            TPDHostDescriptors tpdHostDescriptors = hostDescriptorBuilder.build();

            // The host keeps the source host's domain, which the domain step is meant to have
            // copied first. The last three arguments are null.
            TPDCreateHost newHost = new TPDCreateHost(oiuHost.getName(), oiuHost.getDomain(), persona, tpdHostDescriptors, paths, null, null,null);
            // The UID set here is the source array's UID, not the destination's.
            newHost.setArrayUID(oiuSrcArray.getArrayUID());
            // Finally, create the Host using the transformed data in the wrapper object
            try {
                // A failure is logged, added to errMsgs when a list is given, and then rethrown,
                // so the caller's loop stops at this host.
                hostManager.createHost(dstArray, newHost);
            } catch (TPDException ex) {
                String message = String.format("Copy host '%s' failed: %s", oiuHost.getName(),ex.getLocalizedMessage());
                logger.warn(message);
                if(errMsgs != null)
                    errMsgs.add(message);
                throw ex;
            }

    }


    /**
     * Adds each copied host to the host sets it belonged to on the source. Each destination is
     * re-resolved by UID, each host is waited for in the cache, and each host set is changed only
     * when the membership is missing. It returns true if any failure other than "already a part
     * of" occurred. Only ObjectSetType.HOST is handled; any other type returns false at once.
     */
    private boolean addObjectsToObjectSets(Map<String ,Collection<SrcHostVO>> copiedObjectsMap, ObjectSetType objectSetType) throws BaseException {
        boolean copyFailOccurred = false;
        if (copiedObjectsMap != null) {
            if (objectSetType.equals(ObjectSetType.HOST)) {
                for (Map.Entry<String ,Collection<SrcHostVO>> entry : copiedObjectsMap.entrySet()) {
                    String dstSystemUID = entry.getKey();

                    // The destination is resolved again by UID because its state may have changed
                    // since the copy. An unreachable destination throws here instead of setting
                    // the flag.
                    TPDStorageArray dstArray = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, dstSystemUID);
                    if (dstArray == null || dstArray.getConnectionState() != TPDConnectionState.CONNECTED) {
                        throw new BaseException(ViewUtils.localizedString("SyncFederation.copyFailed", "Destination array " + (dstArray == null ? dstSystemUID : dstArray.getName()) + " does not exist or is not connected", new String[0]));
                    }

                    Collection<SrcHostVO> baseObjects = entry.getValue();
                    // A destination whose set holds no hosts is skipped.
                    if (TPDCollectionUtil.nullOrEmpty(baseObjects)) {
                        //No objects to be processed
                        continue;
                    }
                    for (SrcHostVO baseObject : baseObjects) {
                        List<String> setNames = null;
                        String objName = null;
                        Class objClass = null;
                        //Copying Hosts
                         if(objectSetType.equals(ObjectSetType.HOST)) {
                             SrcHostVO srcHost = baseObject;
                            setNames = srcHost.getHostSetNames();
                            objClass = TPDHost.class;
                        objName = srcHost.getName();
                    }

                        // A host with no source set names needs no membership changes.
                        if (TPDCollectionUtil.nullOrEmpty(setNames)) {
                            continue;
                        }

                        try {
                            // Get the destination object. This will verify whether the object has been
                            // discovered in the cache. If the object is not discovered and timed out,
                            // assume object creation as an error.
                            Collection<SrcHostVO> objects = Arrays.asList(baseObject);
                            List<String> objectNames = objects.stream().map(o -> o.getName()).collect(Collectors.toList());
                            IList<TPDBaseObject> dstObjs = waitForObjectsToAppear(dstArray, objectNames, objClass);
                            if (dstObjs == null || dstObjs.isEmpty()) {
                                continue;
                            }

                            // Get the set names from the destination object.
                            List<String> dstObjSetNames = null;
                            if (objectSetType.equals(ObjectSetType.HOST)) {
                                // A single name was waited on, so the first cached object is taken
                                // as the destination host.
                                TPDHost dstHost = (TPDHost) dstObjs.getFirst();
                                dstObjSetNames = dstHost.getSetNames();
                            }

                                for (String setName : setNames) {
                                    // A set missing on the destination is skipped silently. For a
                                    // set that is present, the host is added when either the
                                    // host's set list or the set's member list lacks it, and
                                    // nothing is done only when both already show the membership.
                                    TPDObjectSet objSet = objectSetManager.getObjectSet(dstArray, setName, ObjectSetType.getSetType(objectSetType));
                                    // If object's set name list already contains the set name, the set is valid
                                    if (objSet != null && (dstObjSetNames == null || !dstObjSetNames.contains(setName) || !objSet.getMembers().contains(objName))) {
                                        //member is not added to host set
                                        Calendar fromTime = Calendar.getInstance();
                                        // fromTime is taken before the modify call so that
                                        // waitForObjectToUpdate can look for a change of the set
                                        // after that moment.
                                        ObjectSetUpdateWrapperV1 updateSetWrapper = null;
                                        if (objectSetType.equals(ObjectSetType.HOST)) {
                                            updateApplicationTask(ViewUtils.localizedString("SyncFederation.setHostSet", "Adding host " + objName + " to host set " + setName, new String[]{objName, setName}));
                                            // The update lists only this host as a member to add
                                            // and uses the set's existing domain.
                                            updateSetWrapper = new ObjectSetUpdateWrapperV1(setName, objSet.getDomain(), objectSetType.toString(), Arrays.asList(objName), "", null, new ArrayList<>());
                                        }
                                        // Waits for the set with this UID to show an update newer
                                        // than fromTime before moving on to the next set name.
                                        objectSetManager.modifyObjectSet(objSet, updateSetWrapper.getModifyObject(dstArray));
                                        waitForObjectToUpdate(objSet.getUID(), fromTime);
                                    }
                                }

                        } catch (Exception e) {
                            logger.infof("Exception occured in adding host in hostset :" + e.getMessage(), new Object[0]);
                            // Errors whose message contains " is already a part of " are logged
                            // only and do not set the flag. Any other error is reported with the
                            // host, its set names and the cause.
                            if(StringUtils.contains(e.getLocalizedMessage(), " is already a part of ")==false) {
                                //Failures other than the host already being part of the host set are reported.
                                copyFailOccurred = true;
                                if (objectSetType.equals(ObjectSetType.HOST)) {
                                    updateApplicationTask(new BaseException(ViewUtils.localizedString("SyncFederation.setHostSetFailed", "Set host set failed",
                                            new String[]{objName, TPDCollectionUtil.toString(setNames), e.getLocalizedMessage()})));
                                        logger.infof("addition of host into hostset failed:" + e.getLocalizedMessage(), new Object[0]);
                                }
                            }
                        }
                    }

                }
            }
        }
        // Any exception outside the per-host try, such as an unreachable destination, propagates
        // instead of being returned as true.
        return copyFailOccurred;
    }


    /**
     * Polls the data store until every named set of the given type exists for the array and is not
     * a shadow object. It returns the cached sets, or throws a timed-out Exception after
     * getMaxCacheWait milliseconds.
     */
    private List<TPDBaseObject> waitForObjectSetsToAppear(
            TPDStorageArray storageArray,
            List<String> objectNames, TPDObjectSetType type) throws Exception {

        // Returns at once when nothing was copied, so an empty batch does not wait and does not
        // time out.
        if (TPDCollectionUtil.nullOrEmpty(objectNames)) {
            return new ArrayList<>();
        }
        String objectList = TPDStringUtil.getCSVString(objectNames);
        logger.infof("Waiting for object sets %s to appear in cache for task \"%s\" on %s", objectList, taskName,
                storageArray.getName());
        // The deadline is an absolute wall-clock time in milliseconds, checked before each pass.
        Long timeout = System.currentTimeMillis() + getMaxCacheWait();
        while (System.currentTimeMillis() < timeout) {
            List<TPDBaseObject> cachedObjects = new ArrayList<>();
            // The scan stops at the first missing or shadow set, so the count falls short and the
            // pass retries. For example, with names [a, b], a cached and b missing, the list holds
            // 1, which is less than 2, so the loop sleeps and tries again.
            for (String object : objectNames) {
                TPDBaseObject cachedObject = TPDDataStore.getInstance().getObjectSetByName(type,storageArray.getArrayUID(), object);
                if (cachedObject == null || cachedObject.isShadowObject()) {
                    break;
                }
                cachedObjects.add(cachedObject);
            }
            if (cachedObjects.size() >= objectNames.size()) {
                logger.infof("Object sets %s appeared in cache for task \"%s\" on %s", objectList, taskName,
                        storageArray.getName());
                return cachedObjects;
            }
            try {
                // An interrupt is swallowed and the loop keeps polling until the deadline.
                Thread.sleep(CACHE_WAIT_SLEEP);
            } catch (InterruptedException ignore) {
            }
        }
        logger.infof("Timeout waiting for object sets %s to appear in cache for task \"%s\" on %s", objectList, taskName,
                storageArray.getName());

        // The timeout is a plain Exception. The copy branches' catch records it like a failed copy.
        throw new Exception(TPDI18N.getString(resourceFileName, "TPDAppTaskMessage.TIMED_OUT"));
    }


    /**
     * Polls by class and name until the cache returns at least as many objects as names and none
     * of them is a shadow. The budget is twice getMaxCacheWait, and on timeout it throws the same
     * timed-out Exception.
     */
    private IList<TPDBaseObject> waitForObjectsToAppear(TPDStorageArray storageArray,
                                                        List<String> objectNames,Class objectClass) throws Exception {
        // Returns the shared empty list at once, so a branch that created nothing skips the wait.
        if (TPDCollectionUtil.nullOrEmpty(objectNames)) {
            return IList.EMPTY;
        }


        String objectList = TPDStringUtil.getCSVString(objectNames);
        logger.infof("Waiting for objects %s to appear in cache for task \"%s\" on %s", objectList, taskName,
                storageArray.getName());
        Long timeout = System.currentTimeMillis() + getMaxCacheWait()*2;
        while (System.currentTimeMillis() < timeout) {
            IList<TPDBaseObject> cachedObjects;

                cachedObjects =    TPDDataStore.getInstance().getByNames(objectClass, storageArray.getArrayUID(), objectNames);
            // Only the count is compared against the requested names. Each pass queries the data
            // store again.
            boolean allCompleted = cachedObjects.size() >= objectNames.size();
            if (allCompleted) {
                Optional<TPDBaseObject> shadowObjectContainer =
                        cachedObjects.stream().filter(o -> o.isShadowObject()).findFirst();
                // A shadow object makes the pass incomplete, so the loop keeps polling until the
                // object is fully discovered or the deadline passes.
                if (shadowObjectContainer.isPresent()) {
                    allCompleted = false;
                }
            }
            if (allCompleted) {
                logger.infof("Objects %s appeared in cache for task \"%s\" on %s", objectList, taskName,
                        storageArray.getName());
                return cachedObjects;
            }
            try {
                // An interrupt is swallowed here as well, and polling continues until the
                // deadline.
                Thread.sleep(CACHE_WAIT_SLEEP);
            } catch (InterruptedException ignore) {
            }
        }
        logger.infof("Timeout waiting for objects %s to appear in cache for task \"%s\" on %s", objectList, taskName,
                storageArray.getName());

        throw new Exception(TPDI18N.getString(resourceFileName, "TPDAppTaskMessage.TIMED_OUT"));
    }


    private String joinOIUObjectNames(Collection<ObjectWrapperV1> baseObjectList){
        // Joins the names with commas and no spaces, for example "d1,d2". An empty collection
        // gives an empty string.
        return baseObjectList.stream().map(o -> o.getName()).collect(Collectors.joining(","));
    }

    private String joinObjectNames(Collection<TPDBaseObject> baseObjects){
        // Same comma join as above, for TPDBaseObject collections.
        return baseObjects.stream().map(o -> o.getName()).collect(Collectors.joining(","));
    }

    /**
     * Convenience method for taking a break for some time. Catches
     * InterruptedException and wraps it with RuntimeException.
     *
     * @param number Amount of time to wait for
     * @param units TimeUnit to represent the wait
     */
    public static void sleep(long number, TimeUnit units) {
        try {
            // Used for the fixed ten-second pause in executeUpdate. If the thread is interrupted
            // there, the RuntimeException leaves executeUpdate before the host-set step and before
            // the final failure check.
            units.sleep(number);
        } catch (InterruptedException ex) {
            throw new RuntimeException(ex);
        }
    }

}
