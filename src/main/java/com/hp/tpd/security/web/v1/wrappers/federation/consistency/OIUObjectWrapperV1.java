/*
 * Adds the host persona and OS name to ObjectWrapperV1 and includes both in equality and hashing.
 */
package com.hp.tpd.security.web.v1.wrappers.federation.consistency;

import java.util.Objects;

/**
 * An object of an import-source system; hosts also carry the persona and the OS name to use on
 * the destination.
 */
public class OIUObjectWrapperV1 extends ObjectWrapperV1 {

    private String hostPersona = null;
    private String hostOSName = null;

    public String getHostPersona() {
        return hostPersona;
    }

    public void setHostPersona(String hostPersona) {
        this.hostPersona = hostPersona;
    }

    public String getHostOSName() {
        return hostOSName;
    }

    public void setHostOSName(String hostOSName) {
        this.hostOSName = hostOSName;
    }

    @Override
    public int hashCode() {
        // Mixing in the parent's hash keeps equal objects, which match on all six fields, hashing
        // alike.
        return Objects.hash(super.hashCode(), hostPersona, hostOSName);
    }

    @Override
    public boolean equals(Object obj) {
        // The parent's equals already rejects null and other classes, so the cast below cannot
        // fail.
        if (!super.equals(obj)) {
            return false;
        }
        OIUObjectWrapperV1 rhs = (OIUObjectWrapperV1) obj;
        return Objects.equals(hostPersona, rhs.hostPersona) && Objects.equals(hostOSName, rhs.hostOSName);
    }
}
