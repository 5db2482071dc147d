/*
 * Collects delete information for several connections and, as each entry is added, records the
 * uids of those with no delete inhibitor. The two lists stay in step only through
 * addConnDeleteInfo. The getters return the live lists, so adding to them directly bypasses that
 * bookkeeping.
 */
package com.hp.tpd.security.uiview.v1.wrappers.connection;

import com.hp.tpd.security.uiview.v1.model.connection.ConnectionDeleteInfoV1;
import com.hp.tpd.security.uiview.v1.model.connection.ConnectionMultipleDeleteInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.List;

public class ConnectionMultipleDeleteInfoWrapperV1
        extends BaseGetWrapper<ConnectionMultipleDeleteInfoWrapperV1>
        implements ConnectionMultipleDeleteInfoV1 {

    private List<ConnectionDeleteInfoV1> connDeleteInfoList =
            new ArrayList<ConnectionDeleteInfoV1>();
    private List<String> deletableConnUIDList = new ArrayList<String>();

    @Override
    public List<ConnectionDeleteInfoV1> getConnectionDeleteInfo() {
        return connDeleteInfoList;
    }

    @Override
    public List<String> getDeletableConnectionUIDs() {
        return deletableConnUIDList;
    }

    public void addConnDeleteInfo(ConnectionDeleteInfoV1 connDeleteInfo) {
        connDeleteInfoList.add(connDeleteInfo);
        // Example: adding entries whose inhibitor flags are false, true and false leaves three
        // entries but only two deletable uids.
        if (!connDeleteInfo.getHasDeleteInhibitor()) {
            deletableConnUIDList.add(connDeleteInfo.getUID());
        }
    }

    @Override
    public int hashCode() {
        // Sums the entry hashes, with int overflow wrapping, so the same entries in any order give
        // the same hash.
        int hash = 0;
        for (ConnectionDeleteInfoV1 connInfo : connDeleteInfoList) {
            hash += connInfo.hashCode();
        }
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConnectionMultipleDeleteInfoWrapperV1)) {
            return false;
        }
        ConnectionMultipleDeleteInfoWrapperV1 other = (ConnectionMultipleDeleteInfoWrapperV1) o;
        return connDeleteInfoList.equals(other.connDeleteInfoList);
    }

    @Override
    public int compareTo(ConnectionMultipleDeleteInfoWrapperV1 o) {
        if (this == o) {
            return 0;
        }
        // Orders by the summed hash, so two instances whose hashes match compare as 0.
        return Integer.compare(hashCode(), o.hashCode());
    }

}
