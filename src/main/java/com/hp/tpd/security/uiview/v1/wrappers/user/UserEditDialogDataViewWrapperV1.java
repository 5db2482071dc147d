package com.hp.tpd.security.uiview.v1.wrappers.user;

import com.hp.tpd.security.uiview.v1.model.user.AuthorizationsViewV1;
import com.hp.tpd.security.uiview.v1.model.user.UserEditDialogDataViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

import java.util.List;

/**
 * The Class UserEditDialogDataViewWrapperV1.
 */
public class UserEditDialogDataViewWrapperV1 extends DeviceGetClient implements
        UserEditDialogDataViewV1 {

    /** The user name. */
    private String userName = null;

    /** The user UID. */
    private String userUID = null;

    /** The authorizations. */
    private List<AuthorizationsViewV1> authorizations = null;

    /**
     * Instantiates a new user edit dialog data view wrapper V1
     * 
     * @param systemName         the system Name
     * @param systemWWN          the system WWN
     * @param userName       the user name
     * @param userUID        the user UID
     */
    public UserEditDialogDataViewWrapperV1(String systemName, String systemWWN,
            String userName, String userUID) {
        // System identity goes to the inherited setters. The authorizations stay null until
        // setAuthorizations is called.
        super();
        setSystemName(systemName);
        setSystemWWN(systemWWN);
        this.userName = userName;
        this.userUID = userUID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.hp.tpd.security.uiview.v1.model.user.UserEditDialogDataViewV1#
     * getUserName()
     */
    @Override
    public String getUserName() {
        return userName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.hp.tpd.security.uiview.v1.model.user.UserEditDialogDataViewV1#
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
     * UserEditDialogDataViewV1#getAuthorizations()
     */
    @Override
    public List<AuthorizationsViewV1> getAuthorizations() {
        // Returns null until setAuthorizations has been called.
        return this.authorizations;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.hp.tpd.security.uiview.v1.model.user.
     * UserEditDialogDataViewV1#setAuthorizations(java.util.List)
     */
    @Override
    public void setAuthorizations(List<AuthorizationsViewV1> authorizations) {
        // Stores the list reference as given, so later changes made by the caller show through
        // here. Null is accepted and returned as is.
        this.authorizations = authorizations;
    }

}
