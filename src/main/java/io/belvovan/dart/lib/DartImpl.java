/*
 * Base dart that ORs its supported seeds into one bit mask at construction. available tests a
 * request against that mask, and data() asks the subclass's map for every supported seed at once.
 */
package io.belvovan.dart.lib;

import io.belvovan.dart.api.Dart;
import io.belvovan.dart.api.Data;
import io.belvovan.dart.api.Seed;
import io.belvovan.sting.lib.Sting;

import java.util.Set;

public abstract class DartImpl<D extends Data> extends Sting implements Dart<D> {

    private final int supportedSeeds;

    protected DartImpl(Class<? extends Dart<D>> dartClass, Set<? extends Seed> seeds) {
        super(dartClass);
        // Seeds that share a bit add it once: X(2)|Z(8) gives 10.
        int mask = 0;
        for (Seed s : seeds) {
            mask |= s.value();
        }
        this.supportedSeeds = mask;
    }

    @Override
    public final boolean available(int seeds) {
        // A request passes only if all of its bits are supported. Example: supported = 10 (X|Z)
        // accepts 2 but rejects 6, which also asks for Y.
        return BitMask.matches(seeds, this.supportedSeeds);
    }

    @Override
    public D data() {
        return map(this.supportedSeeds);
    }

    @Override
    public int seeds() {
        return this.supportedSeeds;
    }

    @Override
    public Long timestamp() {
        // Reads the wall clock on every call rather than reporting the time of a reading.
        return System.currentTimeMillis();
    }
}
