/*
 * Builds a new PushManager at every get(), asking the crop-operations provider first and then the
 * crop-store provider.
 */
package io.belvovan.sdk.push;

import io.belvovan.sdk.core.crop.CropDB;
import io.belvovan.sdk.core.crop.CropOperations;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushManager_Factory implements Factory<PushManager> {
  private final Provider<CropOperations> cropOperationsProvider;
  private final Provider<CropDB> cropDBProvider;

  public PushManager_Factory(
      Provider<CropOperations> cropOperationsProvider,
      Provider<CropDB> cropDBProvider) {
    // These asserts do nothing unless assertions are enabled; a null provider then shows up as a
    // NullPointerException at get().
    assert cropOperationsProvider != null;
    this.cropOperationsProvider = cropOperationsProvider;
    assert cropDBProvider != null;
    this.cropDBProvider = cropDBProvider;
  }

  @Override
  public PushManager get() {
    // Whether the two dependencies are shared depends on how those providers were built.
    return new PushManager(cropOperationsProvider.get(), cropDBProvider.get());
  }

  public static Factory<PushManager> create(
      Provider<CropOperations> cropOperationsProvider,
      Provider<CropDB> cropDBProvider) {
    return new PushManager_Factory(cropOperationsProvider, cropDBProvider);
  }
}
