// Stand-in for the array client API: the connection state of an array.
package com.tpd.inform.data.comm;

public enum TPDConnectionState {
    CONNECTED, DISCONNECTED
}
