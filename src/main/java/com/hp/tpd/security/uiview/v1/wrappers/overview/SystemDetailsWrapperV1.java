/*
 * Groups the overview details for one system: its WWN, its LDAP server, and two pie charts of
 * connections, one by application and one by role. Fields start null and are filled through
 * setters. Equality and hash code are built from all four fields, so two wrappers are equal when
 * their WWN and server strings match and their charts are equal by the charts' own equals.
 */
package com.hp.tpd.security.uiview.v1.wrappers.overview;

import com.hp.tpd.security.uiview.v1.model.overview.PieChartV1;
import com.hp.tpd.security.uiview.v1.model.overview.SystemDetailsV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.Objects;

import org.apache.commons.lang.builder.EqualsBuilder;

public class SystemDetailsWrapperV1 extends BaseGetWrapper<SystemDetailsWrapperV1>
        implements
            SystemDetailsV1 {

    private String systemWWN = null;
    private String ldapServer = null;
    private PieChartV1 connectionsByApplication = null;
    private PieChartV1 connectionsByRole = null;

    /**
     * @return the systemWWN
     */
    @Override
    public String getSystemWWN() {
        return systemWWN;
    }

    /**
     * @param systemWWN the systemWWN to set
     */
    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
    }

    /**
     * @return the ldapServer
     */
    @Override
    public String getLdapServer() {
        return ldapServer;
    }

    /**
     * @param ldapServer the ldapServer to set
     */
    public void setLdapServer(String ldapServer) {
        this.ldapServer = ldapServer;
    }

    /**
     * @return the connectionsByApplication
     */
    @Override
    public PieChartV1 getConnectionsByApplication() {
        return connectionsByApplication;
    }

    /**
     * @param connectionsByApplication the connectionsByApplication to set
     */
    public void setConnectionsByApplication(PieChartV1 connectionsByApplication) {
        // Stores the chart reference itself, so later changes to that chart also change this
        // wrapper's equality and hash code.
        this.connectionsByApplication = connectionsByApplication;
    }

    /**
     * @return the connectionsByRole
     */
    @Override
    public PieChartV1 getConnectionsByRole() {
        return connectionsByRole;
    }

    /**
     * @param connectionsByRole the connectionsByRole to set
     */
    public void setConnectionsByRole(PieChartV1 connectionsByRole) {
        this.connectionsByRole = connectionsByRole;
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(SystemDetailsWrapperV1 o) {
        // Equal wrappers compare as 0. Otherwise the order follows hash codes, which need not
        // match any field order and can give 0 for unequal wrappers.
        if (equals(o)) {
            return 0;
        } else {
            return Integer.compare(hashCode(), o.hashCode());
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Null fields are allowed because Objects.hash folds a null in as 0, so a wrapper with
        // nothing set still hashes.
        return Objects.hash(systemWWN, ldapServer, connectionsByApplication, connectionsByRole);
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
        // Requires the same exact class, so a subclass instance is never equal.
        if (obj.getClass() != getClass()) {
            return false;
        }

        SystemDetailsWrapperV1 rhs = (SystemDetailsWrapperV1) obj;
        // EqualsBuilder compares each pair with equals after handling nulls, so two null fields
        // count as equal.
        return new EqualsBuilder()
                .append(this.systemWWN, rhs.systemWWN)
                .append(this.ldapServer, rhs.ldapServer)
                .append(this.connectionsByApplication, rhs.connectionsByApplication)
                .append(this.connectionsByRole, rhs.connectionsByRole)
                .isEquals();
    }

}
