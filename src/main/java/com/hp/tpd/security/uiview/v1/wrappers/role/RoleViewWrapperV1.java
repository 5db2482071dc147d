/*
 * Collects the user roles of one storage system for a role view. updateRoleData finds the array by
 * its WWN, asks the TPDApi user manager for that array's roles, wraps each non-null role in a
 * RoleViewDataWrapperV1 and appends it to roleData. getRoleBySystem sorts that same list by name
 * before returning it. equals and hashCode both use systemName, systemWWN and roleData, and
 * compareTo orders wrappers that are not equal by their hash codes.
 */
package com.hp.tpd.security.uiview.v1.wrappers.role;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.uiview.v1.model.role.RoleViewDataV1;
import com.hp.tpd.security.uiview.v1.model.role.RoleViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.user.TPDUserRole;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * The Class RoleViewWrapperV1.
 */
public class RoleViewWrapperV1 extends BaseGetWrapper<RoleViewWrapperV1>
		implements RoleViewV1 {

	/**
	 * This list is never cleared, so each call to updateRoleData appends to the roles already
	 * held.
	 */
	List<RoleViewDataV1> roleData = new ArrayList<RoleViewDataV1>();
	String systemName = null;
	/**
	 * This is set by updateRoleData before any lookup, so it holds the given WWN even when no
	 * roles come back.
	 */
	String systemWWN = null;

	/* (non-Javadoc)
	 * @see com.hp.tpd.security.uiview.v1.model.role.RoleViewV1#getSystemName()
	 */
	@Override
	public String getSystemName() {
		return systemName;
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.security.uiview.v1.model.role.RoleViewV1#getRoleBySystem()
	 */
	@Override
	public List<RoleViewDataV1> getRoleBySystem() {
		// sort
		if (roleData != null) {
			// The sort is done in place on every read, so the stored list itself is reordered and
			// callers get that same instance.
			Collections.sort(roleData, new Comparator<RoleViewDataV1>() {
				@Override
				public int compare(RoleViewDataV1 o1, RoleViewDataV1 o2) {
					String roleName1 = o1.getName();
					String roleName2 = o2.getName();
					return roleName1.compareTo(roleName2);
				}
			});
		}
		return roleData;
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.security.uiview.v1.model.role.RoleViewV1#updateRoleData(java.net.URI, java.lang.String, java.lang.String)
	 */
	@Override
	public void updateRoleData(URI requestURI, String sessionToken, String systemWWN) {
		// The WWN is recorded before the early return below, so a null role list still leaves it
		// set.
		this.systemWWN = systemWWN;
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
		List<TPDUserRole> roles = TPDApi.getInstance().getUserManager().getUserRoles(array);
		if (roles == null) {
			return;
		}
		for (TPDUserRole role : roles) {
			if (role == null) {
				continue;
			}
			// systemName is assigned only inside the loop, so an empty or all-null role list
			// leaves it at its previous value, which starts as null.
			systemName = array.getName();
			RoleViewDataV1 data = new RoleViewDataWrapperV1(role);
			roleData.add(data);
		}
	}

	@Override
	public int compareTo(RoleViewWrapperV1 o) {
		if (this.equals(o)) {
			return 0;
		}

		return Integer.compare(hashCode(), o.hashCode());
	}

	@Override
	public int hashCode() {
		// roleData's hash depends on the order of its elements, so the in-place sort in
		// getRoleBySystem can change this value.
		return Objects.hash(systemName, systemWWN, roleData);
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		if (obj.getClass() != getClass()) {
			return false;
		}
		final RoleViewWrapperV1 rhs = (RoleViewWrapperV1) obj;
		return new EqualsBuilder().append(systemName, rhs.systemName).append(systemWWN, rhs.systemWWN)
				.append(roleData, rhs.roleData).isEquals();
	}

	@Override
	public String getSystemWWN() {
		return this.systemWWN;
	}

    public String getCategory() {
       return "roles";
    }
	
}
