/*
 * Provides the shared part of a timer dart. Each of the four scheduling kinds has its own lazily
 * built Tokens channel, whose listener comes from an abstract init hook. Each registration carries
 * its cron string as a single-value filter. Subclasses fire timers through publish, passing a
 * filter for the bus to match against registrations. map ignores its matcher and returns an empty
 * TimerData.
 */
package io.belvovan.dart.timer;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.api.Token;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.lib.events.EventListenerTriggered;

import java.util.EnumSet;
import java.util.Set;

public abstract class TimerDartSkel extends DartImpl<TimerData> implements TimerDart {

  private final EventBus bus;

  private Tokens<String> at;

  private Tokens<String> every;

  private Tokens<String> in;

  private Tokens<String> once;

  protected TimerDartSkel(EventBus bus) {
    super(TimerDart.class, EnumSet.allOf(TimerSeed.class));
    this.bus = bus;
  }

  protected TimerDartSkel(EventBus bus, Set<? extends Seed> seeds) {
    super(TimerDart.class, seeds);
    this.bus = bus;
  }

  /**
   * The channel is built on first use; getEvery, getIn and getOnce follow the same pattern.
   */
  private Tokens<String> getAt() {
    if (this.at == null) {
      this.at = new Tokens<String>(this.bus, this.initAt());
    }
    return this.at;
  }

  private Tokens<String> getEvery() {
    if (this.every == null) {
      this.every = new Tokens<String>(this.bus, this.initEvery());
    }
    return this.every;
  }

  private Tokens<String> getIn() {
    if (this.in == null) {
      this.in = new Tokens<String>(this.bus, this.initIn());
    }
    return this.in;
  }

  private Tokens<String> getOnce() {
    if (this.once == null) {
      this.once = new Tokens<String>(this.bus, this.initOnce());
    }
    return this.once;
  }

  public Token at(String cron, Object listener) {
    // The cron string becomes a single-value EventFilter, so registrations with different cron
    // strings share the one AT channel and differ only by filter.
    return this.getAt().register(listener, EventFilter.singleValue(cron));
  }

  public Token every(String cron, Object listener) {
    return this.getEvery().register(listener, EventFilter.singleValue(cron));
  }

  public Token in(String cron, Object listener) {
    return this.getIn().register(listener, EventFilter.singleValue(cron));
  }

  protected abstract Tokens.TokensListener<String> initAt();

  protected abstract Tokens.TokensListener<String> initEvery();

  protected abstract Tokens.TokensListener<String> initIn();

  protected abstract Tokens.TokensListener<String> initOnce();

  public TimerData map(int matcher) {
    return new TimerData();
  }

  public Token once(String cron, Object listener) {
    return this.getOnce().register(listener, EventFilter.singleValue(cron));
  }

  protected final void publish(TimerEvent type, TimerData data, EventFilter filter) {
    this.bus.publish(EventListenerTriggered.build(type.toString(), data, filter));
  }

  /**
   * Stopping goes through the getters, so any channel not yet used is first created, invoking its
   * init hook, and then stopped.
   */
  public void stop() {
    this.getEvery().stop();
    this.getAt().stop();
    this.getOnce().stop();
    this.getIn().stop();
  }

}
