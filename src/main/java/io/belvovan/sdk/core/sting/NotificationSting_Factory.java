/*
 * Builds NotificationSting objects for Dagger. Each get call takes a fresh bus and context from
 * the providers, constructs the sting, runs the members injector on it and returns it, so every
 * call yields a separate instance with its own notification list. The static create method only
 * wraps the constructor.
 */
package io.belvovan.sdk.core.sting;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.belvovan.dart.lib.EventBus;

import javax.inject.Provider;

public final class NotificationSting_Factory implements Factory<NotificationSting> {
  private final MembersInjector<NotificationSting> notificationStingMembersInjector;

  private final Provider<EventBus> busProvider;

  private final Provider<Context> contextProvider;

  public NotificationSting_Factory(
      MembersInjector<NotificationSting> notificationStingMembersInjector,
      Provider<EventBus> busProvider,
      Provider<Context> contextProvider) {
    // Checked only when Java assertions are enabled. Otherwise a null provider fails later, inside
    // get.
    assert notificationStingMembersInjector != null;
    this.notificationStingMembersInjector = notificationStingMembersInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationSting get() {
    return MembersInjectors.injectMembers(
        notificationStingMembersInjector,
        new NotificationSting(busProvider.get(), contextProvider.get()));
  }

  public static Factory<NotificationSting> create(
      MembersInjector<NotificationSting> notificationStingMembersInjector,
      Provider<EventBus> busProvider,
      Provider<Context> contextProvider) {
    return new NotificationSting_Factory(
        notificationStingMembersInjector, busProvider, contextProvider);
  }
}
