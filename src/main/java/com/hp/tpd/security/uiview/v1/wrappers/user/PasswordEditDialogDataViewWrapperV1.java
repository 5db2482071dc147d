package com.hp.tpd.security.uiview.v1.wrappers.user;

import com.hp.tpd.security.uiview.v1.model.user.PasswordEditDialogDataViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

/**
 * Dialog data for changing one user's password on one system. The length limits are 0 and the
 * current-password flag is false until their setters are called.
 */
public class PasswordEditDialogDataViewWrapperV1 extends DeviceGetClient implements
		PasswordEditDialogDataViewV1 {

	private String userName = null;

	private String userUID = null;

	/**
	 * Primitive field, so the Boolean getter never returns null.
	 */
	boolean isCurrentPasswordRequired = false;

	private long minPasswordLen;

	private long maxPasswordLen;

	/**
	 * Instantiates a new password edit dialog data view wrapper V1
	 * 
	 * @param systemName     the system Name
	 * @param systemWWN      the system WWN
	 * @param userName       the user name
	 * @param userUID        the user UID
	 */
	public PasswordEditDialogDataViewWrapperV1(String systemName, String systemWWN, String userName, String userUID) {
		super.setSystemName(systemName);
		super.setSystemWWN(systemWWN);
		this.userName = userName;
		this.userUID = userUID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.tpd.security.uiview.v1.model.user.PasswordEditDialogDataViewV1#
	 * getUserName()
	 */
	@Override
	public String getUserName() {
		return userName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.tpd.security.uiview.v1.model.user.PasswordEditDialogDataViewV1#
	 * getUserUID()
	 */
	@Override
	public String getUserUID() {
		return userUID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.tpd.security.uiview.v1.model.user.
	 * PasswordEditDialogDataViewV1#isCurrentPasswordRequired()
	 */
	@Override
	public Boolean isCurrentPasswordRequired() {
		return this.isCurrentPasswordRequired;
	}

	/**
	 * Gets the minimum password length allowed on this system.
	 * 
	 * @return the minimum password length.
	 */
	@Override
	public Long getMinPasswordLen() {
		// The long field is autoboxed, so this never returns null. An unset limit reads as 0.
		return this.minPasswordLen;
	}

	/**
	 * Set the minimum password length.
	 * 
	 * @param minPasswordLen
	 */
	public void setMinPasswordLen(long minPasswordLen) {
		this.minPasswordLen = minPasswordLen;
	}

	/**
	 * Gets the maximum password length allowed on this system.
	 * 
	 * @return the maximum password length.
	 */
	@Override
	public Long getMaxPasswordLen() {
		// Same as the minimum: never null, and 0 when unset.
		return this.maxPasswordLen;
	}

	/**
	 * Set the maximum password length.
	 * 
	 * @param maxPasswordLen
	 */
	public void setMaxPasswordLen(long maxPasswordLen) {
		this.maxPasswordLen = maxPasswordLen;
	}

	/**
	 * @param isCurrentPasswordRequired
	 *            the isCurrentPasswordRequired to set
	 */
	public void setIsCurrentPasswordRequired(Boolean isCurrentPasswordRequired) {
		// The argument is unboxed into a primitive boolean, so passing null throws
		// NullPointerException.
		this.isCurrentPasswordRequired = isCurrentPasswordRequired;
	}

}
