/*
 * Retrofit declaration of asynchronous hive calls: list subscriptions, and fetch, subscribe to or
 * unsubscribe from a crop. Each call sends the session key as the Authorization header and
 * delivers its result through a callback instead of returning it. The three crop calls also send a
 * CropAccessToken header.
 */
package io.belvovan.sdk.core.crop;

import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * A retrofit interface used to communicate with hive
 */
public interface CropHiveService {
    @GET("/v1/bee/crops")
    public void getSubscriptions(
            @Header("Authorization") String sessionKey,
            Callback<List<SubscriptionKey>> cb
    );

    /**
     * With encode=false the location goes into the path unescaped, so slashes in it become
     * separate path segments.
     */
    @GET("/v1/{location}")
    public void fetchSubscribedCrop(
            @Header("Authorization") String sessionKey, @Header("CropAccessToken") String cropAccessToken,
            @Path(value="location", encode=false) String location,
            Callback<SubscribedCrop.Builder> callback);

    /**
     * The user approval JSON is sent as the request body, and the reply is the new subscription
     * key.
     */
    @POST("/v1/{location}")
    public void subscribeCrop(
            @Header("Authorization") String sessionKey, @Header("CropAccessToken") String appKey,
            @Path(value="location", encode=false) String location, @Body JSONObject userApproval,
            Callback<SubscriptionKey> subscriptionKeyCallback);

    @DELETE("/v1/{location}")
    public void unsubscribeCrop(
            @Header("Authorization") String sessionKey, @Header("CropAccessToken") String appKey,
            @Path(value="location", encode=false) String location,
            Callback<Void> cb);
}
