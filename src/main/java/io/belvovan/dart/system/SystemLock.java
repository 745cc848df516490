/*
 * Encodes the lock state reported by lock() as an enum with a label and a one-bit value.
 * parse(String) turns the reported text into a constant, and parse(int...) collects the constants
 * that match the given masks.
 */
package io.belvovan.dart.system;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum SystemLock {

  LOCKED("LOCKED"),

  UNLOCKED("UNLOCKED"),

  NOT_SECURED("NOT_SECURED");

  /**
   * Returns the first constant whose label equals s, ignoring case, so "locked" gives LOCKED; a
   * null or unknown string gives null.
   */
  public static final SystemLock parse(String s) {
    for (SystemLock t : SystemLock.values()) {
      if (t.equals(s)) {
        return t;
      }
    }
    return null;
  }

  public static final EnumSet<SystemLock> parse(int... values) {
    EnumSet<SystemLock> v = EnumSet.noneOf(SystemLock.class);
    for (int value : values) {
      for (SystemLock t : SystemLock.values()) {
        if (t.matches(value)) {
          v.add(t);
        }
      }
    }
    return v;
  }

  private final String label;

  private final int value;

  SystemLock(String label) {
    // LOCKED is 1, UNLOCKED 2 and NOT_SECURED 4, and SystemDart re-exports these values.
    this.value = 1 << this.ordinal();
    this.label = label;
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

  public int value() {
    return this.value;
  }

}
