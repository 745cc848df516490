/*
 * Exposes the StoreManager it receives under the StoreOperations interface, returning the same
 * object unchanged.
 */
package io.belvovan.sdk.core.store;

public class StorePublicModule {

    public StoreOperations provideStoreOperations(StoreManager storeManager) {
        return storeManager;
    }
}
