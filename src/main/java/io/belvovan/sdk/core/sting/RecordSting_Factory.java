/*
 * Builds RecordSting objects for Dagger. Each get call takes a bus from the provider, constructs
 * the sting, runs the members injector on it and returns it. This works despite RecordSting's
 * protected constructor because the factory is in the same package. The static create method only
 * wraps the constructor.
 */
package io.belvovan.sdk.core.sting;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.belvovan.dart.lib.EventBus;

import javax.inject.Provider;

public final class RecordSting_Factory implements Factory<RecordSting> {
  private final MembersInjector<RecordSting> recordStingMembersInjector;

  private final Provider<EventBus> busProvider;

  public RecordSting_Factory(
      MembersInjector<RecordSting> recordStingMembersInjector, Provider<EventBus> busProvider) {
    // Checked only when Java assertions are enabled.
    assert recordStingMembersInjector != null;
    this.recordStingMembersInjector = recordStingMembersInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public RecordSting get() {
    return MembersInjectors.injectMembers(
        recordStingMembersInjector, new RecordSting(busProvider.get()));
  }

  public static Factory<RecordSting> create(
      MembersInjector<RecordSting> recordStingMembersInjector, Provider<EventBus> busProvider) {
    return new RecordSting_Factory(recordStingMembersInjector, busProvider);
  }
}
