package com.hp.tpd.security.web.v1.wrappers.fileservice;

import com.hp.tpd.security.web.v1.model.fileservice.FsGroupCreateV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDCreateFsGroup;

/**
 * Wrapper for FsGroupCreateV1 - delegates methods to TPDCreateFsGroup
 */
public class FsGroupCreateWrapperV1 extends BaseSetWrapper implements FsGroupCreateV1 {

	/**
	 * The TPDCreateFsGroup is created here so every setter below can cast apiObject and write into
	 * it without a null check.
	 */
	public FsGroupCreateWrapperV1() {
		apiObject = new TPDCreateFsGroup();
	}
	
	/**
	 * Get the creating object so individual values can be set
	 * @return TPDCreateFsGroup objet
	 */
	public TPDCreateFsGroup getCreateObject() {
		// Returns the same instance the setters write to, so values set here and through the
		// setters end up on one object.
		return (TPDCreateFsGroup)apiObject;
	}
	
	/**
	 * @see com.hp.tpd.security.web.v1.model.fileservice.FsGroupCreateV1#setFsGroupName(java.lang.String)
	 */
	@Override
	public void setFsGroupName(String groupName) {
		((TPDCreateFsGroup)apiObject).setName(groupName);
	}

	/**
	 * @see com.hp.tpd.security.web.v1.model.fileservice.FsGroupCreateV1#setFsGroupId(Long)
	 */
	@Override
	public void setFsGroupId(Long groupId) {
		((TPDCreateFsGroup)apiObject).setGroupID(groupId);
	}

	/**
	 * @see com.hp.tpd.security.web.v1.model.fileservice.FsGroupCreateV1#setFsGroupRelativeId(java.lang.String)
	 */
	@Override
	public void setFsGroupRelativeId(String relativeId) {
		((TPDCreateFsGroup)apiObject).setRelativeID(relativeId);
	}
	
}
