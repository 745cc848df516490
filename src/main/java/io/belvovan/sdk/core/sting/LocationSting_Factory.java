/*
 * Builds LocationSting objects for Dagger. Each get call takes a fresh bus and context from the
 * providers and constructs the sting, whose constructor already picks a provider and reads the
 * last location. It then runs the members injector on the new sting and returns it. The static
 * create method only wraps the constructor.
 */
package io.belvovan.sdk.core.sting;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.belvovan.dart.lib.EventBus;

import javax.inject.Provider;

public final class LocationSting_Factory implements Factory<LocationSting> {
  private final MembersInjector<LocationSting> locationStingMembersInjector;

  private final Provider<EventBus> busProvider;

  private final Provider<Context> contextProvider;

  public LocationSting_Factory(
      MembersInjector<LocationSting> locationStingMembersInjector,
      Provider<EventBus> busProvider,
      Provider<Context> contextProvider) {
    // Checked only when Java assertions are enabled. Otherwise a null provider fails later, inside
    // get.
    assert locationStingMembersInjector != null;
    this.locationStingMembersInjector = locationStingMembersInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationSting get() {
    return MembersInjectors.injectMembers(
        locationStingMembersInjector, new LocationSting(busProvider.get(), contextProvider.get()));
  }

  public static Factory<LocationSting> create(
      MembersInjector<LocationSting> locationStingMembersInjector,
      Provider<EventBus> busProvider,
      Provider<Context> contextProvider) {
    return new LocationSting_Factory(locationStingMembersInjector, busProvider, contextProvider);
  }
}
