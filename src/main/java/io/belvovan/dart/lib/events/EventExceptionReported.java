/*
 * Represents a reported exception as an event whose topic also serves as its id, with the
 * exception stored as the single value of its filter.
 */
package io.belvovan.dart.lib.events;

import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.EventImpl;

public class EventExceptionReported extends EventImpl<String> {

	public EventExceptionReported(final String topic, final Exception exception) {
		super(topic, EventFilter.singleValue(exception));
	}

	public final Exception exception() {
		// Reads back the value given to EventFilter.singleValue in the constructor and casts it to
		// Exception.
		return (Exception) filters().get(EventFilter.SINGLE_VALUE);
	}

	public final String id() {
		return topic();
	}

}
