/*
 * Builds FormSting objects for Dagger. Each get call takes a fresh bus and context from the
 * providers, constructs the sting with them, and passes it through the members injector so its
 * member injection runs before it is returned. The static create method only wraps the
 * constructor.
 */
package io.belvovan.sdk.core.sting;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.belvovan.dart.lib.EventBus;

import javax.inject.Provider;

public final class FormSting_Factory implements Factory<FormSting> {
  private final MembersInjector<FormSting> formStingMembersInjector;

  private final Provider<EventBus> busProvider;

  private final Provider<Context> contextProvider;

  public FormSting_Factory(
      MembersInjector<FormSting> formStingMembersInjector,
      Provider<EventBus> busProvider,
      Provider<Context> contextProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider fails
    // later, inside get.
    assert formStingMembersInjector != null;
    this.formStingMembersInjector = formStingMembersInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FormSting get() {
    return MembersInjectors.injectMembers(
        formStingMembersInjector, new FormSting(busProvider.get(), contextProvider.get()));
  }

  public static Factory<FormSting> create(
      MembersInjector<FormSting> formStingMembersInjector,
      Provider<EventBus> busProvider,
      Provider<Context> contextProvider) {
    return new FormSting_Factory(formStingMembersInjector, busProvider, contextProvider);
  }
}
