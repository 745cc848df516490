/*
 * Supplies a Boolean taken from the module's useExecutionService method.
 */
package io.belvovan.sdk.configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScriptConfigurationModule_UseExecutionServiceFactory implements Factory<Boolean> {
  private final ScriptConfigurationModule module;

  public ScriptConfigurationModule_UseExecutionServiceFactory(
      ScriptConfigurationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Boolean get() {
    // The module is asked anew on each call, so it decides the value every time; a null result
    // throws NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.useExecutionService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(
      ScriptConfigurationModule module) {
    return new ScriptConfigurationModule_UseExecutionServiceFactory(module);
  }
}
