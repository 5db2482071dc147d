/*
 * Holds two lists of systems for a system picker, those available and those selected. Both lists
 * start empty and the getters return them directly, so callers fill them through the getters.
 * Equality, hash code and ordering all derive from the contents of both lists.
 */
package com.hp.tpd.security.uiview.v1.wrappers.overview;

import com.hp.tpd.security.uiview.v1.model.overview.SystemNamesV1;
import com.hp.tpd.share.view.menu.SystemV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class SystemNamesWrapperV1 extends BaseGetWrapper<SystemNamesWrapperV1>
        implements
            SystemNamesV1 {

    /**
     * Equality and hash code read these mutable lists, so adding to them after the wrapper is
     * placed in a hash set or map changes its hash code.
     */
    private List<SystemV1> availableSystems = new ArrayList<SystemV1>();
    private List<SystemV1> selectedSystems = new ArrayList<SystemV1>();

    /**
     * @return the availableSystems
     */
    @Override
    public List<SystemV1> getAvailableSystems() {
        return availableSystems;
    }

    /**
     * @return the selectedSystems
     */
    @Override
    public List<SystemV1> getSelectedSystems() {
        return selectedSystems;
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(SystemNamesWrapperV1 o) {
        if (equals(o)) {
            return 0;
        } else {
            // unequal instances are ordered by their hash codes
            return Integer.compare(hashCode(), o.hashCode());
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return Objects.hash(availableSystems, selectedSystems);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so subclasses are never equal; list equality then
        // compares elements in order.
        if (getClass() != obj.getClass()) {
            return false;
        }
        SystemNamesWrapperV1 other = (SystemNamesWrapperV1) obj;
        return new EqualsBuilder()
                .append(this.availableSystems, other.availableSystems)
                .append(this.selectedSystems, other.selectedSystems)
                .isEquals();
    }
}
