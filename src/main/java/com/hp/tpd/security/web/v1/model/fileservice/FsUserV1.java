/*
 * Read-only Jackson view of a file-service user whose keys pair with FsUserCreateV1: getName is
 * written as userName, next to user ID, relative ID, default group and the groups list.
 */
package com.hp.tpd.security.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FsUser DB Model for the TPD database.
 */
public interface FsUserV1 extends DeviceGet {


    @Override
    @JsonProperty("userName")
    String getName();

    @JsonProperty("userId")
    long getFsUserID();

    @JsonProperty("relativeId")
    String getFsRelativeID();

    @JsonProperty("defaultGroup")
    String getDefaultGroup();

    /**
     * Written under groups, the same key FsUserCreateV1 reads into setOtherGroups.
     */
    @JsonProperty("groups")
    List<String> getOtherGroups();
}
