/*
 * Declares the only field a timer dart supplies, a Long timestamp, in the same label, bit and type
 * form as the other seed enums. TimerDartSkel's default constructor therefore makes just this seed
 * available.
 */
package io.belvovan.dart.timer;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum TimerSeed implements Seed {

  /**
   * Its bit is 1 << 0, so TIMESTAMP's value is 1.
   */
  TIMESTAMP("timestamp", Long.class);

  /**
   * Collects the seeds for which matches holds against each mask; with one constant, the result is
   * either empty or holds only TIMESTAMP.
   */
  public static final EnumSet<TimerSeed> parse(int... values) {
    EnumSet<TimerSeed> v = EnumSet.noneOf(TimerSeed.class);
    for (int value : values) {
      for (TimerSeed t : TimerSeed.values()) {
        if (t.matches(value)) {
          v.add(t);
        }
      }
    }
    return v;
  }

  /**
   * Compares labels ignoring case, so "TimeStamp" selects TIMESTAMP, and any other string adds
   * nothing.
   */
  public static final EnumSet<TimerSeed> parse(String... values) {
    EnumSet<TimerSeed> v = EnumSet.noneOf(TimerSeed.class);
    for (String value : values) {
      for (TimerSeed t : TimerSeed.values()) {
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

  TimerSeed(String label, Class type) {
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
