// Stand-in for the array client API: application alert kinds.
package com.tpd.inform.data.event;

public enum TPDApplicationAlertType {
    SESSION_COUNT_OVER_80_PERCENT, SESSION_COUNT_OVER_90_PERCENT
}
