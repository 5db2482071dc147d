/*
 * Gathers delete checks for several users and keeps a second list with the UIDs of those that can
 * be deleted. addUserDeleteInfo puts every entry into userDeleteInfoList, and adds its UID to
 * deletableUserUIDList only when the entry reports no delete inhibitor. hashCode sums the entry
 * hashes, and equals and compareTo both rely on that sum.
 */
package com.hp.tpd.security.uiview.v1.wrappers.user;

import com.hp.tpd.security.uiview.v1.model.user.UserDeleteInfoV1;
import com.hp.tpd.security.uiview.v1.model.user.UserMultipleDeleteInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class UserMultipleDeleteInfoWrapperV1.
 */
public class UserMultipleDeleteInfoWrapperV1 extends BaseGetWrapper<UserMultipleDeleteInfoWrapperV1>
        implements UserMultipleDeleteInfoV1 {

    /** The user delete info list. */
    private List<UserDeleteInfoV1> userDeleteInfoList = new ArrayList<UserDeleteInfoV1>();

    /** The deletable user UID list. */
    private List<String> deletableUserUIDList = new ArrayList<String>();

    /* (non-Javadoc)
     * @see com.hp.tpd.security.uiview.v1.model.user.UserMultipleDeleteInfoV1#getUserDeleteInfo()
     */
    @Override
    public List<UserDeleteInfoV1> getUserDeleteInfo() {
        // The field itself is returned, so entries added through it skip the deletable-UID
        // bookkeeping done in addUserDeleteInfo.
        return userDeleteInfoList;
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.security.uiview.v1.model.user.UserMultipleDeleteInfoV1#getDeletableUserUIDs()
     */
    @Override
    public List<String> getDeletableUserUIDs() {
        return deletableUserUIDList;
    }

    /**
     * Adds the user delete info.
     *
     * @param userDeleteInfo the user delete info
     */
    public void addUserDeleteInfo(UserDeleteInfoV1 userDeleteInfo) {
        userDeleteInfoList.add(userDeleteInfo);
        // For example, adding three entries where only the second has an inhibitor leaves three
        // entries here and two UIDs, the first and third in that order, in deletableUserUIDList.
        if (!userDeleteInfo.getHasDeleteInhibitor()) {
            deletableUserUIDList.add(userDeleteInfo.getUserUID());
        }
    }

    @Override
    public int hashCode() {
        // Only userDeleteInfoList counts toward the hash. The sum ignores element order, wraps
        // silently on int overflow, and is 0 for an empty wrapper.
        int hash = 0;
        for (UserDeleteInfoV1 userInfo : userDeleteInfoList) {
            hash += userInfo.hashCode();
        }
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserMultipleDeleteInfoWrapperV1)) {
            return false;
        }
        UserMultipleDeleteInfoWrapperV1 other = (UserMultipleDeleteInfoWrapperV1) o;
        // Two wrappers are equal here whenever their summed entry hashes match.
        return (compareTo(other) == 0);
    }

    @Override
    public int compareTo(UserMultipleDeleteInfoWrapperV1 o) {
        if (this == o) {
            return 0;
        }
        // Integer.compare is used instead of subtracting, so hashes of opposite sign cannot
        // overflow the result.
        return Integer.compare(this.hashCode(), o.hashCode());
    }
}
