/*
 * Presents a file service group as a read-only FsGroupV1 view. Each getter casts the inherited
 * apiObject to TPDFsGroup and returns one field. The {UID} template ties each instance's resource
 * path to its UID.
 */
package com.hp.tpd.security.web.v1.wrappers.fileservice;

import com.hp.tpd.security.web.v1.model.fileservice.FsGroupV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDFsGroup;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * Wrapper for FsGroupV1 objects - delegates methods to TPDFsGroup
 */
@URITemplate("{UID}")
public class FsGroupWrapperV1 extends DeviceGetWrapper implements FsGroupV1 {

	public FsGroupWrapperV1() {
	}
	
	/**
	 * The getters cast apiObject to TPDFsGroup, so the object given here must be the group they
	 * read.
	 */
	public FsGroupWrapperV1(TPDFsGroup object) {
		super(object);
	}
	
	/**
	 * @see com.hp.tpd.security.web.v1.model.fileservice.FsGroupV1#getFsGroupID()
	 */
	@Override
	public long getFsGroupID() {
		return ((TPDFsGroup)apiObject).getGroupID();
	}

	/**
	 * @see com.hp.tpd.security.web.v1.model.fileservice.FsGroupV1#getFsRelativeID()
	 */
	@Override
	public String getFsRelativeID() {
		return ((TPDFsGroup)apiObject).getRelativeID();
	}

}
