package com.hp.tpd.security.uiview.v1.model.overview;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * PieChartV1 class that composes of data for one pie chart
 *
 */
public interface PieChartV1 extends BaseGet {
    /**
     * Get data of an individual pie chart
     *
     * @return a pie chart data object containing data of the chart
     */
    @JsonProperty("pieChart")
    List<PieChartDataV1> getPieChart();
}
