// Stand-in for the array client API: a user of the management server, with its static role.
package com.tpd.inform.data.user;

import com.tpd.inform.data.base.TPDBaseObject;

public class TPDServerUser extends TPDBaseObject {
    private TPDStaticRole staticRole;

    public TPDStaticRole getStaticRole() { return staticRole; }
}
