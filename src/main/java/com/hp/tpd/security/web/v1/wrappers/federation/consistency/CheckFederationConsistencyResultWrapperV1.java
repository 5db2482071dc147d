/*
 * Turns the result's map from storage array to ItemsInArray into a map from array UID to
 * ItemsInArrayWrapperV1, building a new map on every call.
 */
package com.hp.tpd.security.web.v1.wrappers.federation.consistency;

import com.hp.tpd.security.web.v1.model.federation.consistency.CheckFederationConsistencyResultV1;
import com.hp.tpd.security.web.v1.model.federation.consistency.ItemsInArrayV1;
import com.tpd.inform.api.internal.util.TPDFederationConsistencyUtil.CheckFederationConsistencyResult;
import com.tpd.inform.api.internal.util.TPDFederationConsistencyUtil.ItemsInArray;
import com.tpd.inform.data.array.TPDStorageArray;

import java.util.Map;
import java.util.TreeMap;

/**
 * JSON view of a consistency check result, keyed by the WWN of the system that lacks the items.
 */
public class CheckFederationConsistencyResultWrapperV1 implements CheckFederationConsistencyResultV1 {

    private CheckFederationConsistencyResult actual;

    public CheckFederationConsistencyResultWrapperV1(CheckFederationConsistencyResult actual) {
        this.actual = actual;
    }

    @Override
    public Map<String, ItemsInArrayV1> getMissingItems() {
        // A TreeMap orders the keys by UID, so the JSON order does not depend on the order of the
        // source map.
        Map<String, ItemsInArrayV1> missingItems = new TreeMap<>();
        // A result with no missing-items map yields an empty map, not null.
        if (actual.getMissingItems() != null) {
            for (Map.Entry<TPDStorageArray, ItemsInArray> entry : actual.getMissingItems().entrySet()) {
                // If two arrays have the same UID, they share one key, and the later entry
                // replaces the earlier one.
                missingItems.put(entry.getKey().getArrayUID(), new ItemsInArrayWrapperV1(entry.getValue()));
            }
        }
        return missingItems;
    }
}
