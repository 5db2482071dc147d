/*
 * Holds one right string and its description for a role right view; both start null and are filled
 * only through the setters.
 */
package com.hp.tpd.security.uiview.v1.wrappers.role;

import com.hp.tpd.security.uiview.v1.model.role.RoleRightV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

public class RoleRightWrapperV1 extends DeviceGetClient implements
		RoleRightV1 {

	private String right = null;
	private String description = null;
	
	@Override
	public String getRight() {
		return right;
	}

	@Override
	public String getRightDesc() {
		return description;
	}

	@Override
	public void setRight(String right) {
		this.right = right;
	}

	/**
	 * The description is kept in the description field and handed back unchanged by getRightDesc.
	 */
	@Override
	public void setRightDesc(String desc) {
		this.description = desc;
	}
}
