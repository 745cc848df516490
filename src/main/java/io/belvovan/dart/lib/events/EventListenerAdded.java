/*
 * Records that a handler was registered under an id and topic, optionally with a filter. Instances
 * come only from the static build methods, because the constructor is private.
 */
package io.belvovan.dart.lib.events;

import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.EventImpl;

public final class EventListenerAdded<F> extends EventImpl<F> {

	private final String id;
	private final Object handler;

	private EventListenerAdded(final String id, final String topic, final Object handler, final EventFilter<F> filter) {
		super(topic, filter);

		this.id = id;
		this.handler = handler;
	}

	public static final EventListenerAdded<?> build(final String id, final String topic, final Object handler) {
		// The filter is null here, so the result has no type argument and is returned as a
		// wildcard.
		return build(id, topic, handler, null);
	}

	public static final <F> EventListenerAdded<F> build(final String id, final String topic, final Object handler, final EventFilter<F> filter) {
		return new EventListenerAdded<>(id, topic, handler, filter);
	}

	public final Object handler() {
		return handler;
	}

	public final String id() {
		return id;
	}

}
