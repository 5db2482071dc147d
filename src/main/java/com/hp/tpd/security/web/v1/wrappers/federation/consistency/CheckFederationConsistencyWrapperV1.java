/*
 * Resolves the posted WWNs into storage arrays through SystemUtil for the caller's session. It
 * then wraps them in a CheckFederationConsistency, keeping the order of the request.
 */
package com.hp.tpd.security.web.v1.wrappers.federation.consistency;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.security.web.v1.model.federation.consistency.CheckFederationConsistencyV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.internal.util.TPDFederationConsistencyUtil.CheckFederationConsistency;
import com.tpd.inform.data.array.TPDStorageArray;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Consistency check request: the WWNs of the systems to compare.
 */
public class CheckFederationConsistencyWrapperV1 implements CheckFederationConsistencyV1 {

    private List<String> systemWWNs = null;

    @Override
    public void setSystemWWNs(List<String> systemWWNs) {
        this.systemWWNs = systemWWNs;
    }

    /**
     * Each WWN must name a system the session can reach. Equal requests give equal check objects,
     * so a repeated request polls the check already running.
     */
    public CheckFederationConsistency createCheckFederationConsistency(URI reqURI, String sessionToken)
            throws BaseException {
        List<TPDStorageArray> arrays = new ArrayList<>();
        // An omitted systemWWNs leaves the field null, which gives a check over an empty array
        // list.
        if (systemWWNs != null) {
            for (String systemWWN : systemWWNs) {
                // If resolving any WWN throws, the exception leaves this method and no check
                // object is created.
                arrays.add(SystemUtil.getAccessibleSystem(reqURI, sessionToken, systemWWN));
            }
        }
        return new CheckFederationConsistency(arrays);
    }
}
