/*
 * Immutable holder for an event's topic and filters, filled in by a subclass constructor.
 * filters() cannot be overridden, but topic() can.
 */
package io.belvovan.dart.lib;

/**
 * Base event implementation.
 */
public abstract class EventImpl<F> implements Event<F> {

    private final String topic;
    private final EventFilter<F> filters;

    protected EventImpl(String topic, EventFilter<F> filters) {
        this.topic = topic;
        this.filters = filters;
    }

    @Override
    public final EventFilter<F> filters() {
        return filters;
    }

    @Override
    public String topic() {
        return topic;
    }
}
