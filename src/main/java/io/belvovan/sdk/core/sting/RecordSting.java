/*
 * Lets scripts save data and request synchronization without doing either itself. Each call wraps
 * its input in a RecordEvent or SyncEvent and publishes it on the event bus, leaving the work to
 * whatever subscribes to those events.
 */
package io.belvovan.sdk.core.sting;

import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.recorder.RecorderDartSkel;
import io.belvovan.dart.recorder.RecorderSeed;
import io.belvovan.sdk.R;
import io.belvovan.sdk.core.record.event.RecordEvent;
import io.belvovan.sdk.core.record.event.SyncEvent;
import io.belvovan.sting.lib.Sensor;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public final class RecordSting extends RecorderDartSkel {

    /**
     * Describe the Sting to enable sensor enumeration
     */
    public static final Sensor SENSOR_DESCRIPTION = new Sensor("Save/export data",
            "recorder",
            "Enables to save collected data and send them to a central server",
            R.drawable.aps_save);

    private final EventBus bus;

    protected RecordSting(EventBus bus) {
        super(bus, EnumSet.allOf(RecorderSeed.class));
        this.bus = bus;
    }

    @Override
    public void save(Object item) {
        bus.publish(new RecordEvent(item));
    }

    @Override
    public void sync() {
        // A sync without options publishes a SyncEvent carrying a new empty map, never null.
        sync(new HashMap<String, Object>());
    }

    @Override
    public void sync(Map<String, Object> options) {
        bus.publish(new SyncEvent(options));
    }
}
