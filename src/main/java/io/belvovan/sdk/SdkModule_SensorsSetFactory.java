/*
 * Supplies the set of Sensor descriptions that an SdkModule collected from its available stings.
 */
package io.belvovan.sdk;

import io.belvovan.sting.lib.Sensor;
import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_SensorsSetFactory implements Factory<Set<Sensor>> {
  private final SdkModule module;

  public SdkModule_SensorsSetFactory(
      SdkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Set<Sensor> get() {
    // Each get returns a read-only view over the module's TreeSet, ordered by Sensor's natural
    // order; any write through it throws UnsupportedOperationException.
    return Preconditions.checkNotNull(
        module.sensorsSet(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Set<Sensor>> create(
      SdkModule module) {
    return new SdkModule_SensorsSetFactory(module);
  }
}
