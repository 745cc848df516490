/*
 * Supplies the map from dart NAME to sting that an SdkModule built from its available stings.
 */
package io.belvovan.sdk;

import io.belvovan.sting.lib.Sting;
import java.util.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_StingMappingFactory implements Factory<Map<String, Sting>> {
  private final SdkModule module;

  public SdkModule_StingMappingFactory(
      SdkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Map<String, Sting> get() {
    // Read-only view: when two stings share a dart NAME, the later one replaced the earlier one as
    // the module was built, so each name maps to one sting.
    return Preconditions.checkNotNull(
        module.stingMapping(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Map<String, Sting>> create(
      SdkModule module) {
    return new SdkModule_StingMappingFactory(module);
  }
}
