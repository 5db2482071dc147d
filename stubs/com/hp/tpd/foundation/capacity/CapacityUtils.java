// Stand-in for the console framework: capacity-efficiency figures (compaction) of a domain's volumes on an array.
package com.hp.tpd.foundation.capacity;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.Locale;
import java.util.Objects;

public class CapacityUtils {

    /** Null when the domain has no volumes on the array. The stand-in arrays keep no dedup data (dedup null). */
    public static EfficiencyData getCapacityEfficiencyForDomain(TPDStorageArray array, String domainName) throws TPDException {
        double used = 0;
        double virtual = 0;
        int count = 0;
        for (TPDBaseObject object : TPDDataStore.getInstance().getAll(TPDVolume.class, array.getArrayUID())) {
            if (object instanceof TPDVolume && Objects.equals(domainName, object.getDomain())) {
                used += ((TPDVolume) object).getUsedSize();
                virtual += ((TPDVolume) object).getVirtualSize();
                count++;
            }
        }
        return count == 0 ? null : new EfficiencyData(new EfficiencyRatio(used, virtual), null);
    }

    public static class EfficiencyData {
        private final EfficiencyRatio compaction;
        private final EfficiencyRatio dedup;

        public EfficiencyData(EfficiencyRatio compaction, EfficiencyRatio dedup) {
            this.compaction = compaction;
            this.dedup = dedup;
        }

        public EfficiencyRatio getCompaction() {
            return compaction;
        }

        public EfficiencyRatio getDedup() {
            return dedup;
        }
    }

    /** Used versus virtual bytes; the ratio is virtual:used, capped at MAX_RATIO. */
    public static class EfficiencyRatio {
        static final double MAX_RATIO = 100.0;

        private final double totalUsedSize;
        private final double virtualSize;

        public EfficiencyRatio(double totalUsedSize, double virtualSize) {
            this.totalUsedSize = totalUsedSize;
            this.virtualSize = virtualSize;
        }

        public double getTotalUsedSize() {
            return totalUsedSize;
        }

        public double getVirtualSize() {
            return virtualSize;
        }

        public double getSavings() {
            return Math.max(0, virtualSize - totalUsedSize);
        }

        public String getLimitedRatioAsString() {
            double ratio = totalUsedSize > 0 ? Math.min(virtualSize / totalUsedSize, MAX_RATIO) : (virtualSize > 0 ? MAX_RATIO : 1.0);
            return String.format(Locale.ROOT, "%.2f:1", ratio);
        }
    }
}
