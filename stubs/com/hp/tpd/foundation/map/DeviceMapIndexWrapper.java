// Stand-in for the console framework: the object-relationship map (root entries, categories in map order, origin).
package com.hp.tpd.foundation.map;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceMapIndexWrapper implements DeviceMapIndex {

    private final List<String> categories;
    private final List<DeviceMapEntry> entries = new ArrayList<>();
    private URI originURI;

    public DeviceMapIndexWrapper(String[] categories) {
        this.categories = categories == null ? new ArrayList<>() : Arrays.asList(categories.clone());
    }

    @Override
    public List<String> getCategories() {
        return categories;
    }

    @Override
    public List<DeviceMapEntry> getEntries() {
        return entries;
    }

    @Override
    public URI getOriginURI() {
        return originURI;
    }

    public void setOriginURI(URI originURI) {
        this.originURI = originURI;
    }
}
