/*
 * Records that a handler was removed under an id and topic, optionally with a filter. It mirrors
 * EventListenerAdded, and instances are built only through the static factories.
 */
package io.belvovan.dart.lib.events;

import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.EventImpl;

public final class EventListenerRemoved<F> extends EventImpl<F> {

	private final String id;
	private final Object handler;

	private EventListenerRemoved(final String id, final String topic, final Object handler, final EventFilter<F> filter) {
		super(topic, filter);

		this.id = id;
		this.handler = handler;
	}

	public static final <F> EventListenerRemoved<F> build(final String id, final String topic, final Object handler) {
		// The filter is null, so the caller's context alone decides F.
		return build(id, topic, handler, null);
	}

	public static final <F> EventListenerRemoved<F> build(final String id, final String topic, final Object handler, final EventFilter<F> filter) {
		return new EventListenerRemoved<>(id, topic, handler, filter);
	}

	public final Object handler() {
		return handler;
	}

	public final String id() {
		return id;
	}

}
