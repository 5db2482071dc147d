/*
 * Certificate details for an LDAP dialog: the certificate text, its version, subject and issuer,
 * its validity window and an expiry flag.
 */
package com.hp.tpd.security.uiview.v1.model.ldap;

import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface LdapCertificateDialogDataViewV1 extends DeviceGet {

    @JsonProperty("certificate")
    String getCertificate();

    @JsonProperty("version")
    Integer getVersion();

    /**
     * The keys do not echo the getters: the subject DN goes out as "issuedTo" and the issuer DN as
     * "issuedBy".
     */
    @JsonProperty("issuedTo")
    String getSubjectDn();

    @JsonProperty("issuedBy")
    String getIssuerDn();

    /**
     * The validity bounds are LocalizedCalendar values, not raw timestamps.
     */
    @JsonProperty("validFrom")
    LocalizedCalendar getValidFrom();

    @JsonProperty("validTo")
    LocalizedCalendar getValidTo();
    
    @JsonProperty("certificateExpired")
    boolean getCertificateExpired();

}
