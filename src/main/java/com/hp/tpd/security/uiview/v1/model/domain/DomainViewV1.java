/*
 * Extends the base domain model with capacity and size figures, savings, percentages, object
 * counts and display strings for a domain's UI view. Every getter is bound to its annotated JSON
 * key.
 */
package com.hp.tpd.security.uiview.v1.model.domain;

import com.hp.tpd.security.web.v1.model.domain.DomainV1;

import org.codehaus.jackson.annotate.JsonProperty;

public interface DomainViewV1 extends DomainV1 {

    @JsonProperty("allocatedCapacity")
    double getAllocatedCapacity();

    @JsonProperty("usedCapacity")
    double getUsedCapacity();

    @JsonProperty("usedSpace")
    double getUsedSpace();

    @JsonProperty("allocatedRawCapacity")
    double getAllocatedRawCapacity();

    @JsonProperty("usedRawCapacity")
    double getUsedRawCapacity();

    @JsonProperty("freeCapacity")
    double getFreeCapacity();

    @JsonProperty("dedupSavings")
    double getDedupSavings();

    @JsonProperty("virtualSize")
    double getVirtualSize();

    @JsonProperty("userSize")
    double getUserSize();

    @JsonProperty("copySize")
    double getCopySize();

    @JsonProperty("adminSize")
    double getAdminSize();

    @JsonProperty("userRawSize")
    double getUserRawSize();

    @JsonProperty("copyRawSize")
    double getCopyRawSize();

    @JsonProperty("adminRawSize")
    double getAdminRawSize();

    @JsonProperty("capacityEfficiencySavings")
    double getCapacityEfficiencySavings();

    @JsonProperty("totalCapacity")
    double getTotalCapacity();

    /**
     * usedCapacityPct and capacityUsedPct are separate keys with separate getters, so keep them
     * apart when renaming either one.
     */
    @JsonProperty("usedCapacityPct")
    double getUsedCapacityPct();

    @JsonProperty("freeCapacityPct")
    double getFreeCapacityPct();

    @JsonProperty("capacitySavingsPct")
    double getCapacitySavingsPct();

    @JsonProperty("capacityUsedPct")
    double getCapacityUsedPct();

    /**
     * The key "totalVvCount" differs from the getter name, so renaming the getter leaves the JSON
     * unchanged, and changing the annotation breaks clients.
     */
    @JsonProperty("totalVvCount")
    int getVvCount();

    @JsonProperty("vvSetCount")
    int getVvSetCount();

    @JsonProperty("hostCount")
    int getHostCount();

    @JsonProperty("hostSetCount")
    int getHostSetCount();

    @JsonProperty("cpgCount")
    int getCpgCount();

    @JsonProperty("domainSetCount")
    int getDomainSetCount();

    /**
     * These three values are strings, unlike the numeric figures above, so clients receive JSON
     * strings here and not numbers.
     */
    @JsonProperty("delimitedSetNames")
    String getDelimitedSetNames();

    @JsonProperty("overallCompaction")
    String getOverallCompaction();

    @JsonProperty("dedupRatio")
    String getDedupRatio();
}
