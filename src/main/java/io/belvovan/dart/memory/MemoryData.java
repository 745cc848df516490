/*
 * Holds one immutable memory snapshot: the selection mask, passed to DataImpl, and 37 public final
 * Integer counters that the constructor sets once. MemoryDartSkel.map builds these records, so a
 * field is null either when its seed was not in the mask or when its accessor returned null, and
 * the field alone does not show which case applied.
 */
package io.belvovan.dart.memory;

import io.belvovan.dart.lib.DataImpl;

/**
 * The class is final, so this constructor fixes the record's shape and no subclass can widen it.
 */
public final class MemoryData extends DataImpl {

    /**
     * Fields are declared in alphabetical order; any of them may be null, and unboxing a null one
     * to int throws NullPointerException.
     */
    public final Integer active;

    public final Integer activeanon;

    public final Integer activefile;

    public final Integer anonpages;

    public final Integer bounce;

    public final Integer buffers;

    public final Integer cached;

    public final Integer commitlimit;

    public final Integer committedas;

    public final Integer dirty;

    public final Integer highfree;

    public final Integer hightotal;

    public final Integer inactive;

    public final Integer inactiveanon;

    public final Integer inactivefile;

    public final Integer kernelstack;

    public final Integer lowfree;

    public final Integer lowtotal;

    public final Integer mapped;

    public final Integer memfree;

    public final Integer memtotal;

    public final Integer mlocked;

    public final Integer nfsunstable;

    public final Integer pagetables;

    public final Integer shmem;

    public final Integer slab;

    public final Integer sreclaimable;

    public final Integer sunreclaimable;

    public final Integer swapcached;

    public final Integer swapfree;

    public final Integer swaptotal;

    public final Integer unevictable;

    public final Integer vmallocchunck;

    public final Integer vmalloctotal;

    public final Integer vmallocused;

    public final Integer writeback;

    public final Integer writebacktmp;

    /**
     * Parameters come in MemorySeed declaration order (memtotal, memfree, buffers, and so on
     * through vmallocchunck), not in the alphabetical order of the fields above. They all have the
     * type Integer, so callers must match positions exactly, because the compiler will not catch
     * two counters passed in swapped places. There is no timestamp parameter, even though
     * MemorySeed has a TIMESTAMP seed.
     */
    public MemoryData(final int mask, final Integer memtotal,
            final Integer memfree, final Integer buffers, final Integer cached,
            final Integer swapcached, final Integer active,
            final Integer inactive, final Integer activeanon,
            final Integer inactiveanon, final Integer activefile,
            final Integer inactivefile, final Integer unevictable,
            final Integer mlocked, final Integer hightotal,
            final Integer highfree, final Integer lowtotal,
            final Integer lowfree, final Integer swaptotal,
            final Integer swapfree, final Integer dirty,
            final Integer writeback, final Integer anonpages,
            final Integer mapped, final Integer shmem, final Integer slab,
            final Integer sreclaimable, final Integer sunreclaimable,
            final Integer kernelstack, final Integer pagetables,
            final Integer nfsunstable, final Integer bounce,
            final Integer writebacktmp, final Integer commitlimit,
            final Integer committedas, final Integer vmalloctotal,
            final Integer vmallocused, final Integer vmallocchunck) {
        // The mask goes to DataImpl before any counter is assigned; the assignments below follow
        // parameter order, and each stores the reference it was given.
        super(mask);
        this.memtotal = memtotal;
        this.memfree = memfree;
        this.buffers = buffers;
        this.cached = cached;
        this.swapcached = swapcached;
        this.active = active;
        this.inactive = inactive;
        this.activeanon = activeanon;
        this.inactiveanon = inactiveanon;
        this.activefile = activefile;
        this.inactivefile = inactivefile;
        this.unevictable = unevictable;
        this.mlocked = mlocked;
        this.hightotal = hightotal;
        this.highfree = highfree;
        this.lowtotal = lowtotal;
        this.lowfree = lowfree;
        this.swaptotal = swaptotal;
        this.swapfree = swapfree;
        this.dirty = dirty;
        this.writeback = writeback;
        this.anonpages = anonpages;
        this.mapped = mapped;
        this.shmem = shmem;
        this.slab = slab;
        this.sreclaimable = sreclaimable;
        this.sunreclaimable = sunreclaimable;
        this.kernelstack = kernelstack;
        this.pagetables = pagetables;
        this.nfsunstable = nfsunstable;
        this.bounce = bounce;
        this.writebacktmp = writebacktmp;
        this.commitlimit = commitlimit;
        this.committedas = committedas;
        this.vmalloctotal = vmalloctotal;
        this.vmallocused = vmallocused;
        this.vmallocchunck = vmallocchunck;
    }
}
