// Stand-in for the array client API: domain modify parameters ("unset retention" marker: stored as -1, disabled).
package com.tpd.inform.data.user.op;

public class TPDSetDomain {
    public static final long UNSET_MAX_VV_RETENTION = -1L;
}
