/*
 * Turns a request's list of authorization edits into new DN lists on an LDAP config update; each
 * edit names an authorization map parameter, a group DN, and whether to add or remove it. The list
 * arrives through setLdapAuthorizations. updateLdapAuthorizations first validates every entry and
 * collects the DNs to add and remove per parameter, then merges them with the DNs the update
 * already holds. getTPDLdapParamByName maps a request's group name onto one of
 * TPDLdapParam.getMapParams().
 */
package com.hp.tpd.security.web.v1.wrappers.ldap;

import com.hp.tpd.security.web.v1.model.ldap.LdapAuthorizationEditV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.ldap.TPDLdapParam;
import com.tpd.inform.data.ldap.op.TPDUpdateLdapConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Wrapper for LdapAuthorizationEditV1
 */
public class LdapAuthorizationEditWrapperV1 implements LdapAuthorizationEditV1{

    /**
     * Stays null until the setter is called; updateLdapAuthorizations does nothing while it is
     * null.
     */
    private List<LdapAuthorizationWrapperV1> ldapAuthorizations = null;

    /**
     * @see com.hp.tpd.security.web.v1.model.ldap.LdapAuthorizationEditV1#setLdapAuthorizations(java.util.List)
     */
    @Override
    public void setLdapAuthorizations(List<LdapAuthorizationWrapperV1> ldapAuthorizations) {
        // Keeps the caller's list itself, and updateLdapAuthorizations later sorts this same list
        // in place.
        this.ldapAuthorizations = ldapAuthorizations;
    }

    /**
     *
     * @see com.hp.tpd.security.web.v1.model.ldap.LdapAuthorizationEditV1#getLdapAuthorizations()
     */
    @Override
    public List<LdapAuthorizationWrapperV1> getLdapAuthorizations() {
        return ldapAuthorizations;
    }
    
    /**
     * Finds the authorization map parameter whose API name matches the given name.
     * @return the matching parameter, or null if none matches
     */
    private TPDLdapParam getTPDLdapParamByName(String paramName) {
    	for(TPDLdapParam param : TPDLdapParam.getMapParams()) {
    		// Matching uses equals on the API name, so a name that differs only in letter case
    		// finds no parameter and yields null.
    		if(paramName.equals(param.getApiName())){
    			return param;
    		}
    	}
    	return null;
    }    

    /**
     * Applies the requested group DN additions and removals to the authorization
     * parameters of the given LDAP config update.
     */
    public void updateLdapAuthorizations(TPDUpdateLdapConfig tpdUpdateLdapConfig) throws BaseException {
    	
    	if(tpdUpdateLdapConfig == null || ldapAuthorizations == null){
    		return;
    	}

    	//Sorting requests by authorization group name.
		Collections.sort(ldapAuthorizations, new Comparator<LdapAuthorizationWrapperV1>() {
		    @Override
		    public int compare(LdapAuthorizationWrapperV1 o1, LdapAuthorizationWrapperV1 o2) {
		        // Null entries and null group names sort first, and the rest sort by group name
		        // ignoring case; entries with a null group are rejected in the loop below anyway.
		        String group1 = o1 == null ? null : o1.getAuthorizationGroup();
		        String group2 = o2 == null ? null : o2.getAuthorizationGroup();
		        if (group1 == null || group2 == null) {
		            return group1 == null ? (group2 == null ? 0 : -1) : 1;
		        }
		        return group1.compareToIgnoreCase(group2);
		    }
		});    	

		// These hold the DNs to add and to remove, keyed by authorization group name. A DN listed
		// twice for a group is kept twice here, but it collapses once it is merged into a set.
		Map<String, List<String>> authAddedMap = new HashMap<String, List<String>>();
		Map<String, List<String>> authRemovedMap = new HashMap<String, List<String>>();
				
    	// Holds the distinct group names in the order first met, which after the sort is
    	// case-insensitive name order; the second loop walks this list.
    	List<String> authorizations = new ArrayList<String>();
		
        // This loop only validates and collects, and the next loop is the only one that changes
        // the update. So a bad entry anywhere throws a 400 before any parameter is changed.
        for (LdapAuthorizationWrapperV1 ldapAuth : ldapAuthorizations) {
        	if (ldapAuth == null) {
        		continue;
        	}
        	
        	String authGroup = ldapAuth.getAuthorizationGroup();
            if (authGroup ==null || authGroup.isEmpty()){

            	throw new BaseException("'authorizationGroup' not specified",
            			400).setExtendedErrorMessage("Ldaps.0002",
                            new String[] {"authorizationGroup"});
            }
            
            String groupDN = ldapAuth.getGroupDN();
            if (groupDN ==null || groupDN.isEmpty()){

            	throw new BaseException("'groupDN' not specified",
            			400).setExtendedErrorMessage("Ldaps.0002",
                            new String[] {"groupDN"});
            }
            
            Boolean isAdded = ldapAuth.getIsAdded();
            if(isAdded == null){
            	throw new BaseException("'isAdded' not specified",
            			400).setExtendedErrorMessage("Ldaps.0002",
                            new String[] {"isAdded"});
            }

            // A group name that is not a map parameter is rejected here, which is why the second
            // loop can use the looked-up parameter without a null check.
            TPDLdapParam ldapParam = getTPDLdapParamByName(authGroup);
            if(ldapParam == null){
            	throw new BaseException("Invalid value '" + authGroup + "' for parameter 'authorizationGroup'",
            			400).setExtendedErrorMessage("Ldaps.0004",
                            new String[] {authGroup, "authorizationGroup"});
            }
            
            if(!authorizations.contains(authGroup)){
            	authorizations.add(authGroup);
            }
            
            if(isAdded){
            	if(!authAddedMap.containsKey(authGroup)){
            		List<String> groupsDnList = new ArrayList<String>();
            		groupsDnList.add(groupDN);
            		authAddedMap.put(authGroup, groupsDnList);
            	} else {
            		List<String> groupsDnList = authAddedMap.get(authGroup);
            		groupsDnList.add(groupDN);
            		authAddedMap.replace(authGroup, groupsDnList);
            	}
            } else {
            	if(!authRemovedMap.containsKey(authGroup)){
            		List<String> groupsDnList = new ArrayList<String>();
            		groupsDnList.add(groupDN);
            		authRemovedMap.put(authGroup, groupsDnList);
            	} else {
            		List<String> groupsDnList = authRemovedMap.get(authGroup);
            		groupsDnList.add(groupDN);
            		authRemovedMap.replace(authGroup, groupsDnList);
            	}            	
            }
            
        }

        for(String authorization : authorizations) {
        	
        	TPDLdapParam ldapParam = getTPDLdapParamByName(authorization);
        	
        	// Starts from the DNs the update already carries for this parameter, or from an empty
        	// list if it has none.
        	List<String> groupDNs = tpdUpdateLdapConfig.getParams().get(ldapParam.getApiName());
        	
        	if(groupDNs == null){
        		groupDNs = new ArrayList<String>();
        	}
        	
        	// The set drops duplicate DNs but also loses their order, so the list written back may
        	// be ordered differently from the one read.
        	Set<String> groupDNsSet = new HashSet<String>(groupDNs);
        	
        	List<String> groupsDnAddList = authAddedMap.get(authorization);
        	
        	if(groupsDnAddList != null){
        		groupDNsSet.addAll(groupsDnAddList);
        	}
                	
        	List<String> groupsDnRemoveList = authRemovedMap.get(authorization);
        	
        	if(groupsDnRemoveList != null){
        		// Removals are applied after additions, so a DN that is both added and removed for
        		// the same group in one request ends up absent. Example: current [A, B], add [C],
        		// remove [A, C] gives [B].
        		groupDNsSet.removeAll(groupsDnRemoveList);
        	}

        	List<String> groupDNsList = new ArrayList<String>(groupDNsSet);
        	
       		// Every group named in the request gets its parameter replaced with the merged list,
       		// even when the result equals the current one.
       		tpdUpdateLdapConfig.updateParam(ldapParam, groupDNsList);
        }
        
    }
	

}
