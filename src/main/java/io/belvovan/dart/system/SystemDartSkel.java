/*
 * Supplies the shared part of a system dart. The query methods return null here and subclasses
 * override the ones they support. Each of the three listener channels is a Tokens object, built
 * lazily around the listener from an abstract init hook. isLock and isScreen parse the strings
 * from lock() and screen() back into enums. map gathers the requested fields into a SystemData,
 * and publish pushes an event labelled by SystemEvent onto the shared bus.
 */
package io.belvovan.dart.system;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.api.Token;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.lib.events.EventListenerTriggered;
import io.belvovan.sting.phone.system.Application;
import io.belvovan.sting.phone.system.Service;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public abstract class SystemDartSkel extends DartImpl<SystemData> implements SystemDart {

  private final EventBus bus;

  private Tokens<Void> foregroundAppChanged;

  private Tokens<Void> screenStateChanged;

  private Tokens<Void> screenUnlocked;

  protected SystemDartSkel(EventBus bus) {
    // With no seed set given, every SystemSeed constant is declared available.
    super(SystemDart.class, EnumSet.allOf(SystemSeed.class));
    this.bus = bus;
  }

  protected SystemDartSkel(EventBus bus, Set<? extends Seed> seeds) {
    super(SystemDart.class, seeds);
    this.bus = bus;
  }

  /**
   * The channel is created on first use, so a subclass's init hook runs only when a listener or
   * stop needs it; the other two getters follow the same pattern.
   */
  private Tokens<Void> getForegroundAppChanged() {
    if (this.foregroundAppChanged == null) {
      this.foregroundAppChanged = new Tokens<Void>(this.bus, this.initForegroundAppChangedListener());
    }
    return this.foregroundAppChanged;
  }

  private Tokens<Void> getScreenStateChanged() {
    if (this.screenStateChanged == null) {
      this.screenStateChanged = new Tokens<Void>(this.bus, this.initScreenStateChangedListener());
    }
    return this.screenStateChanged;
  }

  private Tokens<Void> getScreenUnlocked() {
    if (this.screenUnlocked == null) {
      this.screenUnlocked = new Tokens<Void>(this.bus, this.initScreenUnlockedListener());
    }
    return this.screenUnlocked;
  }

  public String foreground() {
    return null;
  }

  protected abstract Tokens.TokensListener<Void> initForegroundAppChangedListener();

  protected abstract Tokens.TokensListener<Void> initScreenStateChangedListener();

  protected abstract Tokens.TokensListener<Void> initScreenUnlockedListener();

  public List<Application> installedApplications() {
    return null;
  }

  public boolean isLock(int value) {
    // The LOCK seed must be available and lock() must parse, case-insensitively, into a
    // SystemLock. The base lock() returns null, so parse gives null and the result is false.
    // lock() is called twice: once for the null check and once for the match.
    return this.available(SystemSeed.LOCK.value()) && SystemLock.parse(this.lock()) != null ?
        SystemLock.parse(this.lock()).matches(value) : false;
  }

  public boolean isScreen(int value) {
    return this.available(SystemSeed.SCREEN.value()) && SystemScreen.parse(this.screen()) != null ?
        SystemScreen.parse(this.screen()).matches(value) : false;
  }

  public String lock() {
    return null;
  }

  /**
   * Each field is read only when its seed matches the matcher and is null otherwise. The matcher
   * also goes to DataImpl, and TIMESTAMP has no field of its own here.
   */
  public SystemData map(int matcher) {
    return new SystemData(matcher,
        SystemSeed.FOREGROUND.matches(matcher) ? this.foreground() : null,
        SystemSeed.RUNNINGAPPLICATIONS.matches(matcher) ? this.runningApplications() : null,
        SystemSeed.INSTALLEDAPPLICATIONS.matches(matcher) ? this.installedApplications() : null,
        SystemSeed.RUNNINGSERVICES.matches(matcher) ? this.runningServices() : null,
        SystemSeed.SCREEN.matches(matcher) ? this.screen() : null,
        SystemSeed.LOCK.matches(matcher) ? this.lock() : null
    );
  }

  public Token onForegroundAppChanged(Object listener) {
    // The listener is registered with a null filter, so it is not narrowed by any value.
    return this.getForegroundAppChanged().register(listener, null);
  }

  public Token onScreenStateChanged(Object listener) {
    return this.getScreenStateChanged().register(listener, null);
  }

  public Token onScreenUnlocked(Object listener) {
    return this.getScreenUnlocked().register(listener, null);
  }

  protected final void publish(SystemEvent type, SystemData data) {
    // The event name is the SystemEvent label, for example "system:screen:unlocked", and the
    // filter is null.
    this.bus.publish(EventListenerTriggered.build(type.toString(), data, null));
  }

  public List<Application> runningApplications() {
    return null;
  }

  public List<Service> runningServices() {
    return null;
  }

  public String screen() {
    return null;
  }

  /**
   * Stopping goes through the getters, so a channel never used is first created, calling its init
   * hook, and then stopped.
   */
  public void stop() {
    this.getScreenUnlocked().stop();
    this.getScreenStateChanged().stop();
    this.getForegroundAppChanged().stop();
  }

}
