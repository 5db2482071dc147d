/*
 * Supplies role data for the UI: one role view per system the session can access, and the rights
 * of a single role on a single system. Role views are filled by each wrapper's own updateRoleData,
 * while rights are read from the array's user roles through the TPDApi user manager.
 */
package com.hp.tpd.security.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.uiview.logic.interfaces.RoleViewLogic;
import com.hp.tpd.security.uiview.v1.model.role.RoleRightV1;
import com.hp.tpd.security.uiview.v1.model.role.RoleViewV1;
import com.hp.tpd.security.uiview.v1.wrappers.role.RoleRightWrapperV1;
import com.hp.tpd.security.uiview.v1.wrappers.role.RoleViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.user.TPDRbacRole;
import com.tpd.inform.data.user.TPDUserRole;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * @see RoleViewLogic
 */
public class DeviceRoleViewLogicV1 implements RoleViewLogic {

	@Override
	public List<RoleViewV1> getRoleView(URI baseUri, String sessionToken)
			throws BaseException {
		
		// All systems accessible to the session are used, with no user selection applied.
		Collection<String> systemWWNs = SessionCommunicator.getAccessibleSystems(baseUri, sessionToken);
		
		List<RoleViewV1> roleView = new ArrayList<RoleViewV1>();
		
		for (String systemWWN : systemWWNs) {
			RoleViewV1 data = new RoleViewWrapperV1();
			data.updateRoleData(baseUri, sessionToken, systemWWN);
			roleView.add(data);
		}
		return roleView;
	}
	
	@Override
	public List<RoleRightV1> getRoleRights(URI baseUri, String sessionToken,
			String systemWWN,String roleUID) {
		
		List<RoleRightV1> roleRights = new ArrayList<RoleRightV1>();
		
		TPDStorageArray array;
		// Runtime exceptions propagate unchanged, but any checked exception from the lookup yields
		// an empty list, which is why the method declares no throws clause.
		try {
			array = SystemUtil.getAccessibleSystem(baseUri, sessionToken, systemWWN);
		} catch (RuntimeException ex) {
			throw ex;
		} catch (Exception ex) {
			return Collections.emptyList();
		}
		
		List<TPDUserRole> roles =  TPDApi.getInstance().getUserManager().getUserRoles(array);
		if (roles == null) {
			return Collections.emptyList();
		}
		for (TPDUserRole role : roles) {
			// Null roles and roles with other UIDs are skipped; if several roles share the UID,
			// the rights of each are appended.
			if (role == null || !role.getUID().equals(roleUID)){
				continue;
			}
			TPDRbacRole rbacRole = role.getRbacRole();
			// A role without an RBAC role or without rights adds nothing.
			if (rbacRole != null && rbacRole.getRights() != null) {
					List<TPDXlatType> rights = rbacRole.getRights();
					for (TPDXlatType rbacRight : rights) {
						RoleRightV1 right = new RoleRightWrapperV1();
						// The short description becomes the right's name and the full description
						// its text.
						right.setRight(rbacRight.getShortDescription());
						right.setRightDesc(rbacRight.getDescription());
						roleRights.add(right);
					}
			}
		}

		return roleRights;
	}

}
