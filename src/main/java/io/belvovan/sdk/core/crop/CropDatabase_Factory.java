/*
 * Dagger factory that builds a new CropDatabase on every get(), taking a DatabaseHelper from the
 * provider at that moment. create() is the static way to obtain it. The null check on the provider
 * is an assert, so it runs only when assertions are enabled.
 */
package io.belvovan.sdk.core.crop;

import dagger.internal.Factory;

import io.belvovan.sdk.adapter.DatabaseHelper;

import javax.inject.Provider;

/**
 * Factory class for crop database
 * Used by Dagger dependency injector
 */
public final class CropDatabase_Factory implements Factory<CropDatabase> {

    private final Provider<DatabaseHelper> helperProvider;

    public CropDatabase_Factory(Provider<DatabaseHelper> helperProvider) {
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    public static Factory<CropDatabase> create(Provider<DatabaseHelper> helperProvider) {
        return new CropDatabase_Factory(helperProvider);
    }

    @Override
    public CropDatabase get() {
        return new CropDatabase(helperProvider.get());
    }
    
}
