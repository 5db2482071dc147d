// Stand-in for the array client API: display labels of the OIU and certificate enums.
package com.tpd.inform.oiu.utils;

public class EnumToStringConverter {
    public static String getOperatingSystemString(OperatingSystemsEnum os) {
        if (os == null) {
            return null;
        }
        switch (os) {
            case WINDOWS: return "Windows";
            case LINUX: return "Linux";
            case VMWARE: return "VMware";
            case AIX: return "AIX";
            case HPUX: return "HP-UX";
            case SOLARIS: return "Solaris";
            default: return "Other";
        }
    }

    public static String getCertificateFieldString(CertificateFieldEnum field) {
        if (field == null) {
            return null;
        }
        switch (field) {
            case SUBJECT_CN: return "Subject CN";
            case SUBJECT_ALT_NAME: return "Subject Alternative Name";
            default: return "Serial Number";
        }
    }

    public static String getSubjectAltFieldString(CertificateFieldSubjectAltEnum field) {
        if (field == null) {
            return null;
        }
        switch (field) {
            case EMAIL: return "Email";
            case UPN: return "UPN";
            default: return "DNS";
        }
    }
}
