/*
 * Creates a MultiPageForm on each get call. It reads a Context and a crop id from its providers,
 * builds the form, and runs the members injector on it before returning it.
 */
package io.belvovan.sdk.core.sting.form;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MultiPageForm_Factory implements Factory<MultiPageForm> {
  private final MembersInjector<MultiPageForm> multiPageFormMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<String> cropIdProvider;

  public MultiPageForm_Factory(
      MembersInjector<MultiPageForm> multiPageFormMembersInjector,
      Provider<Context> contextProvider,
      Provider<String> cropIdProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert multiPageFormMembersInjector != null;
    this.multiPageFormMembersInjector = multiPageFormMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert cropIdProvider != null;
    this.cropIdProvider = cropIdProvider;
  }

  @Override
  public MultiPageForm get() {
    // The providers are read on every call, so each MultiPageForm is a new instance with the
    // providers' current context and crop id.
    return MembersInjectors.injectMembers(
        multiPageFormMembersInjector,
        new MultiPageForm(contextProvider.get(), cropIdProvider.get()));
  }

  /**
   * Static entry point that is equivalent to calling the constructor, returned as the Factory
   * interface type.
   */
  public static Factory<MultiPageForm> create(
      MembersInjector<MultiPageForm> multiPageFormMembersInjector,
      Provider<Context> contextProvider,
      Provider<String> cropIdProvider) {
    return new MultiPageForm_Factory(multiPageFormMembersInjector, contextProvider, cropIdProvider);
  }
}
