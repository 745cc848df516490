/*
 * Names the three events a system dart publishes, each with a bus label and a one-bit value taken
 * from its position, and converts bit masks or labels back into enum sets.
 */
package io.belvovan.dart.system;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum SystemEvent {

  SCREEN_UNLOCKED("system:screen:unlocked"),

  SCREENSTATE_CHANGED("system:screenState:changed"),

  FOREGROUNDAPP_CHANGED("system:foregroundApp:changed");

  /**
   * Each mask is tested against every constant and all matches are collected, so several values
   * yield the union of their matches; an empty argument list gives an empty set.
   */
  public static final EnumSet<SystemEvent> parse(int... values) {
    EnumSet<SystemEvent> v = EnumSet.noneOf(SystemEvent.class);
    for (int value : values) {
      for (SystemEvent t : SystemEvent.values()) {
        if (t.matches(value)) {
          v.add(t);
        }
      }
    }
    return v;
  }

  public static final EnumSet<SystemEvent> parse(String... values) {
    EnumSet<SystemEvent> v = EnumSet.noneOf(SystemEvent.class);
    for (String value : values) {
      for (SystemEvent t : SystemEvent.values()) {
        // This calls the equals(String) overload, a case-insensitive label comparison, not
        // Object.equals.
        if (t.equals(value)) {
          v.add(t);
        }
      }
    }
    return v;
  }

  private final String label;

  private final int value;

  SystemEvent(String label) {
    // Bits follow declaration order: SCREEN_UNLOCKED is 1, SCREENSTATE_CHANGED 2 and
    // FOREGROUNDAPP_CHANGED 4. Reordering the constants changes these numbers.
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
