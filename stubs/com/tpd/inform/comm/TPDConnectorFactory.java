// Stand-in for the array client API: hands out the connector of each registered array.
package com.tpd.inform.comm;

import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;

public class TPDConnectorFactory {
    private static final TPDConnectorFactory INSTANCE = new TPDConnectorFactory();

    public static TPDConnectorFactory getInstance() {
        return INSTANCE;
    }

    // Null when no array with that WWN is registered.
    public TPDConnector getConnector(String arrayWWN) {
        TPDStorageArray array;
        try {
            array = TPDApi.getStorageArrayByUID(arrayWWN);
        } catch (Exception e) {
            return null;
        }
        return array == null ? null : new TPDConnector(array);
    }
}
