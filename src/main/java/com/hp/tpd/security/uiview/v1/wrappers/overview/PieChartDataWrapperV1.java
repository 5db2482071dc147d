/*
 * Holds one named count for an overview pie chart; it is built through setters and compared by
 * value.
 */
package com.hp.tpd.security.uiview.v1.wrappers.overview;

import com.hp.tpd.security.uiview.v1.model.overview.PieChartDataV1;

import java.util.Objects;

/**
 * One slice of a pie chart: a name and a count. Equality and hashing use both.
 */
public class PieChartDataWrapperV1 implements PieChartDataV1 {

    private String name;
    private Integer data;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Integer getData() {
        return data;
    }

    public void setData(Integer data) {
        this.data = data;
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts a null name or null data, so a slice with unset fields still
        // hashes.
        return Objects.hash(name, data);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // wrapper, and equals stays symmetric.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        PieChartDataWrapperV1 rhs = (PieChartDataWrapperV1) obj;
        return Objects.equals(name, rhs.name) && Objects.equals(data, rhs.data);
    }
}
