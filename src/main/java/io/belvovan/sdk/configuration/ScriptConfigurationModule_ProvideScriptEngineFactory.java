/*
 * Supplies a javax.script ScriptEngine by passing an engine name from its provider to the module's
 * provideScriptEngine method.
 */
package io.belvovan.sdk.configuration;

import javax.script.ScriptEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScriptConfigurationModule_ProvideScriptEngineFactory implements Factory<ScriptEngine> {
  private final ScriptConfigurationModule module;
  private final Provider<String> engineNameProvider;

  public ScriptConfigurationModule_ProvideScriptEngineFactory(
      ScriptConfigurationModule module,
      Provider<String> engineNameProvider) {
    assert module != null;
    this.module = module;
    assert engineNameProvider != null;
    this.engineNameProvider = engineNameProvider;
  }

  @Override
  public ScriptEngine get() {
    // The name is fetched and the module asked again on each call, so any reuse of one engine
    // depends on the module. A null engine throws NullPointerException carrying the message
    // instead of reaching callers.
    return Preconditions.checkNotNull(
        module.provideScriptEngine(engineNameProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScriptEngine> create(
      ScriptConfigurationModule module,
      Provider<String> engineNameProvider) {
    return new ScriptConfigurationModule_ProvideScriptEngineFactory(module, engineNameProvider);
  }
}
