/*
 * Collects per-domain delete information for a request that deletes several domains. As each entry
 * is added, its UID also goes into a second list when the entry has no delete inhibitor, so the
 * deletable UIDs follow add order. Both getters return the lists held here, not copies. Equality
 * compares the info lists in order, while the hash is an order-free sum of the entries' hashes.
 */
package com.hp.tpd.security.uiview.v1.wrappers.domain;

import com.hp.tpd.security.uiview.v1.model.domain.DomainDeleteInfoV1;
import com.hp.tpd.security.uiview.v1.model.domain.DomainMultipleDeleteInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapper to hold delete domain information
 *
 */
public class DomainMultipleDeleteInfoWrapperV1 extends BaseGetWrapper<DomainMultipleDeleteInfoWrapperV1>
        implements DomainMultipleDeleteInfoV1 {

    private List<DomainDeleteInfoV1> domainDeleteInfoList = new ArrayList<DomainDeleteInfoV1>();
    private List<String> deletableDomainUIDList = new ArrayList<String>();

    /**
     * Constructor.
     */
    public DomainMultipleDeleteInfoWrapperV1() {
        super();
    }

    @Override
    public List<DomainDeleteInfoV1> getDomainDeleteInfo() {
        return domainDeleteInfoList;
    }

    @Override
    public List<String> getDeletableDomainUIDs() {
        return deletableDomainUIDList;
    }

    public void addDomainDeleteInfo(DomainDeleteInfoV1 domainDeleteInfo) {
        domainDeleteInfoList.add(domainDeleteInfo);
        // For example, adding A with no inhibitor and then B with one gives info [A, B] and
        // deletable UIDs [A's UID]. Entries added straight to the list returned by
        // getDomainDeleteInfo skip this step.
        if (!domainDeleteInfo.getHasDeleteInhibitor()) {
            deletableDomainUIDList.add(domainDeleteInfo.getDomainUID());
        }
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (DomainDeleteInfoV1 domainInfo : domainDeleteInfoList) {
            hash += domainInfo.hashCode();
        }
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof DomainMultipleDeleteInfoWrapperV1)) {
            return false;
        }

        DomainMultipleDeleteInfoWrapperV1 other = (DomainMultipleDeleteInfoWrapperV1) o;
        return this.domainDeleteInfoList.equals(other.domainDeleteInfoList);
    }

    @Override
    public int compareTo(DomainMultipleDeleteInfoWrapperV1 o) {
        if (this == o) {
            return 0;
        }

        // Orders by the summed entry hashes, so wrappers whose sums match compare as 0.
        return Integer.compare(this.hashCode(), o.hashCode());
    }

}
