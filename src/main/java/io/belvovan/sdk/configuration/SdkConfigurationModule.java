package io.belvovan.sdk.configuration;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings for the SDK: where the hive is and the keys the app was given for it. The
 * default instance has none, so an app always sets its own.
 */
public class SdkConfigurationModule {
    private static final String PREFERENCE_FILE_NAME = "io.belvovan.sdk";

    private final String hiveUrl;
    private final String sdkKey;
    private final String accessKey;
    private final String applicationId;

    public SdkConfigurationModule() {
        this(null, null, null, null);
    }

    /**
     * @param hiveUrl       base URL of the hive, e.g. "http://127.0.0.1:8080"
     * @param sdkKey        key of the SDK, sent with every hive call and as the application's password
     * @param accessKey     key that lets the app reach the crops of the store
     * @param applicationId the application's user name on the hive
     */
    public SdkConfigurationModule(String hiveUrl, String sdkKey, String accessKey, String applicationId) {
        this.hiveUrl = hiveUrl;
        this.sdkKey = sdkKey;
        this.accessKey = accessKey;
        this.applicationId = applicationId;
    }

    public String provideHiveURL() {
        return hiveUrl;
    }

    public String provideSdkKey() {
        return sdkKey;
    }

    public String provideAccessKey() {
        return accessKey;
    }

    public String provideApplicationID() {
        return applicationId;
    }

    public String providePreferenceFileName() {
        return PREFERENCE_FILE_NAME;
    }

    public SharedPreferences provideSharedPreferences(String fileName, Application application) {
        return application.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
