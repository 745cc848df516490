/*
 * Supplies the crop REST service, created from the RestAdapter, and exposes CropDatabase as the
 * CropDB binding.
 */
package io.belvovan.sdk.core.crop;

import dagger.Module;
import dagger.Provides;

import retrofit.RestAdapter;

@Module
public class CropModule {
    @Provides public CropHiveService provideCropService(RestAdapter restAdapter) { return restAdapter.create(CropHiveService.class); }
    @Provides public CropDB provideCropDB(CropDatabase cropDatabase) { return cropDatabase; }
}
