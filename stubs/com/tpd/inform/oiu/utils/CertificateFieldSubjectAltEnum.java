// Stand-in for the array client API: certificate subject-alternative-name kinds.
package com.tpd.inform.oiu.utils;

public enum CertificateFieldSubjectAltEnum {
    EMAIL, UPN, DNS
}
