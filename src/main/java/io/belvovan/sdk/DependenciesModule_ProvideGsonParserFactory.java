/*
 * Supplies the JSON parser from the DependenciesModule.
 */
package io.belvovan.sdk;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependenciesModule_ProvideGsonParserFactory implements Factory<Gson> {
  private final DependenciesModule module;

  public DependenciesModule_ProvideGsonParserFactory(
      DependenciesModule module) {
    // Checked only with assertions enabled; otherwise a null module fails at the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    // Each get builds a new Gson set to the ISO 8601 date pattern; a null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideGsonParser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(
      DependenciesModule module) {
    return new DependenciesModule_ProvideGsonParserFactory(module);
  }
}
