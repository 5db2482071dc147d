// Stand-in for the array client API: certificate fields usable for two-factor login.
package com.tpd.inform.oiu.utils;

public enum CertificateFieldEnum {
    SUBJECT_CN, SUBJECT_ALT_NAME, SERIAL_NUMBER
}
