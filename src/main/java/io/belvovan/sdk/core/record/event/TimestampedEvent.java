/*
 * Base for the recorder events. It stamps each instance with its creation time, formatted by
 * APSConfiguration.ISO8601_DATE_FORMAT, and reports null filters, so subclasses only supply a
 * topic and a payload.
 */
package io.belvovan.sdk.core.record.event;

import io.belvovan.dart.lib.Event;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.sdk.configuration.APSConfiguration;

import java.util.Date;

/**
 * A custom Event implementation: sets the timestamp of creation.
 */
abstract class TimestampedEvent implements Event {
    private final String timestamp;

    TimestampedEvent() {
        this.timestamp = APSConfiguration.ISO8601_DATE_FORMAT.format(new Date());
    }

    @Override
    public EventFilter filters() {
        return null;
    }

    public String timestamp() {
        return this.timestamp;
    }
}
