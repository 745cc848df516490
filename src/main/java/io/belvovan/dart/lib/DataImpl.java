/*
 * Base for data snapshots: it keeps the mask of seeds that were filled in and records the creation
 * time in milliseconds.
 */
package io.belvovan.dart.lib;

import io.belvovan.dart.api.Data;

/**
 * Base class for Data implementation.
 */
public abstract class DataImpl implements Data {
    private final int supportedSeeds;
    public final long timestamp;

    protected DataImpl(int supportedSeeds) {
        this.supportedSeeds = supportedSeeds;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public boolean available(int seeds) {
        // True only when all requested bits were filled in this snapshot.
        return BitMask.matches(seeds, supportedSeeds);
    }

    @Override
    public int seeds() {
        return supportedSeeds;
    }
}
