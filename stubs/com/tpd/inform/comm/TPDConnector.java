// Stand-in for the array client API: the connection to one array (its session limit and open sessions).
package com.tpd.inform.comm;

import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.user.TPDUserConnection;

import java.util.List;

public class TPDConnector {
    private final TPDStorageArray array;

    public TPDConnector(TPDStorageArray array) {
        this.array = array;
    }

    // -1 means no limit.
    public long getMaxUserConnections() {
        return array.getMaxUserConnections();
    }

    public List<TPDUserConnection> getUserConnectionsDirectFromArray() {
        return TPDApi.getInstance().getUserManager().getCachedUserConnections(array);
    }
}
