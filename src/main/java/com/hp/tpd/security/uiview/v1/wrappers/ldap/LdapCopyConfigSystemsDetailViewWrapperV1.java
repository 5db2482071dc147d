/*
 * Describes one storage system as a row of the LDAP copy-configuration dialog: its name, WWN, a
 * string flag for whether LDAP is configured, whether it is an eligible target, and a note. Values
 * come from either constructor or the setters and are returned by the interface getters with no
 * checks or conversion.
 */
package com.hp.tpd.security.uiview.v1.wrappers.ldap;

import com.hp.tpd.security.uiview.v1.model.ldap.LdapCopyConfigSystemsDetailViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

public class LdapCopyConfigSystemsDetailViewWrapperV1 extends DeviceGetClient
        implements LdapCopyConfigSystemsDetailViewV1 {

    private String sysName;
    private String systemWWN;
    /**
     * Kept as a String rather than a boolean, so whatever text a caller passes is returned
     * unchanged.
     */
    private String isLDAPConfigured;
    private boolean isEligibleTarget;
    private String note;

    public LdapCopyConfigSystemsDetailViewWrapperV1(String sysName, String systemWWN,
            String isLDAPConfigured, boolean isEligibleTarget, String note) {
        this.sysName = sysName;
        this.isLDAPConfigured = isLDAPConfigured;
        this.systemWWN = systemWWN;
        this.isEligibleTarget = isEligibleTarget;
        this.note = note;
    }

    /**
     * Shorter form that marks the system as an eligible target and leaves the note null.
     */
    public LdapCopyConfigSystemsDetailViewWrapperV1(String sysName, String systemWWN,
            String isLDAPConfigured) {

        this(sysName, systemWWN, isLDAPConfigured, true, null);

    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    /**
     * Sets the value that getSysWWN returns, even though the setter name differs from the field
     * name.
     */
    public void setSysWWN(String systemWWN) {
        this.systemWWN = systemWWN;
    }

    public void setIsLDAPConfigured(String isLDAPConfigured) {
        this.isLDAPConfigured = isLDAPConfigured;
    }

    public void setIsEligibleTarget(boolean isEligibleTarget) {
        this.isEligibleTarget = isEligibleTarget;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public String getSysName() {
        return sysName;
    }

    @Override
    public String getSysWWN() {
        return systemWWN;
    }

    @Override
    public String getIsLDAPConfigured() {
        return isLDAPConfigured;
    }

    @Override
    public boolean getIsEligibleTarget() {
        return isEligibleTarget;
    }

    @Override
    public String getNote() {
        return note;
    }

}
