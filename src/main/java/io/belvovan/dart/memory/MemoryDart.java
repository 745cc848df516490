/*
 * Declares the memory source as a Dart whose records are MemoryData, with one Integer accessor per
 * counter. MemoryDartSkel.map reads an accessor only when the matching MemorySeed bit is selected.
 * NAME gives the source a fixed label. The accessor names match the MemorySeed labels and the
 * MemoryData fields one for one, except for the seed TIMESTAMP, which has no accessor here.
 */
package io.belvovan.dart.memory;

import io.belvovan.dart.api.Dart;

public interface MemoryDart extends Dart<MemoryData> {

    public final static String NAME = "memory";

    public Integer active();

    public Integer activeanon();

    public Integer activefile();

    public Integer anonpages();

    public Integer bounce();

    public Integer buffers();

    public Integer cached();

    public Integer commitlimit();

    public Integer committedas();

    public Integer dirty();

    public Integer highfree();

    public Integer hightotal();

    public Integer inactive();

    public Integer inactiveanon();

    public Integer inactivefile();

    public Integer kernelstack();

    public Integer lowfree();

    public Integer lowtotal();

    public Integer mapped();

    public Integer memfree();

    public Integer memtotal();

    public Integer mlocked();

    public Integer nfsunstable();

    public Integer pagetables();

    public Integer shmem();

    public Integer slab();

    public Integer sreclaimable();

    public Integer sunreclaimable();

    public Integer swapcached();

    public Integer swapfree();

    public Integer swaptotal();

    public Integer unevictable();

    public Integer vmallocchunck();

    public Integer vmalloctotal();

    public Integer vmallocused();

    public Integer writeback();

    public Integer writebacktmp();

}
