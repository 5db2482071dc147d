// Stand-in for the console framework: adds resources as entries of the map, under a parent.
package com.hp.tpd.foundation.map;

import com.hp.tpd.share.web.model.base.DeviceGet;

import javax.ws.rs.core.UriInfo;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MapUtil {

    /** Adds one entry under parent (a root entry of the index when parent is null). */
    public static DeviceMapEntry addMapEntry(DeviceMapIndexWrapper index, DeviceGet resource, UriInfo uriInfo,
            DeviceMapEntry parent) {
        return add(index, resource, -1, uriInfo, parent);
    }

    /** Adds the resources under parent; at most childLimit of them are kept as children (negative: no limit). */
    public static List<DeviceMapEntry> addMapEntries(DeviceMapIndexWrapper index, List<? extends DeviceGet> resources,
            int childLimit, UriInfo uriInfo, DeviceMapEntry parent) {
        List<DeviceMapEntry> added = new ArrayList<>();
        if (resources != null) {
            for (DeviceGet resource : resources) {
                added.add(add(index, resource, childLimit, uriInfo, parent));
            }
        }
        return added;
    }

    /** Adds each resource under every parent the validator accepts it for. */
    public static <T> List<DeviceMapEntry> addMapEntries(DeviceMapIndexWrapper index, List<T> resources, int childLimit,
            UriInfo uriInfo, List<DeviceMapEntry> parents, MapEntryValidator<T> validator) {
        List<DeviceMapEntry> added = new ArrayList<>();
        if (resources == null || parents == null) {
            return added;
        }
        for (DeviceMapEntry parent : parents) {
            for (T resource : resources) {
                if (resource instanceof DeviceGet && validator.isChild(resource, parent.getUid())) {
                    added.add(add(index, (DeviceGet) resource, childLimit, uriInfo, parent));
                }
            }
        }
        return added;
    }

    static DeviceMapEntry add(DeviceMapIndexWrapper index, DeviceGet resource, int childLimit, UriInfo uriInfo,
            DeviceMapEntry parent) {
        String category = categoryOf(resource);
        DeviceMapEntry entry = new DeviceMapEntry(uriOf(uriInfo, category, resource.getUID()), resource.getUID(),
                resource.getName(), category);
        if (parent == null) {
            index.getEntries().add(entry);
        } else {
            parent.offerChild(entry, childLimit);
        }
        return entry;
    }

    static URI uriOf(UriInfo uriInfo, String category, String uid) {
        String base = uriInfo == null || uriInfo.getBaseUri() == null ? "" : uriInfo.getBaseUri().toString();
        if (!base.isEmpty() && !base.endsWith("/")) {
            base += "/";
        }
        String id = uid == null ? "" : URLEncoder.encode(uid, StandardCharsets.UTF_8).replace("+", "%20");
        return URI.create(base + (category == null ? "" : category + "/") + id);
    }

    /** The resource's own getCategory(), as the view wrappers declare it; null when it has none. */
    private static String categoryOf(Object resource) {
        try {
            Method method = resource.getClass().getMethod("getCategory");
            Object category = method.invoke(resource);
            return category == null ? null : category.toString();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
