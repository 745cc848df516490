/*
 * Builds LogSting objects for Dagger. Each get call takes a fresh bus from the provider,
 * constructs the sting with it, runs the members injector on the result and returns it. The static
 * create method only wraps the constructor, and the null checks apply only when assertions are
 * enabled.
 */
package io.belvovan.sdk.core.sting;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.belvovan.dart.lib.EventBus;

import javax.inject.Provider;

public final class LogSting_Factory implements Factory<LogSting> {
  private final MembersInjector<LogSting> logStingMembersInjector;

  private final Provider<EventBus> busProvider;

  public LogSting_Factory(MembersInjector<LogSting> logStingMembersInjector, Provider<EventBus> busProvider) {
    assert logStingMembersInjector != null;
    this.logStingMembersInjector = logStingMembersInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public LogSting get() {
    return MembersInjectors.injectMembers(
        logStingMembersInjector, new LogSting(busProvider.get()));
  }

  public static Factory<LogSting> create(
      MembersInjector<LogSting> logStingMembersInjector, Provider<EventBus> busProvider) {
    return new LogSting_Factory(logStingMembersInjector, busProvider);
  }
}
