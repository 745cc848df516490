/*
 * Names the four timer events published on the bus, each with a label and a one-bit value from its
 * position, and converts masks or labels into enum sets.
 */
package io.belvovan.dart.timer;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum TimerEvent {

  EVERY("timer:every"),

  AT("timer:at"),

  ONCE("timer:once"),

  IN("timer:in");

  public static final EnumSet<TimerEvent> parse(int... values) {
    EnumSet<TimerEvent> v = EnumSet.noneOf(TimerEvent.class);
    for (int value : values) {
      for (TimerEvent t : TimerEvent.values()) {
        if (t.matches(value)) {
          v.add(t);
        }
      }
    }
    return v;
  }

  /**
   * Labels such as "TIMER:AT" match case-insensitively; strings that match nothing are skipped, so
   * the set may be empty.
   */
  public static final EnumSet<TimerEvent> parse(String... values) {
    EnumSet<TimerEvent> v = EnumSet.noneOf(TimerEvent.class);
    for (String value : values) {
      for (TimerEvent t : TimerEvent.values()) {
        if (t.equals(value)) {
          v.add(t);
        }
      }
    }
    return v;
  }

  private final String label;

  private final int value;

  TimerEvent(String label) {
    // Bits by position: EVERY is 1, AT 2, ONCE 4 and IN 8. These follow this declaration order,
    // not the order of TimerDart's methods.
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
