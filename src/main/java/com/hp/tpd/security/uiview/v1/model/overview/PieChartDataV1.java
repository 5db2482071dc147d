package com.hp.tpd.security.uiview.v1.model.overview;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * PieChartDataV1 class that composes of data for individual pie
 * 
 */
public interface PieChartDataV1 {
    /**
     * Get the name
     * 
     * @return a string json object containing name
     */
    @JsonProperty("name")
    String getName();

    /**
     * Get the data
     * 
     * @return an Integer json object containing data
     */
    @JsonProperty("data")
    Integer getData();
}
