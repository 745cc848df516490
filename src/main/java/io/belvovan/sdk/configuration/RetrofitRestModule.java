/*
 * Builds the Retrofit RestAdapter in two steps. The first makes a builder with the HTTP client,
 * error handler and Gson converter, and the second makes the adapter with the hive URL as its
 * endpoint.
 */
package io.belvovan.sdk.configuration;

import com.google.gson.Gson;

import io.belvovan.sdk.adapter.APSInterceptorClient;
import io.belvovan.sdk.adapter.RetrofitErrorHandler;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * The Retrofit adapter that every hive service is created from.
 */
public class RetrofitRestModule {
    public RestAdapter.Builder provideRestAdapterBuilder(APSInterceptorClient client,
                                                         RetrofitErrorHandler errorHandler,
                                                         Gson gson) {
        return new RestAdapter.Builder()
                .setClient(client)
                .setErrorHandler(errorHandler)
                .setConverter(new GsonConverter(gson));
    }

    /**
     * Changes the builder passed in by setting its endpoint, then builds; a second call with the
     * same builder replaces the endpoint.
     */
    public RestAdapter provideRestAdapter(String hiveUrl, RestAdapter.Builder builder) {
        return builder.setEndpoint(hiveUrl).build();
    }
}
