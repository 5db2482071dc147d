// Stand-in for the array client API: kinds of import-source systems.
package com.tpd.inform.oiu.utils;

public enum SourceArrayTypeEnum {
    TPAR
}
