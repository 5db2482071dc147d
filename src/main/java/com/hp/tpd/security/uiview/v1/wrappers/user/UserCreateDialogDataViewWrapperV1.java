package com.hp.tpd.security.uiview.v1.wrappers.user;

import com.hp.tpd.security.uiview.v1.model.user.UserCreateDialogDataViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

/**
 * The Class UserCreateDialogDataViewWrapperV1.
 */
public class UserCreateDialogDataViewWrapperV1 extends DeviceGetClient implements
        UserCreateDialogDataViewV1 {

	private long minPasswordLen;

	private long maxPasswordLen;

    /**
     * System identity goes to the inherited setters. Both length limits stay 0 until set.
     */
    public UserCreateDialogDataViewWrapperV1(String systemName, String systemWWN) {
    	super();
        setSystemWWN(systemWWN);
        setSystemName(systemName);
    }
    
    /**
     * Gets the minimum password length allowed on this system.
     * @return the minimum password length.
     */
    @Override
    public Long getMinPasswordLen() {
    	// Autoboxed from the primitive, so never null. An unset limit returns 0.
    	return this.minPasswordLen;
    }
    
    /**
     * Set the minimum password length.
     * @param minPasswordLen
     */
    public void setMinPasswordLen(long minPasswordLen) {
    	this.minPasswordLen = minPasswordLen;
    }
    
    /**
     * Gets the maximum password length allowed on this system.
     * @return the maximum password length.
     */
    @Override
    public Long getMaxPasswordLen() {
    	// Never null. An unset maximum returns 0.
    	return this.maxPasswordLen;
    }
    
    /**
     * Set the maximum password length.
     * @param maxPasswordLen
     */
    public void setMaxPasswordLen(long maxPasswordLen) {
    	this.maxPasswordLen = maxPasswordLen;
    }
    

}
