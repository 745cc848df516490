/*
 * Wraps a filter map and exposes it as a Map whose put, putAll, remove and clear throw
 * UnsupportedOperationException. The wrapped map is stored by reference, not copied, and the key,
 * entry and value views come straight from it. Lookups by key retry with the key's string form, so
 * an enum key finds an entry stored under its label.
 */
package io.belvovan.dart.lib;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class EventFilter<F> implements Serializable, Map<F, Object> {
    /**
     * The key under which singleValue stores its lone value.
     */
    public final static String SINGLE_VALUE = "filterSingleValue";

    public static EventFilter<String> singleValue(Object value) {
        // Collections.singletonMap is itself immutable and holds exactly one entry.
        return new EventFilter<>(Collections.singletonMap(SINGLE_VALUE, value));
    }

    public static <F> EventFilter<F> withValues(Map<F, Object> filters) {
        return new EventFilter<>(filters);
    }

    private Map<F, Object> underlying;

    private EventFilter(Map<F, Object> filters) {
        this.underlying = filters;
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsKey(Object key) {
        // Example: with a map keyed "speed", containsKey(RotationDetectedFilter.SPEED) is true
        // through the toString fallback. A null key that the map does not hold fails at
        // key.toString() with a NullPointerException.
        return underlying.containsKey(key) || underlying.containsKey(key.toString());
    }

    @Override
    public boolean containsValue(Object value) {
        return underlying.containsValue(value);
    }

    @Override
    public Set<Entry<F, Object>> entrySet() {
        return underlying.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventFilter<?> that = (EventFilter<?>) o;

        // Equality and hashCode depend only on the wrapped map, so two filters over equal maps are
        // equal.
        return underlying.equals(that.underlying);
    }

    @Override
    public Object get(Object key) {
        // A direct hit wins. Otherwise the lookup tries the key's string form, and a miss on both
        // returns null.
        return underlying.containsKey(key) ? underlying.get(key) : underlying.get(key.toString());
    }

    @Override
    public int hashCode() {
        return underlying.hashCode();
    }

    @Override
    public boolean isEmpty() {
        return underlying.isEmpty();
    }

    @Override
    public Set<F> keySet() {
        return underlying.keySet();
    }

    @Override
    public Object put(F key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void putAll(Map<? extends F, ?> map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        return underlying.size();
    }

    @Override
    public Collection<Object> values() {
        return underlying.values();
    }
}
