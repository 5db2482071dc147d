package com.hp.tpd.security.web.v1.wrappers.ldap;

import com.hp.tpd.security.web.v1.model.ldap.LdapAuthorizationV1;

/**
 * Wrapper for LdapAuthorizationV1
 */
public class LdapAuthorizationWrapperV1 implements LdapAuthorizationV1{

    /**
     * A null or empty authorizationGroup or groupDN is rejected with a 400 when the edit is
     * applied.
     */
    private String authorizationGroup = null;
    private String groupDN = null;
    /**
     * Defaults to true, so an entry that never sets isAdded counts as an addition. Only an
     * explicit setIsAdded(null) produces the "'isAdded' not specified" error.
     */
    private Boolean isAdded = true;
    
    public LdapAuthorizationWrapperV1(){
    }

    /**
     * @return the authorizationGroup
     */
    public String getAuthorizationGroup() {
        return authorizationGroup;
    }

    /**
     * @param authorizationGroup the authorizationGroup to set
     */
    @Override
    public void setAuthorizationGroup(String authorizationGroup) {
        this.authorizationGroup = authorizationGroup;
    }


    /**
     * @return the groupDN
     */
    public String getGroupDN() {
        return groupDN;
    }

    /**
     * @param groupDN the groupDN to set
     */
    @Override
    public void setGroupDN(String groupDN) {
        this.groupDN = groupDN;
    }


    /**
     * @return the isAdded
     */
    public Boolean getIsAdded() {
        return isAdded;
    }

    /**
     * @param isAdded the isAdded to set
     */
    @Override
    public void setIsAdded(Boolean isAdded) {
        this.isAdded = isAdded;
    }
}
