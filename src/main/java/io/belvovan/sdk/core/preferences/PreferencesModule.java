/*
 * Supplies the preferences service by having the given Retrofit RestAdapter build an
 * implementation of PreferencesHiveService.
 */
package io.belvovan.sdk.core.preferences;

import retrofit.RestAdapter;

public class PreferencesModule {

    public PreferencesHiveService providePreferencesHiveService(RestAdapter restAdapter) {
        return restAdapter.create(PreferencesHiveService.class);
    }

}
