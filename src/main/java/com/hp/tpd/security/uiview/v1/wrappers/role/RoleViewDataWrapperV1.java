package com.hp.tpd.security.uiview.v1.wrappers.role;

import com.hp.tpd.security.uiview.v1.model.role.RoleViewDataV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.user.TPDUserRole;

/**
 * The Class RoleViewDataWrapperV1.
 */
public class RoleViewDataWrapperV1 extends DeviceGetWrapper implements RoleViewDataV1 {

	/**
	 * Instantiates a new role view data wrapper v 1.
	 */
	public RoleViewDataWrapperV1() {
	}

	/**
	 * Instantiates a new role view data wrapper v 1.
	 *
	 * @param apiObject the api object
	 */
	public RoleViewDataWrapperV1(TPDUserRole apiObject) {
		super(apiObject);
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.security.uiview.v1.model.role.RoleViewDataV1#getRoleName()
	 */
	@Override
	public String getRoleName() {
		// Returns an empty string when there is no wrapped role or reading its name throws. A null
		// name from the role is passed through unchanged.
		String roleName = "";
		if (apiObject == null) {
			return roleName;
		}
		try {
			roleName = ((TPDUserRole) apiObject).getName();
		} catch (Exception e) {
			// keep the empty default
		}
		return roleName;
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.security.uiview.v1.model.role.RoleViewDataV1#getRoleDesc()
	 */
	@Override
	public String getRoleDesc() {
		String roleDesc = "";
		if (apiObject == null) {
			return roleDesc;
		}
		try {
			// Any failure along this chain, including a role without an RBAC role, leaves the
			// empty description.
			roleDesc = ((TPDUserRole) apiObject).getRbacRole().getDescription();
		} catch (Exception e) {
			// keep the empty default
		}
		return roleDesc;
	}

}
