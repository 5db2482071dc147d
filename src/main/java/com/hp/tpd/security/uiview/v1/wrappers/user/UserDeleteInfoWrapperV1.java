package com.hp.tpd.security.uiview.v1.wrappers.user;

import com.hp.tpd.security.uiview.v1.model.user.UserDeleteInfoV1;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * The Class UserDeleteInfoWrapperV1.
 */
public class UserDeleteInfoWrapperV1 extends BaseGetWrapper<UserDeleteInfoWrapperV1> implements
        UserDeleteInfoV1 {

    /** The user UID. */
    private String userUID = null;

    /** The user name. */
    private String userName = null;

    /** The system name. */
    private String systemName = null;

    /** The has active connection. */
    private boolean hasActiveConnection = false;

    /** The is session user. */
    private boolean isSessionUser = false;

    /** The is reserved user. */
    private boolean isReservedUser = false;

    /** The has scheduled task. */
    private boolean hasScheduledTask = false;

    /** The has delete inhibitor. */
    private boolean hasDeleteInhibitor = false;

    /** The denied info. */
    private OperationDeniedInfoV1 deniedInfo;

    /**
     * Instantiates a new user delete info wrapper v 1.
     *
     * @param userUID the user UID
     */
    public UserDeleteInfoWrapperV1(String userUID) {
        // Only the UID is fixed here. Every other field is set afterwards and starts as null or
        // false.
        super();
        this.userUID = userUID;
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.security.uiview.v1.model.user.UserDeleteInfoV1#getUserUID()
     */
    @Override
    public String getUserUID() {
        return userUID;
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.security.uiview.v1.model.user.UserDeleteInfoV1#getUserName()
     */
    @Override
    public String getUserName() {
        return userName;
    }

    /**
     * Sets the user name.
     *
     * @param userName the new user name
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.security.uiview.v1.model.user.UserDeleteInfoV1#getSystemName()
     */
    @Override
    public String getSystemName() {
        return systemName;
    }

    /**
     * Sets the system name.
     *
     * @param systemName the new system name
     */
    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.security.uiview.v1.model.user.UserDeleteInfoV1#getHasActiveConnection()
     */
    @Override
    public boolean getHasActiveConnection() {
        return hasActiveConnection;
    }

    /**
     * Sets the checks for active connection.
     *
     * @param hasActiveConnection the new checks for active connection
     */
    public void setHasActiveConnection(boolean hasActiveConnection) {
        this.hasActiveConnection = hasActiveConnection;
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.security.uiview.v1.model.user.UserDeleteInfoV1#getIsSessionUser()
     */
    @Override
    public boolean getIsSessionUser() {
        return isSessionUser;
    }

    /**
     * Sets the checks if is session user.
     *
     * @param isSessionUser the new checks if is session user
     */
    public void setIsSessionUser(boolean isSessionUser) {
        this.isSessionUser = isSessionUser;
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.security.uiview.v1.model.user.UserDeleteInfoV1#getIsReservedUser()
     */
    @Override
    public boolean getIsReservedUser() {
        return isReservedUser;
    }

    /**
     * Sets the checks if is reserved user.
     *
     * @param isReservedUser the new checks if is reserved user
     */
    public void setIsReservedUser(boolean isReservedUser) {
        this.isReservedUser = isReservedUser;
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.security.uiview.v1.model.user.UserDeleteInfoV1#getHasScheduledTask()
     */
    @Override
    public boolean getHasScheduledTask() {
        return hasScheduledTask;
    }

    /**
     * Sets the checks for scheduled task.
     *
     * @param hasScheduledTask the new checks for scheduled task
     */
    public void setHasScheduledTask(boolean hasScheduledTask) {
        this.hasScheduledTask = hasScheduledTask;
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.security.uiview.v1.model.user.UserDeleteInfoV1#getHasDeleteInhibitor()
     */
    @Override
    public boolean getHasDeleteInhibitor() {
        return hasDeleteInhibitor;
    }

    /**
     * Sets the checks for delete inhibitor.
     *
     * @param hasDeleteInhibitor the new checks for delete inhibitor
     */
    public void setHasDeleteInhibitor(boolean hasDeleteInhibitor) {
        // UserMultipleDeleteInfoWrapperV1.addUserDeleteInfo reads this flag to decide whether the
        // UID counts as deletable, so set it before the info is added there.
        this.hasDeleteInhibitor = hasDeleteInhibitor;
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.security.uiview.v1.model.user.UserDeleteInfoV1#getDeniedInfo()
     */
    @Override
    public OperationDeniedInfoV1 getDeniedInfo() {
        return deniedInfo;
    }

    /**
     * Sets the denied info.
     *
     * @param deniedInfo the new denied info
     */
    public void setDeniedInfo(OperationDeniedInfoV1 deniedInfo) {
        // The denied info takes part in equals, hashCode and compareTo, and the reference is kept
        // as given.
        this.deniedInfo = deniedInfo;
    }

    /**
     * Equals.
     *
     * @param o the o
     * @return true, if successful
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof check lets a subclass instance be equal to this one when all compared
        // fields match.
        if (!(o instanceof UserDeleteInfoWrapperV1)) {
            return false;
        }
        UserDeleteInfoWrapperV1 other = (UserDeleteInfoWrapperV1) o;
        // Equality means compareTo returns 0, so it covers the same nine fields as hashCode.
        return (compareTo(other) == 0);
    }

    /**
     * Hash code.
     *
     * @return the int
     */
    @Override
    public int hashCode() {
        // Uses the same fields as compareTo, so objects that are equal get the same hash. Changing
        // any field after the object is placed in a hashed collection changes its hash.
        return new HashCodeBuilder().append(userUID).append(userName).append(systemName).append(
                hasActiveConnection).append(isSessionUser).append(isReservedUser).append(
                hasScheduledTask).append(hasDeleteInhibitor).append(deniedInfo).hashCode();
    }

    /**
     * Compare to.
     *
     * @param o the o
     * @return the int
     */
    @Override
    public int compareTo(UserDeleteInfoWrapperV1 o) {
        if (this == o) {
            return 0;
        }
        // Orders by UID first, then user name, system name, the five flags with false before true,
        // and finally deniedInfo. Null values sort before non-null ones, and two non-null denied
        // infos are compared as Comparable.
        return new CompareToBuilder().append(userUID, o.userUID).append(userName, o.userName)
                .append(systemName, o.systemName).append(hasActiveConnection, o.hasActiveConnection)
                .append(isSessionUser, o.isSessionUser).append(isReservedUser, o.isReservedUser)
                .append(hasScheduledTask, o.hasScheduledTask).append(hasDeleteInhibitor,
                        o.hasDeleteInhibitor).append(deniedInfo, o.deniedInfo).toComparison();
    }

}
