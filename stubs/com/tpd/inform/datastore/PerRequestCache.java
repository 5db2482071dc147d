// Stand-in for the array client API: per-request memo; here a pass-through that calls the supplier.
package com.tpd.inform.datastore;

import java.lang.reflect.InvocationTargetException;
import java.util.function.Supplier;

public class PerRequestCache {

    public static Object getOrCreate(Supplier<?> creator, Object... keys) throws InvocationTargetException {
        try {
            return creator.get();
        } catch (RuntimeException e) {
            throw new InvocationTargetException(e);
        }
    }
}
