package io.belvovan.sdk.adapter;

import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sdk.core.bee.Session;

import java.net.HttpURLConnection;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Turns an APSCallback into the Retrofit callback of a hive call.
 */
public class RestCallbackFactory {
    private final Session session;

    public RestCallbackFactory(Session session) {
        this.session = session;
    }

    /**
     * A 401 answer means the hive no longer knows the session's token, which is then dropped.
     */
    public <T> Callback<T> get(final APSCallback<T> callback) {
        return new Callback<T>() {
            @Override
            public void success(T result, Response response) {
                callback.onDone(result);
            }

            @Override
            public void failure(RetrofitError error) {
                Response response = error.getResponse();
                if (response != null && response.getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    session.clearToken();
                }
                callback.onError(error);
            }
        };
    }
}
