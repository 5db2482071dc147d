/*
 * Collects the fields of a new file service user into a TPDCreateFsUser that the constructor
 * creates: name, password, numeric ID, relative ID, default group and other groups. Each setter
 * casts the inherited apiObject and forwards one value. getCreateObject returns that same request
 * object, so values can also be set on it directly.
 */
package com.hp.tpd.security.web.v1.wrappers.fileservice;

import com.hp.tpd.security.web.v1.model.fileservice.FsUserCreateV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDCreateFsUser;

import java.util.List;

/**
 * Wrapper for FsUserCreateV1 - delegates methods to TPDCreateFsUser
 */
public class FsUserCreateWrapperV1 extends BaseSetWrapper implements FsUserCreateV1 {

	public FsUserCreateWrapperV1() {
		// The setters and getCreateObject all depend on this request being created here, because
		// their casts assume apiObject stays a TPDCreateFsUser.
		apiObject = new TPDCreateFsUser();	
	}
	
	/**
	 * Get the creating object so individual values can be set
	 * @return TPDCreateFsUser objet
	 */
	public TPDCreateFsUser getCreateObject() {
		// Returns the live request rather than a copy, so changes made through it and through the
		// setters land on the same object.
		return (TPDCreateFsUser)apiObject;
	}

	/**
	 * @see com.hp.tpd.security.web.v1.model.fileservice.FsUserCreateV1#setFsUserName(java.lang.String)
	 */
	@Override
	public void setFsUserName(String userName) {
		((TPDCreateFsUser)apiObject).setName(userName);
	}

	/**
	 * @see com.hp.tpd.security.web.v1.model.fileservice.FsUserCreateV1#setPassword(java.lang.String)
	 */
	@Override
	public void setPassword(String password) {
		((TPDCreateFsUser)apiObject).setPassword(password);
	}

	/**
	 * @see com.hp.tpd.security.web.v1.model.fileservice.FsUserCreateV1#setFsUserId(Long)
	 */
	@Override
	public void setFsUserId(Long userId) {
		((TPDCreateFsUser)apiObject).setUserID(userId);
	}

	/**
	 * @see com.hp.tpd.security.web.v1.model.fileservice.FsUserCreateV1#setFsUserRelativeId(java.lang.String)
	 */
	@Override
	public void setFsUserRelativeId(String relativeId) {
		((TPDCreateFsUser)apiObject).setRelativeID(relativeId);
	}

	/**
	 * @see com.hp.tpd.security.web.v1.model.fileservice.FsUserCreateV1#setDefaultGroup(java.lang.String)
	 */
	@Override
	public void setDefaultGroup(String defaultGroup) {
		((TPDCreateFsUser)apiObject).setDefaultGroup(defaultGroup);
	}
	
	/**
	 * @see com.hp.tpd.security.web.v1.model.fileservice.FsUserCreateV1#setOtherGroups(java.util.List)
	 */
	@Override
	public void setOtherGroups(List<String> groups){
		((TPDCreateFsUser)apiObject).setOtherGroups(groups);
	}
}
