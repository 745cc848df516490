/*
 * Describes one sensor offered to users by display name, sting name, description, icon resource
 * and required permission names. Instances sort by display name alone.
 */
package io.belvovan.sting.lib;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Sensor implements Comparable<Sensor> {
    public final String name;
    public final String stingName;
    public final String description;
    public final int iconID;
    public final Set<String> permissions;

    public Sensor(String name, String stingName, String description, int iconID, Set<String> permissions) {
        this.name = name;
        this.stingName = stingName;
        this.description = description;
        this.iconID = iconID;
        this.permissions = Collections.unmodifiableSet(permissions);
    }

    /**
     * Builds a fresh HashSet from the given names, so repeated permission names collapse into one
     * and passing none gives an empty set.
     */
    public Sensor(String name, String stingName, String description, int iconID, String...permissions) {
        this(name, stingName, description, iconID, new HashSet<String>(Arrays.asList(permissions)));
    }

    @Override
    public int compareTo(Sensor another) {
        return name.compareTo(another.name);
    }
}
