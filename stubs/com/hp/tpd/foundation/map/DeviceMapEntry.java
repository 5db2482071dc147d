// Stand-in for the console framework: one entry of the object-relationship map (a small tree).
package com.hp.tpd.foundation.map;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DeviceMapEntry {

    private final URI uri;
    private final String uid;
    private final String name;
    private final String category;
    private final List<DeviceMapEntry> children = new ArrayList<>();
    private int totalChildCount;

    public DeviceMapEntry(URI uri, String uid, String name, String category) {
        this.uri = uri;
        this.uid = uid;
        this.name = name;
        this.category = category;
    }

    public URI getUri() {
        return uri;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public List<DeviceMapEntry> getChildren() {
        return children;
    }

    /** Children offered, including those left out by the child limit. */
    public int getTotalChildCount() {
        return totalChildCount;
    }

    /** Keeps the child unless childLimit children of its category are kept already (negative: no limit). */
    void offerChild(DeviceMapEntry child, int childLimit) {
        totalChildCount++;
        int kept = 0;
        for (DeviceMapEntry c : children) {
            if (Objects.equals(c.category, child.category)) {
                kept++;
            }
        }
        if (childLimit < 0 || kept < childLimit) {
            children.add(child);
        }
    }
}
