/*
 * A Retrofit client over OkHttp that adds an SdkKey header holding the configured key to each
 * request before OkClient executes it.
 */
package io.belvovan.sdk.adapter;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Header;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

/**
 * The hive client: every request carries the SDK key.
 */
public class APSInterceptorClient extends OkClient {
    public static final String SDK_KEY_HEADER = "SdkKey";
    private final String sdkKey;

    public APSInterceptorClient(String sdkKey, OkHttpClient client) {
        super(client);
        this.sdkKey = sdkKey;
    }

    @Override
    public Response execute(Request request) throws IOException {
        // Copies the headers so the caller's request is left unchanged; the new Request keeps the
        // same method, URL and body.
        List<Header> headers = new ArrayList<>(request.getHeaders());
        // Appended, not replaced: a request that already carries an SdkKey header goes out with
        // both.
        headers.add(new Header(SDK_KEY_HEADER, sdkKey));
        return super.execute(new Request(request.getMethod(), request.getUrl(), headers, request.getBody()));
    }
}
