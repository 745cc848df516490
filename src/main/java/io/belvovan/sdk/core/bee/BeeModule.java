/*
 * Builds the BeeHiveService implementation from a given Retrofit RestAdapter.
 */
package io.belvovan.sdk.core.bee;

import retrofit.RestAdapter;

public class BeeModule {
    public BeeHiveService provideUserHiveService(RestAdapter adapter) {
        return adapter.create(BeeHiveService.class);
    }
}
