/*
 * Lists the readings a log request can ask for. The only one is TIMESTAMP, with label timestamp,
 * value class Long and bit 1.
 */
package io.belvovan.dart.log;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum LogSeed implements Seed{

  TIMESTAMP("timestamp", Long.class);

  private final int value;
  private final String label;
  private final Class type;

  LogSeed(String label, Class type) {
    this.value = 1 << ordinal();
    this.label = label;
    this.type = type;
  }

  /**
   * Collects every constant that matches any of the masks. With no masks the set is empty.
   */
  public final static EnumSet<LogSeed> parse(int... mask) {
    EnumSet<LogSeed> result = EnumSet.noneOf(LogSeed.class);
    for (int m : mask) {
      for (LogSeed seed : LogSeed.values()) {
        if (seed.matches(m)) {
          result.add(seed);
        }
      }
    }
    return result;
  }

  public final static EnumSet<LogSeed> parse(String... name) {
    EnumSet<LogSeed> result = EnumSet.noneOf(LogSeed.class);
    for (String n : name) {
      for (LogSeed seed : LogSeed.values()) {
        if (seed.equals(n)) {
          result.add(seed);
        }
      }
    }
    return result;
  }

  /**
   * This is an overload, not Object.equals: it compares the label ignoring case, so a null name
   * never matches.
   */
  public final boolean equals(String other) {
    return label.equalsIgnoreCase(other);
  }

  @Override
  public final boolean matches(int other) {
    return BitMask.matches(value, other);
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
