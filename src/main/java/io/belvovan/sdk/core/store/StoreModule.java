/*
 * Provides the store REST interface by having the RestAdapter generate an implementation from
 * StoreHiveService's annotations.
 */
package io.belvovan.sdk.core.store;

import retrofit.RestAdapter;

public class StoreModule {

    public StoreHiveService provideStoreHiveService(RestAdapter restAdapter) {
        return restAdapter.create(StoreHiveService.class);
    }
}
