/*
 * Holds the values an edit-domain dialog shows. The caller sets the domain name and the comments.
 * The current maximum volume retention is in hours, and the retention bounds, in seconds, are
 * fixed at construction. The system name is kept by the DeviceGetClient base, and each getter
 * returns its stored field unchanged.
 */
package com.hp.tpd.security.uiview.v1.wrappers.domain;

import com.hp.tpd.security.uiview.v1.model.domain.DomainEditDialogDataViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

/**
 * A data view wrapper for the values shown when editing a domain.
 */
public class DomainEditDialogDataViewWrapperV1 extends DeviceGetClient implements DomainEditDialogDataViewV1 {

    private String domainName;
    private String comments;
    /**
     * Starts at -1, so a wrapper whose retention was never set reports no retention.
     */
    private long currentMaxVvRetentionTimeInHours = -1L;
    /**
     * The bounds have no setters, so they keep the constructor's values for the wrapper's whole
     * life.
     */
    private long minRetentionSeconds;
    private long maxRetentionSeconds;

    /**
     * The retention bounds are in seconds and stored as given.
     */
    public DomainEditDialogDataViewWrapperV1(String systemName, long minRetentionSeconds, long maxRetentionSeconds) {
        // The system name goes to the DeviceGetClient base rather than to a field of this class.
        setSystemName(systemName);
        this.minRetentionSeconds = minRetentionSeconds;
        this.maxRetentionSeconds = maxRetentionSeconds;
    }

    @Override
    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    @Override
    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    @Override
    public long getCurrentMaxVvRetentionTimeInHours() {
        return currentMaxVvRetentionTimeInHours;
    }

    /**
     * Hours, or -1 when no retention is set; read back through getCurrentMaxVvRetentionTimeInHours.
     */
    public void setCurrentMaxVvRetentionTimeHours(long currentMaxVvRetentionTimeInHours) {
        this.currentMaxVvRetentionTimeInHours = currentMaxVvRetentionTimeInHours;
    }

    @Override
    public long getMinRetentionSeconds() {
        return minRetentionSeconds;
    }

    @Override
    public long getMaxRetentionSeconds() {
        return maxRetentionSeconds;
    }
}
