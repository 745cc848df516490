package io.belvovan.dart.form;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.api.Token;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.lib.events.EventListenerTriggered;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Skeleton for form darts. Subclasses supply the result listener and override results(); publish()
 * sends form events on the shared bus.
 */
public abstract class FormDartSkel extends DartImpl<FormData> implements FormDart {

    private final EventBus bus;
    private Tokens<String> result;

    protected FormDartSkel(EventBus bus) {
        // With no explicit set, every FormSeed is treated as available.
        super(FormDart.class, EnumSet.allOf(FormSeed.class));
        this.bus = bus;
    }

    protected FormDartSkel(EventBus bus, Set<? extends Seed> available) {
        super(FormDart.class, available);
        this.bus = bus;
    }

    // Initialize all the resource listener
    private Tokens<String> getResult() {
        // Created on first use, so initResultListener() runs at most once per instance. stop()
        // also goes through here and so creates the Tokens if none exist yet.
        if (result == null) {
            result = new Tokens<String>(bus, initResultListener());
        }
        return result;
    }

    /**
     * Result listener initialization resources listener are lazily instantiated on first call
     * @return A simple callback that is raised each time the corresponding resource is raised
     */
    protected abstract Tokens.TokensListener<String> initResultListener();

    /* (non-Javadoc)
     * @see io.belvovan.dart.api.Dart#map(int)
     */
    @Override
    public FormData map(int available) {
        // Results are fetched only when the RESULTS bit is set in the mask, e.g. mask 2 fills them
        // and mask 1 leaves them null.
        return new FormData(available,
                FormSeed.RESULTS.matches(available) ? results() : null
        );
    }

    // Register the callback on results filtered by the given resource name
    protected Token onResult(String resourceName, Object callback) {
        // Only events whose filter value equals resourceName reach this callback.
        return getResult().register(callback, EventFilter.singleValue(resourceName));
    }

    /* (non-Javadoc)
     * @see io.belvovan.dart.form.FormDart#results()
     */
    @Override
    public Map<String, Object> results() {
        // Stays null until a subclass overrides it.
        return null;
    }

    /* (non-Javadoc)
     * @see io.belvovan.dart.api.Dart#stop()
     */
    @Override
    public void stop() {
        // Stops every callback registered through onResult.
        getResult().stop();
    }

    // Forward the given to the underlying event bus
    protected final void publish(FormEvent event, FormData data, EventFilter filter) {
        // The event label, e.g. "form:result:", becomes the published event name.
        bus.publish(EventListenerTriggered.build(event.toString(), data, filter));
    }
}
