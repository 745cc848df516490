package io.belvovan.sdk.adapter;

import com.squareup.otto.Bus;

import io.belvovan.dart.lib.Event;
import io.belvovan.dart.lib.EventBus;

/**
 * The SDK's event bus over Otto: what is published reaches the @Subscribe methods of the
 * registered objects, on the publishing thread.
 */
public class APSEventBus implements EventBus {
    private final Bus bus;

    public APSEventBus(Bus bus) {
        this.bus = bus;
    }

    /**
     * Throws IllegalArgumentException when the object is registered already.
     */
    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    /**
     * Throws IllegalArgumentException when the object is not registered.
     */
    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    @Override
    public void publish(Event<?> event) {
        bus.post(event);
    }
}
