/*
 * Contract for the logic module behind the user views. It lists users or fetches one user,
 * supplies data for the create, edit, password-edit and multi-delete dialogs, and offers
 * authorizations available across the session or on one system. Every method may throw
 * `BaseException`.
 */
package com.hp.tpd.security.uiview.logic.interfaces;

import com.hp.tpd.security.uiview.v1.model.user.AuthorizationsViewV1;
import com.hp.tpd.security.uiview.v1.model.user.PasswordEditDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.user.UserCreateDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.user.UserEditDialogDataViewV1;
import com.hp.tpd.security.uiview.v1.model.user.UserMultipleDeleteInfoV1;
import com.hp.tpd.security.uiview.v1.model.user.UserViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

/**
 * Interfaces for user views logic class.
 */
public interface UserViewLogic extends LogicModule {
    public List<UserViewV1> getUserViewWrappers(URI reqBaseURI, String sessionToken)
            throws BaseException;

    /**
     * Returns a list of dialog data for creating users, whereas editing returns one object
     * addressed by system WWN and user UID.
     */
    public List<UserCreateDialogDataViewV1> getDialogDataForUserCreate(URI reqBaseURI,
            String sessionToken) throws BaseException;

    public UserEditDialogDataViewV1 getDialogDataForUserEdit(URI reqBaseURI, String sessionToken,
            String systemWWN, String userUID) throws BaseException;

    /**
     * The password dialog is addressed like the edit dialog, by system WWN plus user UID.
     */
    public PasswordEditDialogDataViewV1 getDialogDataForPasswordEdit(URI reqBaseURI,
            String sessionToken, String systemWWN, String userUID) throws BaseException;

    /**
     * Takes several user IDs for a single multi-delete dialog.
     */
    public UserMultipleDeleteInfoV1 getDialogDataForUsersDelete(URI reqBaseURI,
            String sessionToken, List<String> userIds) throws BaseException;

    /**
     * Covers authorizations available across the session, while the next method narrows them to
     * one system.
     */
    public List<AuthorizationsViewV1> getDialogDataForAvailAuthorizations(URI reqBaseURI,
            String sessionToken) throws BaseException;

    public List<AuthorizationsViewV1> getDialogDataForSystemAvailAuthorizations(URI reqBaseURI,
            String sessionToken, String systemWWN) throws BaseException;

    public UserViewV1 getUserViewWrapper(URI reqBaseURI, String sessionToken, String systemWWN,
            String userUID) throws BaseException;
}
