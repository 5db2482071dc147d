package com.hp.tpd.security.uiview.v1.model.user;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Holds one UserDeleteInfoV1 per user under "users". The deletable UIDs are a separate list.
 */
public interface UserMultipleDeleteInfoV1 extends BaseGet {

    /**
    * Get the list of UserDeleteInfo objects, one for each of the users
    */
    @JsonProperty("users")
    List<UserDeleteInfoV1> getUserDeleteInfo();
    
    /**
     * This function will return a list of deletable user UIDs.
     */
    List<String> getDeletableUserUIDs();

}
