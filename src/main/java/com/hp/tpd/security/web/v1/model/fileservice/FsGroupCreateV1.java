/*
 * Setter contract Jackson uses to bind a file-service group creation request, adding a group name,
 * numeric group ID and relative ID to the BaseSet members.
 */
package com.hp.tpd.security.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseSet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FsGroup DB Model for the TPD database.
 */

public interface FsGroupCreateV1 extends BaseSet {

    @JsonProperty("groupName")
    void setFsGroupName(String fsGroupName);

    /**
     * The boxed Long can take a JSON null for groupId, unlike the primitive long that FsGroupV1
     * returns.
     */
    @JsonProperty("groupId")
    void setFsGroupId(Long fsGroupId);

    @JsonProperty("relativeId")
    void setFsGroupRelativeId(String fsGroupRelativeId);

}
