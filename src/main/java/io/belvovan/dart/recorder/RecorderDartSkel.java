/*
 * Abstract base for recorders that registers RecorderDart with DartImpl along with a seed set and
 * holds the event bus. The one-argument constructor uses every RecorderSeed as that set.
 */
package io.belvovan.dart.recorder;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;

import java.util.EnumSet;
import java.util.Set;

public abstract class RecorderDartSkel extends DartImpl<RecorderData>
    implements RecorderDart {

    final private EventBus bus;

    protected RecorderDartSkel(EventBus bus) {
        super(RecorderDart.class, EnumSet.allOf(RecorderSeed.class));
        this.bus = bus;
    }

    protected RecorderDartSkel(EventBus bus, Set<? extends Seed> seeds) {
        super(RecorderDart.class, seeds);
        this.bus = bus;
    }

    /**
     * Ignores the seed mask and returns a new, empty RecorderData on each call.
     */
    @Override
    public RecorderData map(int seeds) {
        return new RecorderData();
    }


    public void stop() { }

}
