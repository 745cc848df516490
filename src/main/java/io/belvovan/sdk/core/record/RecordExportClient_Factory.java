/*
 * Dagger factory that builds a new RecordExportClient on every get() call, passing it whatever
 * OkHttpClient the provider returns at that moment.
 */
package io.belvovan.sdk.core.record;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordExportClient_Factory implements Factory<RecordExportClient> {
    private final Provider<OkHttpClient> clientProvider;

    public RecordExportClient_Factory(Provider<OkHttpClient> clientProvider) {
        // This check runs only when assertions are enabled; otherwise a null provider fails later,
        // in get().
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    public static Factory<RecordExportClient> create(Provider<OkHttpClient> clientProvider) {
        return new RecordExportClient_Factory(clientProvider);
    }

    @Override
    public RecordExportClient get() {
        return new RecordExportClient(clientProvider.get());
    }
}
