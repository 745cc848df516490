/*
 * Supplies the script engine name from the module's provideScriptEngineName method.
 */
package io.belvovan.sdk.configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScriptConfigurationModule_ProvideScriptEngineNameFactory implements Factory<String> {
  private final ScriptConfigurationModule module;

  public ScriptConfigurationModule_ProvideScriptEngineNameFactory(
      ScriptConfigurationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    // The module is asked on every call; a null name throws NullPointerException with the message,
    // so callers never receive null.
    return Preconditions.checkNotNull(
        module.provideScriptEngineName(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(
      ScriptConfigurationModule module) {
    return new ScriptConfigurationModule_ProvideScriptEngineNameFactory(module);
  }
}
