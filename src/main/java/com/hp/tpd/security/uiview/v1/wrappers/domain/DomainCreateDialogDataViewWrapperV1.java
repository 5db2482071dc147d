/*
 * Holds the fixed values the domain-create dialog shows. The system name and WWN go to the
 * inherited setters. The minimum and maximum retention, in seconds, are stored as given and
 * returned unchanged by the two getters, with no check that the minimum is below the maximum.
 */
package com.hp.tpd.security.uiview.v1.wrappers.domain;

import com.hp.tpd.security.uiview.v1.model.domain.DomainCreateDialogDataViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

/**
 * A data view wrapper for static content used when creating a domain
 */
public class DomainCreateDialogDataViewWrapperV1 extends DeviceGetClient implements DomainCreateDialogDataViewV1 {

    public DomainCreateDialogDataViewWrapperV1(String systemName, String systemWWN, long minRetentionSeconds,
            long maxRetentionSeconds) {
        setSystemWWN(systemWWN);
        setSystemName(systemName);
        this.minRetentionSeconds = minRetentionSeconds;
        this.maxRetentionSeconds = maxRetentionSeconds;
    }

    @Override
    public long getMinRetentionSeconds() {
        return minRetentionSeconds;
    }

    @Override
    public long getMaxRetentionSeconds() {
        return maxRetentionSeconds;
    }

    long minRetentionSeconds;
    long maxRetentionSeconds;

}
