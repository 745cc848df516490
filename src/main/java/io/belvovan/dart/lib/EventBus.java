package io.belvovan.dart.lib;

/**
 * Where darts and stings publish their events.
 */
public interface EventBus {

    public void publish(Event<?> event);
}
