/*
 * Base log service that has no readings: map ignores the mask and always returns an empty LogData,
 * and stop does nothing. By default every LogSeed is offered.
 */
package io.belvovan.dart.log;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;

import java.util.EnumSet;
import java.util.Set;

public abstract class LogDartSkel extends DartImpl<LogData> implements LogDart {

  private final EventBus bus;

  protected LogDartSkel(EventBus bus) {
    super(LogDart.class, EnumSet.<LogSeed>allOf(LogSeed.class));
    this.bus = bus;
  }

  protected LogDartSkel(EventBus bus, Set<? extends Seed> seed) {
    super(LogDart.class, seed);
    this.bus = bus;
  }

  @Override
  public LogData map(int mask) {
    return new LogData();
  }

  @Override
  public void stop() {
  }
}
