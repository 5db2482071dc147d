/*
 * Presents a file service user as a read-only FsUserV1 view. Each getter casts the inherited
 * apiObject to TPDFsUser and returns one field: the numeric ID, relative ID, default group or list
 * of other groups. The {UID} template ties each instance's resource path to its UID.
 */
package com.hp.tpd.security.web.v1.wrappers.fileservice;

import com.hp.tpd.security.web.v1.model.fileservice.FsUserV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDFsUser;

import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * Wrapper for FsUserV1 objects - delegates methods to TPDFsUser
 */
@URITemplate("{UID}")
public class FsUserWrapperV1 extends DeviceGetWrapper implements FsUserV1 {
	
	public FsUserWrapperV1() {
	}
	
	/**
	 * The getters cast apiObject to TPDFsUser, so the object given here must be the user they
	 * read.
	 */
	public FsUserWrapperV1(TPDFsUser object) {
		super(object);
	}

	/**
	 * @see com.hp.tpd.security.web.v1.model.fileservice.FsUserV1#getFsUserID()
	 */
	@Override
	public long getFsUserID() {
		return ((TPDFsUser)apiObject).getUserID();
	}

	/**
	 * @see com.hp.tpd.security.web.v1.model.fileservice.FsUserV1#getFsRelativeID()
	 */
	@Override
	public String getFsRelativeID() {
		return ((TPDFsUser)apiObject).getRelativeID();
	}

	/**
	 * @see com.hp.tpd.security.web.v1.model.fileservice.FsUserV1#getDefaultGroup()
	 */
	@Override
	public String getDefaultGroup() {
		return ((TPDFsUser)apiObject).getDefaultGroup();
	}

	/**
	 * @see com.hp.tpd.security.web.v1.model.fileservice.FsUserV1#getOtherGroups()
	 */
	@Override
	public List<String> getOtherGroups() {
		// The list is returned as the user object provides it, with no copy made in this wrapper.
		return ((TPDFsUser)apiObject).getOtherGroups();
	}
	
}
