/*
 * Encodes the screen state reported by screen() as an enum with a label and a one-bit value.
 * parse(String) maps the reported text to a constant, and parse(int...) collects the constants
 * that match the given masks.
 */
package io.belvovan.dart.system;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum SystemScreen {

  ON("ON"),

  OFF("OFF"),

  UNKNOWN("UNKNOWN");

  /**
   * Matches labels case-insensitively, so "on" gives ON; a null or unrecognised string gives null,
   * which makes isScreen return false.
   */
  public static final SystemScreen parse(String s) {
    for (SystemScreen t : SystemScreen.values()) {
      if (t.equals(s)) {
        return t;
      }
    }
    return null;
  }

  public static final EnumSet<SystemScreen> parse(int... values) {
    EnumSet<SystemScreen> v = EnumSet.noneOf(SystemScreen.class);
    for (int value : values) {
      for (SystemScreen t : SystemScreen.values()) {
        if (t.matches(value)) {
          v.add(t);
        }
      }
    }
    return v;
  }

  private final String label;

  private final int value;

  SystemScreen(String label) {
    // ON is 1, OFF 2 and UNKNOWN 4, and SystemDart re-exports these values.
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
