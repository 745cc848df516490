/*
 * Lists the fields a system dart can supply, each with a label, a one-bit value from its position
 * and a Java type. SystemDartSkel declares all of them available by default and tests a matcher
 * against each one in map. parse turns masks or labels into seed sets.
 */
package io.belvovan.dart.system;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;
import java.util.List;

public enum SystemSeed implements Seed {

  /**
   * Bits by position: TIMESTAMP 1, FOREGROUND 2, RUNNINGAPPLICATIONS 4, INSTALLEDAPPLICATIONS 8,
   * RUNNINGSERVICES 16, SCREEN 32 and LOCK 64. Adding or moving a constant shifts every later
   * value.
   */
  TIMESTAMP("timestamp", Long.class),

  FOREGROUND("foreground", String.class),

  RUNNINGAPPLICATIONS("runningApplications", List.class),

  INSTALLEDAPPLICATIONS("installedApplications", List.class),

  RUNNINGSERVICES("runningServices", List.class),

  /**
   * SCREEN and LOCK declare the enum types as their type, while SystemData stores their values as
   * strings.
   */
  SCREEN("screen", SystemScreen.class),

  LOCK("lock", SystemLock.class);

  public static final EnumSet<SystemSeed> parse(int... values) {
    EnumSet<SystemSeed> v = EnumSet.noneOf(SystemSeed.class);
    for (int value : values) {
      for (SystemSeed t : SystemSeed.values()) {
        if (t.matches(value)) {
          v.add(t);
        }
      }
    }
    return v;
  }

  /**
   * Labels compare case-insensitively, so "RunningServices" selects RUNNINGSERVICES; unmatched
   * strings are ignored.
   */
  public static final EnumSet<SystemSeed> parse(String... values) {
    EnumSet<SystemSeed> v = EnumSet.noneOf(SystemSeed.class);
    for (String value : values) {
      for (SystemSeed t : SystemSeed.values()) {
        if (t.equals(value)) {
          v.add(t);
        }
      }
    }
    return v;
  }

  private final String label;

  private final int value;

  private final Class type;

  SystemSeed(String label, Class type) {
    this.value = 1 << this.ordinal();
    this.label = label;
    this.type = type;
  }

  public final boolean equals(String label) {
    return this.label.equalsIgnoreCase(label);
  }

  public final boolean matches(int v) {
    return BitMask.matches(this.value, v);
  }

  public final String toString() {
    return this.label;
  }

  public Class type() {
    return this.type;
  }

  public int value() {
    return this.value;
  }

}
