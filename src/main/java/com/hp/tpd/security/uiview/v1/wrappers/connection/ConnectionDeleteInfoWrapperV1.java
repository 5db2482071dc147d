/*
 * Holds what a delete dialog shows about one connection. The uid is fixed at construction, and
 * every other field is filled through setters. Equality, hashing and ordering all use the same
 * eight fields, so two wrappers match only when every field matches.
 */
package com.hp.tpd.security.uiview.v1.wrappers.connection;

import com.hp.tpd.security.uiview.v1.model.connection.ConnectionDeleteInfoV1;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ConnectionDeleteInfoWrapperV1 extends BaseGetWrapper<ConnectionDeleteInfoWrapperV1>
        implements ConnectionDeleteInfoV1 {

    private String name = null;
    private String userName = null;
    private String ipAddress = null;
    private String client = null;
    private String systemName = null;
    /**
     * Defaults to false, so a wrapper whose inhibitor is never set is put on the deletable uid
     * list by the multiple-delete wrapper.
     */
    private boolean hasDeleteInhibitor = false;
    private OperationDeniedInfoV1 deniedInfo = null;

    /**
     * Unique identifier for the connection.
     */
    private String uid = null;

    /**
     * The constructor
     * 
     * @param uid
     *            Unique identifier for the connection.
     */
    public ConnectionDeleteInfoWrapperV1(String uid) {
        // The uid has no setter, so the value given here stays for the object's lifetime and is
        // the first key in every comparison.
        this.uid = uid;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public String getClient() {
        return client;

    }

    public void setClient(String client) {
        this.client = client;
    }

    @Override
    public String getUID() {
        return uid;
    }

    @Override
    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConnectionDeleteInfoWrapperV1)) {
            return false;
        }
        ConnectionDeleteInfoWrapperV1 other = (ConnectionDeleteInfoWrapperV1) o;
        // Delegates to compareTo, so equality is by field values rather than identity; any field
        // difference, including null against a value, makes it false.
        return compareTo(other) == 0;
    }

    @Override
    public int hashCode() {
        // Appends the same fields that compareTo and equals use, so wrappers that are equal
        // produce equal hash codes.
        return new HashCodeBuilder().append(uid).append(name).append(userName).append(ipAddress)
                .append(client).append(systemName).append(hasDeleteInhibitor).append(deniedInfo)
                .hashCode();
    }

    @Override
    public int compareTo(ConnectionDeleteInfoWrapperV1 o)

    {
        if (this == o) {
            return 0;
        }
        // CompareToBuilder stops at the first field that differs, taken in this order, so uid
        // decides first; for example uids "a" and "b" give a negative result whatever the other
        // fields hold. A null field sorts before a non-null one and false before true. Two
        // different non-null deniedInfo objects are compared by casting the first to Comparable.
        return new CompareToBuilder().append(uid, o.uid).append(name, o.name)
                .append(userName, o.userName).append(ipAddress, o.ipAddress).append(client, o.client)
                .append(systemName, o.systemName).append(hasDeleteInhibitor, o.hasDeleteInhibitor)
                .append(deniedInfo, o.deniedInfo).toComparison();

    }
}
