/*
 * Holds the slices of one pie chart as a mutable list and gives the chart value semantics.
 * Equality, hash code and compareTo all depend only on the contents of that list.
 */
package com.hp.tpd.security.uiview.v1.wrappers.overview;

import com.hp.tpd.security.uiview.v1.model.overview.PieChartDataV1;
import com.hp.tpd.security.uiview.v1.model.overview.PieChartV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.builder.EqualsBuilder;

public class PieChartWrapperV1 extends BaseGetWrapper<PieChartWrapperV1> implements PieChartV1 {

    private List<PieChartDataV1> pieChart = new ArrayList<PieChartDataV1>();

    @Override
    public List<PieChartDataV1> getPieChart() {
        return pieChart;
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(PieChartWrapperV1 o) {
        // Equal charts compare as 0 and unequal ones are ordered by hash code, so two unequal
        // charts with the same hash code also give 0.
        if (equals(o)) {
            return 0;
        } else {
            return Integer.compare(hashCode(), o.hashCode());
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return Objects.hash(pieChart);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass is never equal to this one.
        if (obj.getClass() != getClass()) {
            return false;
        }
        PieChartWrapperV1 rhs = (PieChartWrapperV1) obj;
        return new EqualsBuilder()
                .append(this.pieChart, rhs.pieChart)
                .isEquals();
    }

}
