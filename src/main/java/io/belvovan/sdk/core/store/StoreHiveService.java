/*
 * Retrofit interface for crop lookups that run asynchronously. Each call sends the Authorization
 * and CropAccessToken headers plus a deep flag, and hands parsed Crop.Builder objects, not
 * finished Crops, to the callback.
 */
package io.belvovan.sdk.core.store;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;
import retrofit.http.Query;

public interface StoreHiveService {
    /**
     * encodeValue=false leaves the comma-separated sting list unescaped in the query string.
     */
    @GET("/v1/crops")
    void fetchAvailableCrop(@Header("Authorization") String authorization, @Header("CropAccessToken") String token, @Query(value="stings", encodeValue=false) String stings, @Query("deep") boolean deepDescription, Callback<List<Crop.Builder>> callback);
    @GET("/v1/crops")
    void fetchCropByName(@Header("Authorization") String authorization, @Header("CropAccessToken") String token, @Query("name") String cropName, @Query("deep") boolean deepDescription, Callback<List<Crop.Builder>> callback);
    /**
     * encode=false lets a path value such as crops/x keep its slash instead of having it escaped.
     */
    @GET("/v1/{location}")
    void fetchSingleCrop(@Header("Authorization") String authorization, @Header("CropAccessToken") String token, @Path(value="location", encode=false) String location, @Query("deep") boolean deepDescription, Callback<Crop.Builder> callback);
}
