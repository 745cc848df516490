/*
 * Gives a base implementation of MemoryDart in which every counter accessor returns null and stop
 * does nothing, so a subclass overrides only the counters it can supply. map(mask) is the one
 * place that turns a selection of MemorySeed bits into a MemoryData record: for each counter it
 * asks the seed whether the mask selects it, and only then calls the accessor. The constructors
 * decide which seeds the DartImpl base is given, either every MemorySeed or a set chosen by the
 * caller.
 */
package io.belvovan.dart.memory;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;

import java.util.EnumSet;
import java.util.Set;

public abstract class MemoryDartSkel extends DartImpl<MemoryData>implements MemoryDart {

    private final EventBus bus;

    /**
     * Registers MemoryDart.class with the full MemorySeed set, TIMESTAMP included.
     */
    protected MemoryDartSkel(final EventBus bus) {
        super(MemoryDart.class, EnumSet.allOf(MemorySeed.class));
        this.bus = bus;
    }

    /**
     * Lets a subclass declare a narrower set of seeds; map still tests only the mask it is given,
     * not this set.
     */
    protected MemoryDartSkel(final EventBus bus,
            final Set<? extends Seed> seeds) {
        super(MemoryDart.class, seeds);
        this.bus = bus;
    }

    /**
     * This null is the default for every accessor in this class; map copies it into the MemoryData
     * field, so a counter that no subclass overrides reads as null even when its bit is in the
     * mask.
     */
    @Override
    public Integer active() {
        return null;
    }

    @Override
    public Integer activeanon() {
        return null;
    }

    @Override
    public Integer activefile() {
        return null;
    }

    @Override
    public Integer anonpages() {
        return null;
    }

    @Override
    public Integer bounce() {
        return null;
    }

    @Override
    public Integer buffers() {
        return null;
    }

    @Override
    public Integer cached() {
        return null;
    }

    @Override
    public Integer commitlimit() {
        return null;
    }

    @Override
    public Integer committedas() {
        return null;
    }

    @Override
    public Integer dirty() {
        return null;
    }

    @Override
    public Integer highfree() {
        return null;
    }

    @Override
    public Integer hightotal() {
        return null;
    }

    @Override
    public Integer inactive() {
        return null;
    }

    @Override
    public Integer inactiveanon() {
        return null;
    }

    @Override
    public Integer inactivefile() {
        return null;
    }

    @Override
    public Integer kernelstack() {
        return null;
    }

    @Override
    public Integer lowfree() {
        return null;
    }

    @Override
    public Integer lowtotal() {
        return null;
    }

    /**
     * The arguments must follow the MemoryData constructor's parameter order, which is the
     * MemorySeed declaration order and not the alphabetical order of the accessors; since every
     * counter is an Integer, swapping two lines still compiles and just swaps the fields. A
     * counter whose seed does not match gets null, and its accessor is never called. Example:
     * MEMTOTAL has value 1 << 1 = 2 and MEMFREE has 1 << 2 = 4, so for a mask that
     * MEMTOTAL.matches accepts but MEMFREE.matches rejects, memtotal() is read and memfree stays
     * null.
     */
    @Override
    public MemoryData map(final int mask) {
        return new MemoryData(mask, MemorySeed.MEMTOTAL.matches(mask) ? memtotal() : null,
                MemorySeed.MEMFREE.matches(mask) ? memfree() : null,
                MemorySeed.BUFFERS.matches(mask) ? buffers() : null,
                MemorySeed.CACHED.matches(mask) ? cached() : null,
                MemorySeed.SWAPCACHED.matches(mask) ? swapcached() : null,
                MemorySeed.ACTIVE.matches(mask) ? active() : null,
                MemorySeed.INACTIVE.matches(mask) ? inactive() : null,
                MemorySeed.ACTIVEANON.matches(mask) ? activeanon() : null,
                MemorySeed.INACTIVEANON.matches(mask) ? inactiveanon() : null,
                MemorySeed.ACTIVEFILE.matches(mask) ? activefile() : null,
                MemorySeed.INACTIVEFILE.matches(mask) ? inactivefile() : null,
                MemorySeed.UNEVICTABLE.matches(mask) ? unevictable() : null,
                MemorySeed.MLOCKED.matches(mask) ? mlocked() : null,
                MemorySeed.HIGHTOTAL.matches(mask) ? hightotal() : null,
                MemorySeed.HIGHFREE.matches(mask) ? highfree() : null,
                MemorySeed.LOWTOTAL.matches(mask) ? lowtotal() : null,
                MemorySeed.LOWFREE.matches(mask) ? lowfree() : null,
                MemorySeed.SWAPTOTAL.matches(mask) ? swaptotal() : null,
                MemorySeed.SWAPFREE.matches(mask) ? swapfree() : null,
                MemorySeed.DIRTY.matches(mask) ? dirty() : null,
                MemorySeed.WRITEBACK.matches(mask) ? writeback() : null,
                MemorySeed.ANONPAGES.matches(mask) ? anonpages() : null,
                MemorySeed.MAPPED.matches(mask) ? mapped() : null,
                MemorySeed.SHMEM.matches(mask) ? shmem() : null,
                MemorySeed.SLAB.matches(mask) ? slab() : null,
                MemorySeed.SRECLAIMABLE.matches(mask) ? sreclaimable() : null,
                MemorySeed.SUNRECLAIMABLE.matches(mask) ? sunreclaimable() : null,
                MemorySeed.KERNELSTACK.matches(mask) ? kernelstack() : null,
                MemorySeed.PAGETABLES.matches(mask) ? pagetables() : null,
                MemorySeed.NFSUNSTABLE.matches(mask) ? nfsunstable() : null,
                MemorySeed.BOUNCE.matches(mask) ? bounce() : null,
                MemorySeed.WRITEBACKTMP.matches(mask) ? writebacktmp() : null,
                MemorySeed.COMMITLIMIT.matches(mask) ? commitlimit() : null,
                MemorySeed.COMMITTEDAS.matches(mask) ? committedas() : null,
                MemorySeed.VMALLOCTOTAL.matches(mask) ? vmalloctotal() : null,
                MemorySeed.VMALLOCUSED.matches(mask) ? vmallocused() : null,
                MemorySeed.VMALLOCCHUNCK.matches(mask) ? vmallocchunck() : null);
    }

    @Override
    public Integer mapped() {
        return null;
    }

    @Override
    public Integer memfree() {
        return null;
    }

    @Override
    public Integer memtotal() {
        return null;
    }

    @Override
    public Integer mlocked() {
        return null;
    }

    @Override
    public Integer nfsunstable() {
        return null;
    }

    @Override
    public Integer pagetables() {
        return null;
    }

    @Override
    public Integer shmem() {
        return null;
    }

    @Override
    public Integer slab() {
        return null;
    }

    @Override
    public Integer sreclaimable() {
        return null;
    }

    /**
     * The body is empty, so calling stop on a subclass that does not override it has no effect.
     */
    @Override
    public void stop() {
    }

    @Override
    public Integer sunreclaimable() {
        return null;
    }

    @Override
    public Integer swapcached() {
        return null;
    }

    @Override
    public Integer swapfree() {
        return null;
    }

    @Override
    public Integer swaptotal() {
        return null;
    }

    @Override
    public Integer unevictable() {
        return null;
    }

    @Override
    public Integer vmallocchunck() {
        return null;
    }

    @Override
    public Integer vmalloctotal() {
        return null;
    }

    @Override
    public Integer vmallocused() {
        return null;
    }

    @Override
    public Integer writeback() {
        return null;
    }

    @Override
    public Integer writebacktmp() {
        return null;
    }

}
