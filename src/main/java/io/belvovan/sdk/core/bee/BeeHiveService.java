package io.belvovan.sdk.core.bee;

import com.google.gson.JsonElement;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * This interface represents the API operations on the
 * participant authentication.
 */
public interface BeeHiveService {

    /**
     * Create a new Bee account
     * @param data HashMap that contains the participant info (email, password)
     * @param cb Request result
     */
    @POST("/v1/bee")
    void createAccount(@Body Map<String, String> data, Callback<Bee> cb);

    /**
     * Connect with the BeeHive
     *
     * Send the user authentication in the header
     * @param basicAuth Base64 encoded basic authent.
     * @param cb Authentication result
     */
    @POST("/v1/login")
    void connect(@Header("Authorization") String basicAuth, @Body JsonElement obj, Callback<Session> cb);

    /**
     * Shutdown the connection with the BeeHive
     *
     * @param cb Authentication result
     */
    @GET("/v1/logout")
    void disconnect(@Header("Authorization") String authKey, Callback<Void> cb);

    /**
     * The session token is sent as the Authorization header exactly as stored, with no scheme
     * prefix.
     */
    @GET("/v1/bee")
    void getBeeInfo(@Header("Authorization") String authKey, Callback<Bee> cb);

    /**
     * With encode = false the email goes into the path as given, without URL-encoding, so reserved
     * characters are not escaped.
     */
    @GET("/v1/bee/{email}/reset")
    void requestPasswordReset(@Path(value = "email", encode = false) String email, Callback<Void> cb);
}
