/*
 * An event exposes a bus topic string and the filter map it was raised with.
 */
package io.belvovan.dart.lib;

/**
 * Event contract.
 */
public interface Event<F> {

    public EventFilter<F> filters();

    public String topic();
}
