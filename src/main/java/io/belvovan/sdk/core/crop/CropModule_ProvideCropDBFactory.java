/*
 * Supplies CropDB by passing the CropDatabase from its provider to CropModule.provideCropDB. It
 * rejects a null result with a NullPointerException carrying the message below.
 */
package io.belvovan.sdk.core.crop;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CropModule_ProvideCropDBFactory implements Factory<CropDB> {
  private final CropModule module;
  private final Provider<CropDatabase> cropDatabaseProvider;

  public CropModule_ProvideCropDBFactory(CropModule module, Provider<CropDatabase> cropDatabaseProvider) {
    assert module != null;
    this.module = module;
    assert cropDatabaseProvider != null;
    this.cropDatabaseProvider = cropDatabaseProvider;
  }

  @Override
  public CropDB get() {
    // provideCropDB returns its argument, so a null here would come from the CropDatabase provider
    // itself.
    return Preconditions.checkNotNull(
        module.provideCropDB(cropDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CropDB> create(CropModule module, Provider<CropDatabase> cropDatabaseProvider) {
    return new CropModule_ProvideCropDBFactory(module, cropDatabaseProvider);
  }
}
