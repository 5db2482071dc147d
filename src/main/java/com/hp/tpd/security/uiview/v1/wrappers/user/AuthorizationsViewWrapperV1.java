package com.hp.tpd.security.uiview.v1.wrappers.user;

import com.hp.tpd.security.uiview.v1.model.user.AuthorizationsViewV1;
import com.hp.tpd.share.web.wrappers.base.GroupableDeviceGetWrapper;
import com.tpd.inform.data.user.TPDUserAuthorizations;

import java.util.List;

/**
 * The Class AuthorizationsViewWrapperV1.
 */
public class AuthorizationsViewWrapperV1 extends GroupableDeviceGetWrapper implements
        AuthorizationsViewV1 {

    /**
     * Instantiates a new authorizations view wrapper v 1.
     *
     * @param apiObject the api object
     */
    public AuthorizationsViewWrapperV1(TPDUserAuthorizations apiObject) {
        super(apiObject);
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.security.uiview.v1.model.user.AuthorizationsViewV1#getRoleNames()
     */
    @Override
    public List<String> getRoleNames() {
        // The wrapped object is the TPDUserAuthorizations passed to the constructor. The list is
        // returned straight from it, with no null handling here.
        return ((TPDUserAuthorizations) apiObject).getRoleNames();
    }

}
