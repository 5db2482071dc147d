// Stand-in for the console framework: the object-relationship map returned to the UI.
package com.hp.tpd.foundation.map;

import java.net.URI;
import java.util.List;

public interface DeviceMapIndex {
    List<String> getCategories();

    List<DeviceMapEntry> getEntries();

    URI getOriginURI();
}
