/*
 * Builds the StingManager for Dagger from a name-to-sting map. Each get call reads the mapping
 * provider again and constructs a new manager around that map. The static create method only wraps
 * the constructor.
 */
package io.belvovan.sdk.core.sting;

import dagger.internal.Factory;

import io.belvovan.sting.lib.Sting;

import java.util.Map;

import javax.inject.Provider;

public final class StingManager_Factory implements Factory<StingManager> {
  private final Provider<Map<String, Sting>> stingMappingProvider;

  public StingManager_Factory(Provider<Map<String, Sting>> stingMappingProvider) {
    assert stingMappingProvider != null;
    this.stingMappingProvider = stingMappingProvider;
  }

  @Override
  public StingManager get() {
    return new StingManager(stingMappingProvider.get());
  }

  public static Factory<StingManager> create(Provider<Map<String, Sting>> stingMappingProvider) {
    return new StingManager_Factory(stingMappingProvider);
  }
}
