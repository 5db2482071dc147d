/*
 * Copies settings and objects from source storage arrays to destination arrays as one tracked
 * task, for the federation cluster given or across all systems when none is given. execute derives
 * the task's step count and name from the request's to-be-copied map, then passes them to the base
 * executor, and the overridden executeUpdate does the copying. executeUpdate handles object types
 * in a fixed order: it copies settings pair by pair, and groups the other objects by source and
 * destination array so each pair gets one copy call. After most copy calls it polls the local
 * datastore until the copied objects show up. Domains and hosts that were copied are then added to
 * the same-named sets on their destinations. Failures are reported into the task as they happen,
 * and the run throws once at the end if any copy failed.
 */
package com.hp.tpd.security.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.web.v1.model.session.SessionCredentialsV1;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.objectset.web.v1.model.ObjectSetType;
import com.hp.tpd.objectset.web.v1.wrappers.ObjectSetUpdateWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.federation.consistency.ObjectToBeCopiedListWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.federation.consistency.ObjectWrapperV1;
import com.hp.tpd.security.web.v1.wrappers.federation.consistency.SyncFederationWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDArrayManagerIfc;
import com.tpd.inform.api.TPDHostManagerIfc;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.api.internal.util.TPDFederationConsistencyUtil;
import com.tpd.inform.api.internal.util.TPDPollExecutorUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.event.internal.TPDEventComponentType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.federation.TPDFederationCluster;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.util.TPDStringUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Task executor for federation sync and copy-to-federation requests; all of its state is filled by
 * the constructor, execute and executeUpdate and is then read by the private wait helpers.
 */
public class SyncFederationExec extends UpdateOperationExecutor {
    private URI reqBaseURI;
    /**
     * Used with reqBaseURI to resolve arrays through SystemUtil and to set per-system session
     * credentials in the thread before each array call.
     */
    private String sessionToken;
    private SyncFederationWrapperV1 syncFederationParam;
    /**
     * May be null, in which case the task is scoped to "GLOBAL-ALL" and "--" is shown in place of
     * a cluster name.
     */
    private TPDFederationCluster federationCluster;
    /**
     * The four managers stay null until executeUpdate fetches them from TPDApi, so nothing that
     * uses them may run before that method.
     */
    private TPDUserManagerIfc userManager;
    private TPDArrayManagerIfc arrayManager;
    private TPDHostManagerIfc hostManager;
    private TPDObjectSetManagerIfc objectSetManager;
    /**
     * Set by execute and read only by the log lines of the wait helpers, so those lines carry the
     * localized task name.
     */
    private String taskName;

    /**
     * Fixed order in which executeUpdate handles object types: domains before domain sets, hosts
     * before host sets, and users last. Keys of the to-be-copied map that are not in this array
     * are never copied.
     */
    private static final Integer[] orderedObjectTypes = new Integer[] {
        TPDFederationConsistencyUtil.SETTINGS,
        TPDFederationConsistencyUtil.DOMAINS,
        TPDFederationConsistencyUtil.DOMAINSETS,
        TPDFederationConsistencyUtil.HOSTS,
        TPDFederationConsistencyUtil.HOSTSETS,
        TPDFederationConsistencyUtil.USERS
    };

    /**
     * When a cluster is given, the base executor is scoped to its first federated system UID, so
     * the cluster must list at least one UID or get(0) throws. A null cluster scopes the task to
     * "GLOBAL-ALL" instead.
     */
    public SyncFederationExec(URI reqBaseURI, String sessionToken, SyncFederationWrapperV1 syncFederationParam, TPDFederationCluster federationCluster) throws BaseException {
        super(reqBaseURI, sessionToken, federationCluster == null ? "GLOBAL-ALL" : federationCluster.getFederatedSystemUIDs().get(0));

        setClonedSessionTimeout(60);

        this.reqBaseURI = reqBaseURI;
        this.sessionToken = sessionToken;
        this.syncFederationParam = syncFederationParam;
        this.federationCluster = federationCluster;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // count the steps used for task progress.
        int maxSteps = 0;
        // Each key of the to-be-copied map is an object type. Its value is a list of entries, and
        // each entry pairs one object and its source system with a list of destination systems.
        for (Integer objectType : syncFederationParam.getToBeCopiedMap().keySet()) {
            List<ObjectToBeCopiedListWrapperV1> objectListList = syncFederationParam.getToBeCopiedMap().get(objectType);
            // A settings entry is copied to each of its destinations one at a time, so each
            // destination counts as one step. For example, LDAP to [A, B] plus NTP to [A] gives 3
            // steps.
            if (objectType == TPDFederationConsistencyUtil.SETTINGS) {
                maxSteps += objectListList.stream().mapToInt(objectList -> objectList.getSystemList().size()).sum();
            } else {
                // For other types, copies are grouped per destination, so the count is the number
                // of distinct destination WWNs across all entries of that type. For example, host
                // h1 to [A, B] plus h2 to [B] gives 2 steps, not 3.
                Set<String> dstSystemWWNs = new HashSet<>();
                objectListList.forEach(objectList -> objectList.getSystemList().forEach(system -> dstSystemWWNs.add(system.getWwn())));
                maxSteps += dstSystemWWNs.size();
            }
        }

        // A request without a source array name is named as a federation sync. With a source array
        // name, it is named as a copy from that array to the federation.
        if (syncFederationParam.getSourceArrayName() == null) {
            taskName = ViewUtils.localizedString("OperationTaskName.SYNC_FEDERATION", "Sync Federation",
                    federationCluster == null ? "--" : federationCluster.getName());
        } else {
            taskName = ViewUtils.localizedString("OperationTaskName.COPY_TO_FEDERATION", "Copy To Federation", syncFederationParam.getSourceArrayName(), federationCluster == null ? "--" : federationCluster.getName());
        }

        // maxSteps becomes the total step count of the task that the base executor runs.
        return super.execute(taskName, TPDTaskType.USER_OPERATION, maxSteps, federationCluster);
    }

    @Override
    public void executeUpdate() throws Exception {
        // Collects failures across every copy so that one failed pair does not stop the others.
        // The set-membership pass below also contributes to it.
        boolean copyFailOccurred = false;
        userManager = TPDApi.getInstance().getUserManager();
        arrayManager = TPDApi.getInstance().getArrayManager();
        hostManager = TPDApi.getInstance().getHostManager();
        objectSetManager = TPDApi.getInstance().getObjectSetManager();
        // Gets the session's user name, password and auth method and gives them to the user
        // manager before any user or domain call.
        SessionCredentialsV1 sessionCredential = SessionCommunicator.getSessionCredentials(reqBaseURI, getSessionToken());
        userManager.setCredential(sessionCredential.getUserName(), sessionCredential.getPassword(), sessionCredential.getAuthMethod());
        // Both maps are keyed by destination array UID. Their values are HashSets, so repeated
        // copies to the same destination merge into one collection for the set-membership pass.
        Map<String, Collection<TPDBaseObject>> copiedHostsMap = new HashMap<>();
        Map<String, Collection<TPDBaseObject>> copiedDomainsMap = new HashMap<>();

        for (Integer objectType : orderedObjectTypes) {
            if (syncFederationParam.getToBeCopiedMap().containsKey(objectType)) {
                if (objectType.equals(TPDFederationConsistencyUtil.SETTINGS)) {
                    // Each settings entry names one setting by its UID and has one source system.
                    // The setting is copied to every destination in the entry's system list.
                    for (ObjectToBeCopiedListWrapperV1 objectList : syncFederationParam.getToBeCopiedMap().get(objectType)) {
                        ObjectWrapperV1 object = objectList.getObject();
                        TPDStorageArray srcArray = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, objectList.getSystem().getWwn());
                        for (ObjectWrapperV1 system : objectList.getSystemList()) {
                            TPDStorageArray dstArray = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, system.getWwn());
                            // Credentials in the thread are switched to the destination before the
                            // copy call for this pair.
                            SessionCommunicator.setSessionCredsInThreadLocal(reqBaseURI, sessionToken, system.getWwn());

                            // The entry's UID picks the copy call. A UID other than LDAP, NTP,
                            // SNMP or SYSLOG does nothing and reports nothing for that
                            // destination.
                            if (object.getUid().equals("LDAP")) {
                                try {
                                    // copy LDAP settings.
                                    userManager.copyLDAPConfig(srcArray, dstArray);
                                    updateApplicationTask( ViewUtils.localizedString(
                                            "CopyConfiguration.copyLdapCompleted",
                                            "Copy LDAP configuration completed",
                                            srcArray.getName(), dstArray.getName() ));
                                } catch (TPDException e) {
                                    // Only TPDException is caught here. The failure is recorded,
                                    // reported into the task, and the loop goes on to the next
                                    // destination.
                                    copyFailOccurred = true;
                                    updateApplicationTask( new BaseException( ViewUtils.localizedString(
                                            "CopyConfiguration.copyLdapFailed",
                                            "Copy LDAP configuration failed",
                                            srcArray.getName(), dstArray.getName(),
                                            e.getLocalizedMessage() )));
                                }
                            } else if(object.getUid().equals("NTP")) {
                                try {
                                    // copy NTP settings.
                                    arrayManager.copyNTPServers(srcArray, dstArray);
                                    updateApplicationTask( ViewUtils.localizedString(
                                            "CopyConfiguration.copyNtpCompleted",
                                            "Copy NTP configuration completed",
                                            srcArray.getName(), dstArray.getName() ));
                                } catch (TPDException e) {
                                    copyFailOccurred = true;
                                    updateApplicationTask( new BaseException( ViewUtils.localizedString(
                                            "CopyConfiguration.copyNtpFailed",
                                            "Copy NTP configuration failed",
                                            srcArray.getName(), dstArray.getName(),
                                            e.getLocalizedMessage() )));
                                }
                            } else if(object.getUid().equals("SNMP")) {
                                try {
                                    // copy SNMP settings.
                                    arrayManager.copySNMPConfig(srcArray, dstArray);
                                    updateApplicationTask( ViewUtils.localizedString(
                                            "CopyConfiguration.copySnmpCompleted",
                                            "Copy SNMP configuration completed",
                                            srcArray.getName(), dstArray.getName() ));
                                } catch (TPDException e) {
                                    copyFailOccurred = true;
                                    updateApplicationTask( new BaseException( ViewUtils.localizedString(
                                            "CopyConfiguration.copySnmpFailed",
                                            "Copy SNMP configuration failed",
                                            srcArray.getName(), dstArray.getName(),
                                            e.getLocalizedMessage() )));
                                }
                            } else if(object.getUid().equals("SYSLOG")) {
                                try {
                                    // copy SYSLOG settings.
                                    arrayManager.copySyslogConfig(srcArray, dstArray);
                                    updateApplicationTask( ViewUtils.localizedString(
                                            "CopyConfiguration.copySysLogCompleted",
                                            "Copy system log parameters completed",
                                            srcArray.getName(), dstArray.getName() ));
                                } catch (TPDException e) {
                                    copyFailOccurred = true;
                                    updateApplicationTask( new BaseException( ViewUtils.localizedString(
                                            "CopyConfiguration.copySysLogFailed",
                                            "Copy system log parameters failed",
                                            srcArray.getName(), dstArray.getName(),
                                            e.getLocalizedMessage() )));
                                }
                            }
                        }
                    }
                } else {
                    // Groups the objects found on each source by destination, as source array →
                    // destination array → objects. This lets the second phase make one copy call
                    // per source-destination pair.
                    Map<TPDStorageArray, Map<TPDStorageArray, List<TPDBaseObject>>> srcSystemMap = new HashMap<>();

                    for (ObjectToBeCopiedListWrapperV1 objectList : syncFederationParam.getToBeCopiedMap().get(objectType)) {
                        ObjectWrapperV1 object = objectList.getObject();
                        ObjectWrapperV1 srcSystem = objectList.getSystem();

                        // Credentials in the thread point at the source while its objects are
                        // read. The real-time user list is searched only for the USERS type.
                        TPDStorageArray srcArray = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, srcSystem.getWwn());
                        SessionCommunicator.setSessionCredsInThreadLocal(reqBaseURI, sessionToken, srcSystem.getWwn());
                        List<TPDArrayUser> srcUserObjectList = userManager.getRealTimeArrayUsers(srcArray);

                        // Domains and hosts are looked up by numeric id, domain sets and host sets
                        // by name, and users by a UID match in the real-time list. An object not
                        // found on the source is left out without any report.
                        Object found = null;
                        if (objectType.equals(TPDFederationConsistencyUtil.DOMAINS)) {
                            found = userManager.getDomain(srcArray, object.getId().longValue());
                        } else if (objectType.equals(TPDFederationConsistencyUtil.DOMAINSETS)) {
                            found = objectSetManager.getObjectSet(srcArray, object.getName(), TPDObjectSetType.DOMAIN);
                        } else if (objectType.equals(TPDFederationConsistencyUtil.HOSTS)) {
                            found = hostManager.getHostByID(srcArray, object.getId());
                        } else if (objectType.equals(TPDFederationConsistencyUtil.HOSTSETS)) {
                            found = objectSetManager.getObjectSet(srcArray, object.getName(), TPDObjectSetType.HOST);
                        } else if (objectType.equals(TPDFederationConsistencyUtil.USERS)) {
                            for (TPDArrayUser srcUser : srcUserObjectList) {

                                if (srcUser.getUID().equals(object.getUid())) {
                                    found = srcUser;
                                    break;
                                }
                            }
                        }

                        // Adds the found object to the list for each destination in the entry. If
                        // two entries name the same object for the same pair, the object appears
                        // twice in that list.
                        if (found != null) {
                            Map<TPDStorageArray, List<TPDBaseObject>> dstSystemMap = srcSystemMap.get(srcArray);

                            if (dstSystemMap == null) {
                                dstSystemMap = new HashMap<>();
                                srcSystemMap.put(srcArray, dstSystemMap);
                            }

                            for (ObjectWrapperV1 dstSystem : objectList.getSystemList()) {
                                TPDStorageArray dstArray = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, dstSystem.getWwn());

                                List<TPDBaseObject> objList = dstSystemMap.get(dstArray);

                                if (objList == null) {
                                    objList = new ArrayList<>();
                                    dstSystemMap.put(dstArray, objList);
                                }

                                ((List) objList).add(found);
                            }
                        }
                    }

                    // Second phase: one copy call per source-destination pair for the current
                    // type, with a progress message before the call and a success or failure
                    // report after it.
                    for (TPDStorageArray srcArray : srcSystemMap.keySet()) {
                        Map<TPDStorageArray, List<TPDBaseObject>> dstSystemMap = srcSystemMap.get(srcArray);

                        for (TPDStorageArray dstArray : dstSystemMap.keySet()) {
                            // Refreshes the task session before each pair, because a copy and its
                            // cache wait can take a long time.
                            keepTaskSessionAlive();

                            List<TPDBaseObject> baseObjectList = dstSystemMap.get(dstArray);
                            // Switches credentials in the thread to the destination array, since
                            // the copy writes there.
                            SessionCommunicator.setSessionCredsInThreadLocal(reqBaseURI, sessionToken, dstArray.getUID());

                            if (objectType.equals(TPDFederationConsistencyUtil.DOMAINS)) {
                                updateApplicationTaskMessage( ViewUtils.localizedString(
                                        "SyncFederation.copyDomains",
                                        "Copying domains from " + srcArray.getName() + " to " + dstArray.getName() + ": " + joinObjectNames(baseObjectList),
                                        srcArray.getName(), dstArray.getName(), joinObjectNames(baseObjectList) ));
                                try {
                                    // copyDomains returns the domains it actually copied. Only
                                    // those are waited for, reported, and queued for domain-set
                                    // membership.
                                    Collection<TPDBaseObject> copiedBaseObjectList = userManager.copyDomains(srcArray, dstArray, baseObjectList);
                                    // A cache wait that runs out throws a plain Exception, which
                                    // the catch below records like a failed copy.
                                    waitForObjectsToAppear(dstArray, copiedBaseObjectList, TPDDomain.class);
                                    updateApplicationTask( ViewUtils.localizedString(
                                            "SyncFederation.copiedDomains",
                                            "Domains copied from " + srcArray.getName() + " to " + dstArray.getName() + ": " + joinObjectNames(copiedBaseObjectList),
                                            srcArray.getName(), dstArray.getName(), joinObjectNames(copiedBaseObjectList) ));

                                    // Stores copied domains under the destination's UID so
                                    // addObjectsToObjectSets can later put each one into its
                                    // source's domain sets on that destination.
                                    Collection<TPDBaseObject> objects = copiedDomainsMap.get(dstArray.getUID());
                                    if (objects == null) {
                                        objects = new HashSet<>();
                                        copiedDomainsMap.put(dstArray.getUID(), objects);
                                    }
                                    objects.addAll(copiedBaseObjectList);
                                } catch (Exception e) {
                                    copyFailOccurred = true;
                                    updateApplicationTask( new BaseException( ViewUtils.localizedString(
                                            "SyncFederation.copyDomainsFailed",
                                            "Copy domains failed",
                                            srcArray.getName(), dstArray.getName(),
                                            e.getLocalizedMessage() )));
                                }
                            } else if (objectType.equals(TPDFederationConsistencyUtil.DOMAINSETS)) {
                                updateApplicationTaskMessage( ViewUtils.localizedString(
                                        "SyncFederation.copyDomainSets",
                                        "Copying domain sets from " + srcArray.getName() + " to " + dstArray.getName() + ": " + joinObjectNames(baseObjectList),
                                        srcArray.getName(), dstArray.getName(), joinObjectNames(baseObjectList) ));
                                try {
                                    // Copies the named domain sets from source to destination,
                                    // then waits for the returned sets to appear in the cache. If
                                    // the wait times out, the catch below reports it as a failed
                                    // copy.
                                    Collection<TPDBaseObject> copiedBaseObjectList = objectSetManager.copySets(srcArray, dstArray, baseObjectList, TPDObjectSetType.DOMAIN, true);
                                    waitForObjectSetsToAppear(dstArray, copiedBaseObjectList, TPDObjectSetType.DOMAIN);
                                    updateApplicationTask( ViewUtils.localizedString(
                                            "SyncFederation.copiedDomainSets",
                                            "Domain sets copied from " + srcArray.getName() + " to " + dstArray.getName() + ": " + joinObjectNames(copiedBaseObjectList),
                                            srcArray.getName(), dstArray.getName(), joinObjectNames(copiedBaseObjectList) ));
                                } catch (Exception e) {
                                    copyFailOccurred = true;
                                    updateApplicationTask( new BaseException( ViewUtils.localizedString(
                                            "SyncFederation.copyDomainSetsFailed",
                                            "Copy domain sets failed",
                                            srcArray.getName(), dstArray.getName(),
                                            e.getLocalizedMessage() )));
                                }
                            } else if (objectType.equals(TPDFederationConsistencyUtil.HOSTS)) {
                                updateApplicationTaskMessage( ViewUtils.localizedString(
                                        "SyncFederation.copyHosts",
                                        "Copying hosts from " + srcArray.getName() + " to " + dstArray.getName() + ": " + joinObjectNames(baseObjectList),
                                        srcArray.getName(), dstArray.getName(), joinObjectNames(baseObjectList) ));
                                try {
                                    List<String> errMsgs = new ArrayList<>();
                                    // The smart SAN port list is looked up by destination UID. It
                                    // is null when the request has no entry for that destination.
                                    // Problems with individual hosts are collected in errMsgs
                                    // instead of being thrown.
                                    Collection<TPDBaseObject> copiedBaseObjectList = hostManager.copyHosts(srcArray, dstArray, baseObjectList, syncFederationParam.getSystemSmartSanPortsMap().get(dstArray.getUID()), errMsgs);
                                    waitForObjectsToAppear(dstArray, copiedBaseObjectList, TPDHost.class);
                                    updateApplicationTask( ViewUtils.localizedString(
                                            "SyncFederation.copiedHosts",
                                            "Hosts copied from " + srcArray.getName() + " to " + dstArray.getName() + ": " + joinObjectNames(copiedBaseObjectList),
                                            srcArray.getName(), dstArray.getName(), joinObjectNames(copiedBaseObjectList) ));
                                    // Some hosts may have failed even though the call returned.
                                    // They are reported as a failure after the success message,
                                    // while the hosts that were copied are still queued for
                                    // host-set membership.
                                    if (!errMsgs.isEmpty()) {
                                        copyFailOccurred = true;
                                        updateApplicationTaskMessage( new BaseException(StringUtils.join(errMsgs, "  ")) );
                                    }

                                    // Stores copied hosts under the destination's UID for the
                                    // host-set membership pass that follows the main loop.
                                    Collection<TPDBaseObject> objects = copiedHostsMap.get(dstArray.getUID());
                                    if (objects == null) {
                                        objects = new HashSet<>();
                                        copiedHostsMap.put(dstArray.getUID(), objects);
                                    }
                                    objects.addAll(copiedBaseObjectList);
                                } catch (Exception e) {
                                    copyFailOccurred = true;
                                    updateApplicationTask( new BaseException( ViewUtils.localizedString(
                                            "SyncFederation.copyHostsFailed",
                                            "Copy hosts failed",
                                            srcArray.getName(), dstArray.getName(),
                                            e.getLocalizedMessage() )));
                                }
                            } else if (objectType.equals(TPDFederationConsistencyUtil.HOSTSETS)) {
                                updateApplicationTaskMessage( ViewUtils.localizedString(
                                        "SyncFederation.copyHostSets",
                                        "Copying host sets from " + srcArray.getName() + " to " + dstArray.getName() + ": " + joinObjectNames(baseObjectList),
                                        srcArray.getName(), dstArray.getName(), joinObjectNames(baseObjectList) ));
                                try {
                                    // copy host sets
                                    Collection<TPDBaseObject> copiedBaseObjectList = objectSetManager.syncHostSets(srcArray, dstArray, baseObjectList);
                                    waitForObjectSetsToAppear(dstArray, copiedBaseObjectList, TPDObjectSetType.HOST);
                                    updateApplicationTask( ViewUtils.localizedString(
                                            "SyncFederation.copiedHostSets",
                                            "Host sets copied from " + srcArray.getName() + " to " + dstArray.getName() + ": " + joinObjectNames(copiedBaseObjectList),
                                            srcArray.getName(), dstArray.getName(), joinObjectNames(copiedBaseObjectList) ));
                                } catch (Exception e) {
                                    copyFailOccurred = true;
                                    updateApplicationTask( new BaseException( ViewUtils.localizedString(
                                            "SyncFederation.copyHostSetsFailed",
                                            "Copy host sets failed",
                                            srcArray.getName(), dstArray.getName(),
                                            e.getLocalizedMessage() )));
                                }
                            } else if (objectType.equals(TPDFederationConsistencyUtil.USERS)) {
                                updateApplicationTaskMessage( ViewUtils.localizedString(
                                        "SyncFederation.copyUsers",
                                        "Copying users from " + srcArray.getName() + " to " + dstArray.getName() + ": " + joinObjectNames(baseObjectList),
                                        srcArray.getName(), dstArray.getName(), joinObjectNames(baseObjectList) ));
                                try {
                                    // copy users
                                    Collection<TPDBaseObject> copiedBaseObjectList = userManager.copyUsers(srcArray, dstArray, baseObjectList, true);
                                    updateApplicationTask( ViewUtils.localizedString(
                                            "SyncFederation.copiedUsers",
                                            "Users copied from " + srcArray.getName() + " to " + dstArray.getName() + ": " + joinObjectNames(copiedBaseObjectList),
                                            srcArray.getName(), dstArray.getName(), joinObjectNames(copiedBaseObjectList) ));
                                } catch (TPDException e) {
                                    copyFailOccurred = true;
                                    updateApplicationTask( new BaseException( ViewUtils.localizedString(
                                            "SyncFederation.copyUsersFailed",
                                            "Copy users failed",
                                            srcArray.getName(), dstArray.getName(),
                                            e.getLocalizedMessage() )));
                                }
                            }
                        }
                    }
                }
            }
        }

        // add all copied domains to domain-sets that they belong to.
        copyFailOccurred = addObjectsToObjectSets(copiedDomainsMap, ObjectSetType.DOMAIN) || copyFailOccurred;

        // add all copied hosts to host-sets that they belong to.
        copyFailOccurred = addObjectsToObjectSets(copiedHostsMap, ObjectSetType.HOST) || copyFailOccurred;

        // Reached only after every type and both membership passes have run. The individual
        // failures have already been reported into the task, and this throw marks the task as
        // failed as a whole.
        if (copyFailOccurred) {
            throw new BaseException( ViewUtils.localizedString("SyncFederation.copyFailed", "At least 1 copy Failed") );
        }
    }

    /**
     * Adds copied objects to their respective object-sets on destination storage arrays.
     *
     * @param copiedObjectsMap Key: Destination storage array id, Value: list of objects copied to destination system. (only host or domain allowed)
     * @param objectSetType Allowed object set type: host, domain.
     * @return true, if there is at least one object that couldn't be added to the object-set else false.
     */
    private boolean addObjectsToObjectSets(Map<String, Collection<TPDBaseObject>> copiedObjectsMap, ObjectSetType objectSetType) throws BaseException {
        // Returns false when nothing could be done. It becomes true only when a membership change
        // or its cache wait fails for a reason other than the object already being in the set.
        boolean copyFailOccurred = false;

        // Only HOST and DOMAIN set types are handled. Any other type, or a null map, returns false
        // without touching an array.
        if (copiedObjectsMap == null || !(objectSetType.equals(ObjectSetType.HOST) || objectSetType.equals(ObjectSetType.DOMAIN))) {
            return copyFailOccurred;
        }

        for (Map.Entry<String, Collection<TPDBaseObject>> entry : copiedObjectsMap.entrySet()) {
            String dstSystemUID = entry.getKey();
            // Each map key is a destination array UID and is resolved back to an accessible array
            // here.
            TPDStorageArray dstArray = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, dstSystemUID);
            Collection<TPDBaseObject> baseObjects = entry.getValue();

            if (TPDCollectionUtil.nullOrEmpty(baseObjects)) {
                continue;
            }

            for (TPDBaseObject baseObject : baseObjects) {
                List<String> setNames;
                String objName;
                Class objClass;

                // The objects must match the set type, TPDHost for HOST and TPDDomain for DOMAIN.
                // A cast failure here happens outside the try, so it leaves this method.
                if (objectSetType.equals(ObjectSetType.HOST)) {
                    TPDHost srcHost = (TPDHost) baseObject;
                    setNames = srcHost.getSetNames();
                    objName = srcHost.getName();
                    objClass = TPDHost.class;
                } else {
                    // The set names read here come from the object as copied from the source. They
                    // say which sets the object should belong to on the destination.
                    TPDDomain srcDomain = (TPDDomain) baseObject;
                    setNames = srcDomain.getSetNames();
                    objName = srcDomain.getName();
                    objClass = TPDDomain.class;

                    // skip the internal federation domain set.
                    if (!TPDCollectionUtil.nullOrEmpty(setNames) && setNames.contains(".sys_federation_domain_set")) {
                        // Drops the internal federation domain set from the list, so no membership
                        // change is tried for it.
                        setNames.remove(".sys_federation_domain_set");
                    }
                }

                // An object that belongs to no sets needs no membership work.
                if (TPDCollectionUtil.nullOrEmpty(setNames)) {
                    continue;
                }

                // Waits for the one copied object to appear in the destination's cache and returns
                // the destination's version. That version's set names show the membership the
                // destination already has.
                try {
                    // wait for object to sync up on destination.
                    IList<TPDBaseObject> dstObjs = waitForObjectsToAppear(dstArray, Collections.singletonList(baseObject), objClass);

                    if (TPDCollectionUtil.nullOrEmpty(dstObjs)) {
                        continue;
                    }

                    // Stays null if the cached destination object is null. A null value makes
                    // every matching set below count as needing the object added.
                    List<String> dstObjSetNames = null;
                    if (objectSetType.equals(ObjectSetType.HOST)) {
                        TPDHost dstHost = (TPDHost) dstObjs.getFirst();
                        if (dstHost != null) {
                            dstObjSetNames = dstHost.getSetNames();
                        }
                    } else {
                        TPDDomain dstDomain = (TPDDomain) dstObjs.getFirst();
                        if (dstDomain != null) {
                            dstObjSetNames = dstDomain.getSetNames();
                        }
                    }

                    for (String setName : setNames) {
                        // Looks up each source set by name on the destination. A set that does not
                        // exist there is skipped, not created.
                        TPDObjectSet objSet = objectSetManager.getObjectSet(dstArray, setName, ObjectSetType.getSetType(objectSetType));

                        if (objSet == null) {
                            continue;
                        }

                        // Skip the set only when both the object's set names and the set's members already show the membership.
                        if ((TPDCollectionUtil.nullOrEmpty(dstObjSetNames) || !dstObjSetNames.contains(setName) || TPDCollectionUtil.nullOrEmpty(objSet.getMembers()) || !objSet.getMembers().contains(objName))) {
                            ObjectSetUpdateWrapperV1 updateSetWrapper;
                            if (objectSetType.equals(ObjectSetType.HOST)) {
                                updateApplicationTask( ViewUtils.localizedString(
                                        "SyncFederation.setHostSet" ,
                                        "Adding host " + objName + " to host set " + setName,
                                        objName, setName ));
                                // A host-set update carries the destination set's domain, while a
                                // domain-set update passes no domain. In both cases the object is
                                // added by name as the only member in the change.
                                updateSetWrapper = new ObjectSetUpdateWrapperV1(setName, objSet.getDomain(), objectSetType.toString(),
                                        Collections.singletonList(objName), "", null, new ArrayList<>());
                            } else {
                                updateApplicationTask( ViewUtils.localizedString(
                                        "SyncFederation.setDomainSet" ,
                                        "Adding domain " + objName + " to domain set " + setName,
                                        objName, setName ));
                                updateSetWrapper = new ObjectSetUpdateWrapperV1(setName, null, objectSetType.toString(),
                                        Collections.singletonList(objName), "", null, new ArrayList<String>());
                            }
                            // The change is applied to the destination set. The code then blocks
                            // until the cache shows the new member, so later steps see a
                            // consistent set.
                            objectSetManager.modifyObjectSet(objSet, updateSetWrapper.getModifyObject(dstArray));

                            // wait for set update in cache.
                            waitForObjectSetToUpdate(objSet, objName);
                        }
                    }
                } catch (Exception e) {
                    // An error saying the object is already part of the set counts as success. The
                    // continue moves on to the next object, so the object's remaining set names
                    // are not tried.
                    if (!StringUtils.isEmpty(e.getMessage()) && e.getMessage().contains(" is already a part of ")) {
                        continue;
                    }

                    // Any other failure is reported once per object, naming all of its set names
                    // and the error text.
                    copyFailOccurred = true;
                    if (objectSetType.equals(ObjectSetType.HOST)) {
                        updateApplicationTask( new BaseException( ViewUtils.localizedString(
                                "SyncFederation.setHostSetFailed",
                                "Set host set failed",
                                objName, TPDCollectionUtil.toString(setNames), e.getLocalizedMessage() )));
                    } else {
                        updateApplicationTask( new BaseException( ViewUtils.localizedString(
                                "SyncFederation.setDomainSetFailed",
                                "Set domain set failed",
                                objName, TPDCollectionUtil.toString(setNames), e.getLocalizedMessage() )));
                    }
                }
            }
        }

        return copyFailOccurred;
    }

    /**
     * Wait for given object sets to sync up on destination storage array.
     */
    private List<TPDBaseObject> waitForObjectSetsToAppear(TPDStorageArray storageArray, Collection<TPDBaseObject> objects, TPDObjectSetType type) throws Exception {
        // An empty or null input returns a new empty list at once, with no waiting or polling.
        if (TPDCollectionUtil.nullOrEmpty(objects)) {
            // nothing to wait for.
            return new ArrayList<>();
        }

        List<String> objectNames = objects.stream().map(o -> o.getName()).collect(Collectors.toList());
        String objectList = TPDStringUtil.getCSVString(objectNames);
        logger.infof("Waiting for object sets %s to appear in cache for task \"%s\" on %s", objectList, taskName, storageArray.getName());

        // Waits in at most two rounds, each up to getMaxCacheWait. If the sets are still missing
        // after the first round, one forced OBJECT_SET poll of the array is run. If they are still
        // missing after the second round, it throws.
        boolean syncPollCalled = false;
        while (true) {
            // The deadline is set again at the start of each round, so the second round after the
            // forced poll gets a full wait of its own.
            Long timeout = System.currentTimeMillis() + getMaxCacheWait();
            while (System.currentTimeMillis() < timeout) {
                List<TPDBaseObject> cachedObjects = new ArrayList<>();

                for (TPDBaseObject object : objects) {
                    // Sets are looked up by name in the array's cache. The first set that is
                    // missing or still a shadow object ends the scan early, leaving the found list
                    // shorter than the input.
                    TPDBaseObject cachedObject = TPDDataStore.getInstance().getObjectSetByName(type, storageArray.getArrayUID(), object.getName());

                    if (cachedObject == null || cachedObject.isShadowObject()) {
                        // object not found in cache
                        break;
                    }

                    cachedObjects.add(cachedObject);
                }

                // For example, with 3 sets where the second is missing, the list holds 1 entry and
                // 1 < 3, so the loop sleeps and checks again. Success returns the cached sets, not
                // the inputs.
                if (cachedObjects.size() >= objects.size()) {
                    logger.infof("Object sets %s appeared in cache for task \"%s\" on %s", objectList, taskName, storageArray.getName());
                    return cachedObjects;
                }

                // maintain session while we wait.
                keepTaskSessionAlive();

                try {
                    // An interrupt only ends the sleep early, and polling carries on until the
                    // deadline.
                    Thread.sleep(CACHE_WAIT_SLEEP);
                } catch (InterruptedException e) { }
            }

            if (syncPollCalled) {
                logger.infof("Object sets %s do not appear in cache for task \"%s\" on %s even after force polling.", objectList, taskName, storageArray.getName());
                throw new Exception( ViewUtils.localizedString(
                        "SyncFederation.objectsNotInCache",
                        "Unexpected error: Objects %1 not found in cache.",
                        objectList ));
            } else {
                // maybe we need to sync poll.
                TPDPollExecutorUtil.executePoll(storageArray.getArrayUID(), TPDEventComponentType.OBJECT_SET, 0);
                syncPollCalled = true;
            }
        }
    }

    /**
     * Wait for given objects to sync up on destination storage array.
     */
    private IList<TPDBaseObject> waitForObjectsToAppear(TPDStorageArray storageArray, Collection<TPDBaseObject> objects, Class objectClass) throws Exception {
        // An empty or null input returns the shared empty list without waiting.
        if (TPDCollectionUtil.nullOrEmpty(objects)) {
            // nothing to wait for.
            return IList.EMPTY;
        }

        List<String> objectNames = objects.stream().map(o -> o.getName()).collect(Collectors.toList());
        String objectList = TPDStringUtil.getCSVString(objectNames);
        logger.infof("Waiting for objects %s to appear in cache for task \"%s\" on %s", objectList, taskName, storageArray.getName());

        boolean syncPollCalled = false;
        while (true) {
            Long timeout = System.currentTimeMillis() + getMaxCacheWait();
            while (System.currentTimeMillis() < timeout) {
                // Fetches all names in one datastore query. Success needs at least as many results
                // as requested names, and none of the results may be a shadow object.
                IList<TPDBaseObject> cachedObjects = TPDDataStore.getInstance().getByNames(objectClass, storageArray.getArrayUID(), objectNames);
                boolean allCompleted = cachedObjects.size() >= objectNames.size();

                if (allCompleted) {
                    // all objects are found in cache.
                    // Are they all complete and not shadow objects?
                    Optional<TPDBaseObject> shadowObjectContainer = cachedObjects.stream().filter( o -> o.isShadowObject() ).findFirst();
                    if (shadowObjectContainer.isPresent()) {
                        allCompleted = false;
                    }
                }

                if (allCompleted) {
                    logger.infof("Objects %s appeared in cache for task \"%s\" on %s", objectList, taskName, storageArray.getName());
                    return cachedObjects;
                }

                // maintain session while we wait.
                keepTaskSessionAlive();

                try {
                    Thread.sleep(CACHE_WAIT_SLEEP);
                } catch (InterruptedException e) { }
            }

            // A second timed-out round ends the loop, and the method throws below.
            if (syncPollCalled) {
                break;
            } else {
                // maybe we need to sync poll.
                TPDEventComponentType type;

                // Chooses the poll component from the object class. Only domains, hosts and array
                // users can be polled. Any other class ends the loop after the first round without
                // polling, and the method then throws.
                if (objectClass.equals(TPDDomain.class)) {
                    type = TPDEventComponentType.DOMAIN;
                } else if (objectClass.equals(TPDHost.class)) {
                    type = TPDEventComponentType.HOST;
                } else if (objectClass.equals(TPDArrayUser.class)) {
                    type = TPDEventComponentType.USER;
                } else {
                    // object type not supported.
                    break;
                }

                // The forced poll gives the cache a chance to pick up the copied objects before
                // one more full wait.
                TPDPollExecutorUtil.executePoll(storageArray.getArrayUID(), type, 0);
                syncPollCalled = true;
            }
        }

        logger.infof("Objects %s do not appear in cache for task \"%s\" on %s even after forced polling.", objectList, taskName, storageArray.getName());
        throw new Exception( ViewUtils.localizedString(
                "SyncFederation.objectsNotInCache",
                "Unexpected error: Objects %1 not found in cache.",
                objectList ));
    }

    /**
     * Wait for given object set to update in cache.
     */
    private boolean waitForObjectSetToUpdate(TPDObjectSet objSet, String memberName) throws Exception {
        // Returns true as soon as the cached set lists the member. It never returns false, because
        // if the member still does not appear after the forced poll, it throws.
        logger.infof("Waiting for object set %s to add member %s in cache for task \"%s\" on %s", objSet.getName(), memberName, taskName, objSet.getArrayName());

        boolean syncPollCalled = false;
        while (true) {
            Long timeout = System.currentTimeMillis() + getMaxCacheWait();
            while (System.currentTimeMillis() < timeout) {
                // Reads the set again from the datastore by UID each time, because the objSet
                // passed in is the snapshot taken before the change.
                TPDObjectSet cachedObjectSet = (TPDObjectSet) TPDDataStore.getInstance().get(objSet.getUID());

                if (cachedObjectSet != null && !TPDCollectionUtil.nullOrEmpty(cachedObjectSet.getMembers()) && cachedObjectSet.getMembers().contains(memberName)) {
                    logger.infof("Object set %s updated in cache for task \"%s\" on %s", objSet.getName(), taskName, objSet.getArrayName());
                    return true;
                }

                // maintain session while we wait.
                keepTaskSessionAlive();

                try {
                    Thread.sleep(CACHE_WAIT_SLEEP);
                } catch (InterruptedException e) { }
            }

            if (syncPollCalled) {
                logger.infof("Timeout waiting for object set %s to add %s in cache for task \"%s\" on %s", objSet.getName(), memberName, taskName, objSet.getArrayName());
                throw new Exception( ViewUtils.localizedString(
                        "SyncFederation.objectSetNotUpdatedInCache",
                        "Unexpected error: Object %1 not added to object set %2 in cache.",
                        memberName, objSet.getName() ));
            } else {
                // maybe we need to sync poll.
                TPDPollExecutorUtil.executePoll(objSet.getArrayUID(), TPDEventComponentType.OBJECT_SET, 0);
                syncPollCalled = true;
            }
        }
    }

    /**
     * Joins the object names with commas and no spaces for task messages. For example, hosts h1
     * and h2 give "h1,h2".
     */
    private String joinObjectNames(Collection<TPDBaseObject> baseObjects) {
        return baseObjects.stream().map(o -> o.getName()).collect(Collectors.joining(","));
    }
}
