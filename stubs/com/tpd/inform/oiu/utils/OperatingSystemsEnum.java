// Stand-in for the array client API: host operating systems of import-source hosts.
package com.tpd.inform.oiu.utils;

public enum OperatingSystemsEnum {
    WINDOWS, LINUX, VMWARE, AIX, HPUX, SOLARIS, OTHER
}
