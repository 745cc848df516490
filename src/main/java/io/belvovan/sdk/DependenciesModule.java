package io.belvovan.sdk;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import io.belvovan.sdk.configuration.APSConfiguration;

/**
 * What the SDK takes from its host: the Application, and the shared bus, HTTP client and JSON
 * parser built for it.
 */
public class DependenciesModule {
    private final Application application;

    public DependenciesModule(Application application) {
        this.application = application;
    }

    /**
     * Scripts, services and promises post from their own threads, so the bus accepts any thread.
     */
    public Bus provideOttoBus() {
        return new Bus(ThreadEnforcer.ANY);
    }

    public Application provideApplication() {
        return application;
    }

    public Context provideApplicationContext() {
        return application.getApplicationContext();
    }

    public OkHttpClient provideOkHttpClient() {
        return new OkHttpClient();
    }

    /**
     * Dates travel as ISO 8601 text, as the crop and statistics tables store them.
     */
    public Gson provideGsonParser() {
        return new GsonBuilder().setDateFormat(APSConfiguration.ISO8601_DATE_PATTERN).create();
    }
}
