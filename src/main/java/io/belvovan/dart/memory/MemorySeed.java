/*
 * Lists the selectable memory fields, each with a lowercase label, a value class and a one-bit
 * value taken from its position. The two parse methods turn either numeric masks or names into an
 * EnumSet. matches is what MemoryDartSkel.map uses to decide which counters to read.
 */
package io.belvovan.dart.memory;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum MemorySeed implements Seed {

    /**
     * As the first constant it has ordinal 0 and value 1; it is the only seed typed Long and the
     * only one without a MemoryData field.
     */
    TIMESTAMP("timestamp", Long.class),
    MEMTOTAL("memtotal", Integer.class),
    MEMFREE("memfree", Integer.class),
    BUFFERS("buffers", Integer.class),
    CACHED("cached", Integer.class),
    SWAPCACHED("swapcached", Integer.class),
    ACTIVE("active", Integer.class),
    INACTIVE("inactive", Integer.class),
    ACTIVEANON("activeanon", Integer.class),
    INACTIVEANON("inactiveanon", Integer.class),
    ACTIVEFILE("activefile", Integer.class),
    INACTIVEFILE("inactivefile", Integer.class),
    UNEVICTABLE("unevictable", Integer.class),
    MLOCKED("mlocked", Integer.class),
    HIGHTOTAL("hightotal", Integer.class),
    HIGHFREE("highfree", Integer.class),
    LOWTOTAL("lowtotal", Integer.class),
    LOWFREE("lowfree", Integer.class),
    SWAPTOTAL("swaptotal", Integer.class),
    SWAPFREE("swapfree", Integer.class),
    DIRTY("dirty", Integer.class),
    WRITEBACK("writeback", Integer.class),
    ANONPAGES("anonpages", Integer.class),
    MAPPED("mapped", Integer.class),
    SHMEM("shmem", Integer.class),
    SLAB("slab", Integer.class),
    SRECLAIMABLE("sreclaimable", Integer.class),
    SUNRECLAIMABLE("sunreclaimable", Integer.class),
    KERNELSTACK("kernelstack", Integer.class),
    PAGETABLES("pagetables", Integer.class),
    NFSUNSTABLE("nfsunstable", Integer.class),
    BOUNCE("bounce", Integer.class),
    WRITEBACKTMP("writebacktmp", Integer.class),
    COMMITLIMIT("commitlimit", Integer.class),
    COMMITTEDAS("committedas", Integer.class),
    VMALLOCTOTAL("vmalloctotal", Integer.class),
    VMALLOCUSED("vmallocused", Integer.class),
    VMALLOCCHUNCK("vmallocchunck", Integer.class);

    /**
     * Adds every seed whose matches accepts any of the given masks; duplicates collapse in the
     * EnumSet, and calling it with no arguments gives an empty set.
     */
    public static final EnumSet<MemorySeed> parse(final int... values) {
        final EnumSet<MemorySeed> es = EnumSet.noneOf(MemorySeed.class);
        for (final int n : values) {
            for (final MemorySeed s : values()) {
                if (s.matches(n))
                    es.add(s);
            }
        }
        return es;
    }

    /**
     * s.equals(n) binds to the equals(String) overload below because n is a String, so names are
     * compared with the labels ignoring case; a name that matches no label is skipped without any
     * error.
     */
    public static final EnumSet<MemorySeed> parse(final String... names) {
        final EnumSet<MemorySeed> es = EnumSet.noneOf(MemorySeed.class);
        for (final String n : names) {
            for (final MemorySeed s : values()) {
                if (s.equals(n))
                    es.add(s);
            }
        }
        return es;
    }

    private final String label;

    /**
     * The value comes from declaration order, so inserting or reordering constants changes the
     * bits of every later seed; MEMFREE at ordinal 2 gets 1 << 2 = 4.
     */
    private final int value = 1 << ordinal();

    private final Class type;

    private MemorySeed(final String name, final Class type) {
        this.label = name;
        this.type = type;
    }

    /**
     * This overloads Object.equals rather than overriding it, so it has no effect on EnumSet
     * membership.
     */
    public final boolean equals(final String name) {
        return label.equalsIgnoreCase(name);
    }

    @Override
    public final boolean matches(final int mask) {
        return BitMask.matches(value, mask);
    }

    @Override
    public final String toString() {
        return label;
    }

    public Class type() {
        return type;
    }

    @Override
    public int value() {
        return value;
    }

}
