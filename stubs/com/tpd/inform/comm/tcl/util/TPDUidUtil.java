// Stand-in for the array client API: the UID a device object gets, from its array WWN, kind and name.
package com.tpd.inform.comm.tcl.util;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.ldap.TPDLdapConfig;

public class TPDUidUtil {

    public static void setUID(String arrayWWN, TPDBaseObject obj) {
        if (obj instanceof TPDLdapConfig) {
            // one LDAP configuration per array
            obj.setUID(arrayWWN + ":ldap");
        } else {
            obj.setUID(arrayWWN + ":" + obj.getClass().getSimpleName().replace("TPD", "").toLowerCase()
                    + ":" + obj.getName());
        }
    }
}
