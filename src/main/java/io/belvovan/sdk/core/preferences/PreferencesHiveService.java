/*
 * Retrofit interface that reads and writes the preferences on one path, using GET to fetch and PUT
 * to replace; each call carries an Authorization header and reports its result through a Callback.
 */
package io.belvovan.sdk.core.preferences;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PUT;

public interface PreferencesHiveService {


    @GET("/v1/bee/preferences")
    void getPrivacySettings(@Header(value = "Authorization") String authorization,
            Callback<Preferences> callback);

    /**
     * The PUT body is a whole Preferences object, and success delivers no payload.
     */
    @PUT("/v1/bee/preferences")
    void updatePrivacySettings(@Header(value = "Authorization") String authorization,
            @Body Preferences private_settings,
            Callback<Void> callback);


}
