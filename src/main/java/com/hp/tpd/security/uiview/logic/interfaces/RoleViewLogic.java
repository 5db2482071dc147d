/*
 * Contract for the logic module behind the role views: all roles of the session, and the rights of
 * one role on one system.
 */
package com.hp.tpd.security.uiview.logic.interfaces;

import com.hp.tpd.security.uiview.v1.model.role.RoleRightV1;
import com.hp.tpd.security.uiview.v1.model.role.RoleViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

/**
 * Interfaces for role views logic class.
 */
public interface RoleViewLogic extends LogicModule {
    public List<RoleViewV1> getRoleView(URI reqBaseURI, String sessionToken) throws BaseException;

    /**
     * A role is identified by system WWN plus role UID. Unlike the other view methods, this one
     * declares no `BaseException`.
     */
    public List<RoleRightV1> getRoleRights(URI reqBaseURI, String sessionToken, String systemWWN,
            String roleUID);
}
