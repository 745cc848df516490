/*
 * Carries data published when a listener fires, tagged by topic and filter, so that a subscriber
 * can check whether it concerns a given registration.
 */
package io.belvovan.dart.lib.events;

import io.belvovan.dart.api.Data;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.EventImpl;

public final class EventListenerTriggered<D extends Data, F> extends EventImpl<F> {

	private final D data;

	private EventListenerTriggered(final String topic, final D data, final EventFilter<F> filter) {
		super(topic, filter);

		this.data = data;
	}

	public static final <D extends Data, F> EventListenerTriggered<D, F> build(final String topic, final D data, final EventFilter<F> filter) {
		return new EventListenerTriggered<>(topic, data, filter);
	}

	public final D data() {
		return data;
	}

	public final boolean matches(final String topic, final EventFilter<F> filter) {
		// The topic is compared without regard to case, while the filter must be equal by its own
		// equals. A null topic argument yields false.
		return topic().equalsIgnoreCase(topic) && filters().equals(filter);
	}

}
