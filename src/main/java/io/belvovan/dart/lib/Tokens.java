/*
 * Tracks the listeners registered for one kind of event. The first registration on an empty set
 * calls listener.init. Each registration computes a topic, publishes EventListenerAdded and
 * returns a token. Cancelling a token, or stopping the whole set, discards each filter and
 * publishes EventListenerRemoved. listener.release runs once the set is empty.
 */
package io.belvovan.dart.lib;

import io.belvovan.crop.api.CropContext;
import io.belvovan.dart.api.Token;
import io.belvovan.dart.lib.events.EventListenerAdded;
import io.belvovan.dart.lib.events.EventListenerRemoved;

import java.util.HashSet;
import java.util.Set;

public final class Tokens<F> {

    /**
     * Callbacks supplied by the dart: init and release open and close the source, computeTopic
     * names a registration's topic, and discardFilter drops a filter on removal.
     */
    public interface TokensListener<F> {

        public String computeTopic(EventFilter<F> filter);

        public void discardFilter(EventFilter<F> filter);

        public void init();

        public void release();
    }

    /**
     * Keeps the crop context, topic, target and filter from registration so the removal event
     * repeats exactly what the added event announced.
     */
    private static final class RegisteredToken<F> implements Token {
        private final String cropContext;
        private final String topic;
        private final Tokens<F> owner;
        private final Object target;
        private final EventFilter<F> filter;

        public RegisteredToken(Tokens<F> owner, String cropContext, String topic, Object target, EventFilter<F> filter) {
            this.cropContext = cropContext;
            this.topic = topic;
            this.owner = owner;
            this.target = target;
            this.filter = filter;
        }

        @Override
        public void cancel() {
            this.owner.unregister(this);
        }

        @Override
        public String topic() {
            return this.topic;
        }
    }

    /**
     * RegisteredToken does not override equals, so tokens are compared by identity. Registering
     * the same target and filter twice gives two separate tokens.
     */
    private final Set<RegisteredToken<F>> tokens = new HashSet<>();
    private final EventBus bus;
    private final TokensListener<F> listener;

    public Tokens(EventBus bus, TokensListener<F> listener) {
        this.bus = bus;
        this.listener = listener;
    }

    public final Token register(Object target, EventFilter<F> filter) {
        // init runs only when the set is empty, that is before the first registration or after
        // every earlier one has been removed.
        if (tokens.isEmpty()) {
            listener.init();
        }
        String topic = listener.computeTopic(filter);
        this.bus.publish(EventListenerAdded.build(CropContext.peek(), topic, target, filter));
        RegisteredToken<F> token = new RegisteredToken<>(this, CropContext.peek(), topic, target, filter);
        this.tokens.add(token);
        return token;
    }

    public final void stop() {
        // Publishes a removal for each token before clearing the set. release runs even when no
        // tokens were registered.
        for (RegisteredToken<F> t : this.tokens) {
            this.listener.discardFilter(t.filter);
            this.bus.publish(EventListenerRemoved.build(t.cropContext, t.topic, t.target, t.filter));
        }
        this.tokens.clear();
        this.listener.release();
    }

    protected final void unregister(RegisteredToken<F> token) {
        // A token that stop() or an earlier cancel() removed is already discarded.
        if (!this.tokens.contains(token)) {
            return;
        }
        // The filter is discarded and the removal announced before the token leaves the set.
        this.listener.discardFilter(token.filter);
        this.bus.publish(EventListenerRemoved.build(token.cropContext, token.topic, token.target, token.filter));
        this.tokens.remove(token);
        // Releasing on the last removal means a later register finds the set empty and calls init
        // again.
        if (tokens.isEmpty()) {
            this.listener.release();
        }
    }
}
