package com.hp.tpd.security.uiview.v1.wrappers.domain;

import com.hp.tpd.security.uiview.v1.model.domain.DomainDeleteInfoV1;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A wrapper to hold delete domain information
 */
public class DomainDeleteInfoWrapperV1 extends BaseGetWrapper<DomainDeleteInfoWrapperV1> implements
        DomainDeleteInfoV1 {

    /**
     * Only domainUID is set by the constructor; the other fields stay null or false until their
     * setters run.
     */
    private String domainUID = null;
    private String domainName = null;
    private String systemName = null;
    private boolean hasDomainObjects = false;
    private boolean hasDeleteInhibitor = false;
    private OperationDeniedInfoV1 deniedInfo;

    /**
     * Constructor.
     *
     * @param domainUID The domain UID.
     */
    public DomainDeleteInfoWrapperV1(String domainUID) {
        super();
        this.domainUID = domainUID;
    }


    /**
     * Gets the domain UID
     *
     * @return the domain UID
     */
    @Override
    public String getDomainUID() {
        return domainUID;
    }

    /**
     * Gets the domain name
     *
     * @return the domain name
     */
    @Override
    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    /**
     * Gets the system name
     *
     * @return the system name
     */
    @Override
    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    /**
     * Gets whether the domain has objects
     *
     * @return true if the domain has objects, else false
     */
    @Override
    public boolean getHasDomainObjects() {
        return hasDomainObjects;
    }

    public void setHasDomainObjects(boolean hasDomainObjects) {
        this.hasDomainObjects = hasDomainObjects;
    }

    /**
     * Gets whether the domain has a delete inhibitor
     *
     * @return true if the domain has a delete inhibitor, else false
     */
    @Override
    public boolean getHasDeleteInhibitor() {
        return hasDeleteInhibitor;
    }

    public void setHasDeleteInhibitor(boolean hasDeleteInhibitor) {
        this.hasDeleteInhibitor = hasDeleteInhibitor;
    }

    @Override
    public OperationDeniedInfoV1 getDeniedInfo() {
        return deniedInfo;
    }

    public void setDeniedInfo(OperationDeniedInfoV1 deniedInfo) {
        this.deniedInfo = deniedInfo;
    }

    /**
     * Equality is defined through compareTo, so two wrappers are equal exactly when all six fields
     * compare equal, matching the fields hashCode uses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof DomainDeleteInfoWrapperV1)) {
            return false;
        }

        DomainDeleteInfoWrapperV1 other = (DomainDeleteInfoWrapperV1) o;
        return this.compareTo(other) == 0;
    }

    /**
     * Uses the same six fields as compareTo, so objects that compare equal also hash alike.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().
                append(domainUID).
                append(domainName).
                append(systemName).
                append(hasDomainObjects).
                append(hasDeleteInhibitor).
                append(deniedInfo).
                hashCode();
    }

    /**
     * Orders by UID first, then name, system name, the two flags and denied info. CompareToBuilder
     * puts a null before a non-null value and false before true.
     */
    @Override
    public int compareTo(DomainDeleteInfoWrapperV1 o) {
        if (this == o) {
            return 0;
        }

        return new CompareToBuilder().
                append(domainUID, o.domainUID).
                append(domainName, o.domainName).
                append(systemName, o.systemName).
                append(hasDomainObjects, o.hasDomainObjects).
                append(hasDeleteInhibitor, o.hasDeleteInhibitor).
                append(deniedInfo, o.deniedInfo).
                toComparison();
    }
}
