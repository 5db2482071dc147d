/*
 * Setter contract Jackson uses to bind a file-service user creation request: user name, password,
 * numeric and relative IDs, a default group and further groups, on top of the BaseSet members.
 */
package com.hp.tpd.security.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FsUser DB Model for the TPD database.
 */
public interface FsUserCreateV1 extends BaseSet {

  @JsonProperty("userName")
  void setFsUserName(String fsUserName);

  @JsonProperty("password")
  void setPassword(String password);

  /**
   * Boxed Long, so a JSON null for userId reaches the setter as null.
   */
  @JsonProperty("userId")
  void setFsUserId(Long fsUserId);

  @JsonProperty("relativeId")
  void setFsUserRelativeId(String fsUserRelativeId);

  @JsonProperty("defaultGroup")
  void setDefaultGroup(String defaultGroup);

  /**
   * The JSON key is groups while the setter speaks of other groups, so the list is read from
   * groups.
   */
  @JsonProperty("groups")
  void setOtherGroups(List<String> groups);
}
