// Stand-in for the array client API: a read-only list returned by the managers and the data store.
package com.tpd.inform.datastore.immutable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public interface IList<T> extends List<T> {

    @SuppressWarnings("rawtypes")
    IList EMPTY = of(new ArrayList<Object>());

    default T getFirst() {
        return isEmpty() ? null : get(0);
    }

    static <T> IList<T> of(Collection<? extends T> items) {
        return new Impl<T>(items);
    }

    class Impl<T> extends AbstractList<T> implements IList<T> {
        private final List<T> items;

        Impl(Collection<? extends T> items) {
            this.items = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        }

        @Override
        public T get(int index) { return items.get(index); }

        @Override
        public int size() { return items.size(); }
    }
}
