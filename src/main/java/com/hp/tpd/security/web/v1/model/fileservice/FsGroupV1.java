/*
 * Read-only Jackson view of a file-service group; it extends DeviceGet and writes the inherited
 * getName result under the groupName key.
 */
package com.hp.tpd.security.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FsGroup model for the TPD database.
 */
public interface FsGroupV1 extends DeviceGet {

    @Override
    @JsonProperty("groupName")
    String getName();

    /**
     * Primitive long, so the groupId value cannot be null.
     */
    @JsonProperty("groupId")
    long getFsGroupID();

    @JsonProperty("relativeId")
    String getFsRelativeID();
}
