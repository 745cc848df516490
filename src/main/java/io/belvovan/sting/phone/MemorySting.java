/*
 * Answers each memory query by reading /proc/meminfo afresh and picking one line, so two queries
 * may come from different moments. figure parses every line of the form name, colon, number into a
 * map under a normalized name, then returns the entry for the asked key. The public methods only
 * choose that key, usually their own name. A line that cannot be read, and any name the file
 * lacks, gives null.
 */
package io.belvovan.sting.phone;

import android.util.Log;

import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.memory.MemoryDartSkel;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The memory figures of the device, in kilobytes, as /proc/meminfo gives them at each call. A
 * figure the device does not give is null.
 */
public class MemorySting extends MemoryDartSkel {
    private static final String TAG = "APS/memory";
    private static final String MEMINFO = "/proc/meminfo";

    public MemorySting(EventBus bus) {
        super(bus);
    }

    /**
     * The figure of a line, its name lower-cased with only its letters and digits kept:
     * "Active(anon)" is read as "activeanon".
     */
    private static Integer figure(String name) {
        // Built anew per call; if two lines normalize to the same name, the later one wins.
        Map<String, Integer> figures = new HashMap<>();
        // try-with-resources closes the file whether the loop ends normally or by an exception.
        try (BufferedReader meminfo = new BufferedReader(new FileReader(MEMINFO))) {
            for (String line = meminfo.readLine(); line != null; line = meminfo.readLine()) {
                // "MemTotal:       2048 kB" splits into "MemTotal" and "2048 kB"; a line with no
                // colon or more than one colon gives another count of parts and is skipped.
                String[] parts = line.split(":\\s*");
                try {
                    if (parts.length == 2) {
                        // From "2048 kB" only the first word, 2048, is kept; a value beyond
                        // Integer.MAX_VALUE throws NumberFormatException.
                        figures.put(parts[0].toLowerCase().replaceAll("[^a-z0-9]", ""),
                                Integer.valueOf(parts[1].split("\\s+")[0]));
                    }
                } catch (NumberFormatException e) {
                    // A figure that does not fit stays null; the lines after it are still read.
                    Log.w(TAG, "Could not read " + line, e);
                }
            }
        } catch (IOException e) {
            // If reading stops partway, the figures parsed before the failure are still returned;
            // if the file cannot be opened, every figure is null.
            Log.w(TAG, "Could not read " + MEMINFO, e);
        }
        return figures.get(name);
    }

    @Override
    public Integer memtotal() {
        return figure("memtotal");
    }

    @Override
    public Integer memfree() {
        return figure("memfree");
    }

    @Override
    public Integer buffers() {
        return figure("buffers");
    }

    @Override
    public Integer cached() {
        return figure("cached");
    }

    @Override
    public Integer swapcached() {
        return figure("swapcached");
    }

    @Override
    public Integer active() {
        return figure("active");
    }

    @Override
    public Integer inactive() {
        return figure("inactive");
    }

    @Override
    public Integer activeanon() {
        return figure("activeanon");
    }

    @Override
    public Integer inactiveanon() {
        return figure("inactiveanon");
    }

    @Override
    public Integer activefile() {
        return figure("activefile");
    }

    @Override
    public Integer inactivefile() {
        return figure("inactivefile");
    }

    @Override
    public Integer unevictable() {
        return figure("unevictable");
    }

    @Override
    public Integer mlocked() {
        return figure("mlocked");
    }

    @Override
    public Integer hightotal() {
        return figure("hightotal");
    }

    @Override
    public Integer highfree() {
        return figure("highfree");
    }

    @Override
    public Integer lowtotal() {
        return figure("lowtotal");
    }

    @Override
    public Integer lowfree() {
        return figure("lowfree");
    }

    @Override
    public Integer swaptotal() {
        return figure("swaptotal");
    }

    @Override
    public Integer swapfree() {
        return figure("swapfree");
    }

    @Override
    public Integer dirty() {
        return figure("dirty");
    }

    @Override
    public Integer writeback() {
        return figure("writeback");
    }

    @Override
    public Integer anonpages() {
        return figure("anonpages");
    }

    @Override
    public Integer mapped() {
        return figure("mapped");
    }

    @Override
    public Integer shmem() {
        return figure("shmem");
    }

    @Override
    public Integer slab() {
        return figure("slab");
    }

    @Override
    public Integer sreclaimable() {
        return figure("sreclaimable");
    }

    @Override
    public Integer sunreclaimable() {
        // The key is sunreclaim, not the method's name, so this reads the line that normalizes to
        // sunreclaim, such as SUnreclaim.
        return figure("sunreclaim");
    }

    @Override
    public Integer kernelstack() {
        return figure("kernelstack");
    }

    @Override
    public Integer pagetables() {
        return figure("pagetables");
    }

    @Override
    public Integer nfsunstable() {
        // A line named NFS_Unstable normalizes to nfsunstable, since the underscore is dropped.
        return figure("nfsunstable");
    }

    @Override
    public Integer bounce() {
        return figure("bounce");
    }

    @Override
    public Integer writebacktmp() {
        return figure("writebacktmp");
    }

    @Override
    public Integer commitlimit() {
        return figure("commitlimit");
    }

    @Override
    public Integer committedas() {
        return figure("committedas");
    }

    @Override
    public Integer vmalloctotal() {
        return figure("vmalloctotal");
    }

    @Override
    public Integer vmallocused() {
        return figure("vmallocused");
    }

    @Override
    public Integer vmallocchunck() {
        // The key is vmallocchunk, the normalized form of a VmallocChunk line, which differs from
        // this method's name.
        return figure("vmallocchunk");
    }
}
