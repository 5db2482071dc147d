/*
 * Carries per-system overview figures on top of a wrapped API object: the user connection count,
 * the maximum connections, and whether LDAP is used. getConnectionPercent derives the share of
 * used connections from the two counts. Equality and hash code cover the API object together with
 * all three figures.
 */
package com.hp.tpd.security.uiview.v1.wrappers.overview;

import com.hp.tpd.security.uiview.v1.model.overview.SystemDataV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.base.TPDBaseObject;

import java.util.Objects;

import org.apache.commons.lang.builder.EqualsBuilder;

public class SystemDataWrapperV1 extends DeviceGetWrapper implements SystemDataV1 {

    /**
     * Counts start at 0 and LDAP use starts at false, but the setters accept null, which
     * getConnectionPercent handles.
     */
    private Integer userConnections = 0;
    private Integer maxConnections = 0;
    private Boolean useLdap = false;

    public SystemDataWrapperV1(TPDBaseObject apiObject) {
        super(apiObject);
    }

    @Override
    public Integer getUserConnectionsCount() {
        return userConnections;
    }

    public void setUserConnectionsCount(Integer count) {
        userConnections = count;
    }

    @Override
    public Integer getMaxConnectionsCount() {
        return maxConnections;
    }

    public void setMaxConnectionsCount(Integer count) {
        maxConnections = count;
    }

    @Override
    public Float getConnectionPercent() {

        // if no user connections return 0%
        if (userConnections == null || userConnections == 0) {
            return 0f;
        }

        // without a max connection value, report 100%
        if (maxConnections == null || maxConnections == 0) {
            return 100f;
        }

        // Multiplying by 100f first makes the division use float arithmetic; for example, 30 users
        // with a maximum of 120 gives 3000 / 120 = 25.0.
        float percent = (userConnections * 100f) / maxConnections;
        // Clamped to the range 0 to 100, so 150 users against a maximum of 100 reports 100, and a
        // negative count such as -5 against 100 reports 0.
        if (percent > 100f) {
            percent = 100f;
        } else if (percent < 0f) {
            percent = 0f;
        }

        return percent;
    }

    @Override
    public Boolean getUseLdap() {
        return useLdap;
    }

    public void setUseLdap(Boolean useLdap) {
        this.useLdap = useLdap;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return Objects.hash(apiObject, userConnections, maxConnections, useLdap);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Requires an exact class match, so subclass instances never compare equal.
        if (obj.getClass() != getClass()) {
            return false;
        }
        SystemDataWrapperV1 rhs = (SystemDataWrapperV1) obj;
        return new EqualsBuilder()
                .append(this.apiObject, rhs.apiObject)
                .append(this.userConnections, rhs.userConnections)
                .append(this.maxConnections, rhs.maxConnections)
                .append(this.useLdap, rhs.useLdap)
                .isEquals();
    }

}
