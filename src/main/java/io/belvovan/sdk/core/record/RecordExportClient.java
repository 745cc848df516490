/*
 * Uploads record batches and media files to a collect server over OkHttp, either blocking or
 * through callbacks. Each public export overload builds a Call with createRecordCall or
 * createMediaCall. Both of these go through prepareRequest, which posts to
 * "<collectUrl>/<version>" with a "dataToken" Authorization header. The blocking overloads execute
 * the call and turn any non-2xx reply into a RecordExportException that carries the status code
 * and body text. The callback overloads enqueue the call and let ExportCallback report the same
 * outcomes to an APSCallback. The only state shared between calls is the injected OkHttpClient.
 */
package io.belvovan.sdk.core.record;

import android.util.Log;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sdk.core.record.exception.RecordExportException;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Client to upload {@link Record} and media files.
 * The Upload is done on the url given in {@link RecordInfo#collectUrl} and the version in
 * {@link RecordInfo#version}. The request is authenticated with the dataToken of the crop.
 */
public class RecordExportClient implements RecordExportService {
    private static final String TAG = RecordExportClient.class.getSimpleName();

    /**
     * Content type of the dataset string that createRecordCall posts.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MULTIPART = MediaType.parse("multipart/form-data; charset=utf-8");

    /**
     * Used for every request this instance sends, so connection pooling and timeouts are whatever
     * the caller configured on it.
     */
    private final OkHttpClient client;

    public RecordExportClient(OkHttpClient client) {
        this.client = client;
    }

    private Call createMediaCall(String collectUrl, String dataToken, int version, File media, String mediaId) {
        // A null media type means the file part is sent without a Content-Type of its own.
        RequestBody mediaBody = RequestBody.create(null, media);
        // A single form-data part whose field name and file name are both mediaId.
        RequestBody requestBody = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart(mediaId, mediaId, mediaBody)
                .build();
        Map<String, String> headers = new HashMap<>();
        // These extra headers are appended after Authorization in prepareRequest, and mediaID
        // repeats the id outside the multipart body.
        headers.put("Csrf-Token", "nocheck");
        headers.put("mediaID", mediaId);

        Request request = prepareRequest(collectUrl, version, dataToken, requestBody, headers);

        return client.newCall(request);
    }

    private Call createRecordCall(String collectUrl, String dataToken, int version, String data) {
        // The string is posted as given with the JSON type, and nothing checks it here;
        // RecordManager.generateDataSet is what builds it.
        RequestBody body = RequestBody.create(JSON, data);

        // Record uploads need no header besides Authorization, so an empty map is passed and the
        // header loop in prepareRequest does nothing.
        Request request = prepareRequest(collectUrl, version, dataToken, body, Collections.<String, String>emptyMap());

        return client.newCall(request);
    }

    private String createUrl(String collectUrl, int version) {
        // Plain concatenation: collectUrl "x/collect" with version 3 gives "x/collect/3", and a
        // collectUrl already ending in "/" gives "//" before the version.
        return collectUrl + "/" + version;
    }

    private Request prepareRequest(String collectUrl, int version, String dataToken, RequestBody body, Map<String, String> headers) {
        String url = createUrl(collectUrl, version);

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "dataToken " + dataToken)
                .post(body);

        // addHeader appends rather than replaces, so a key given again in the map is sent a second
        // time.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            requestBuilder.addHeader(header.getKey(), header.getValue());
        }

        Request request = requestBuilder.build();

        // The debug line logs only the destination and content type, while the verbose line below
        // logs the full request and its headers.
        Log.d(TAG, "Exporting (dst: " + url + ") data: " + body.contentType());
        Log.v(TAG, "Request: " + request + " - Headers: " + request.headers());

        return request;
    }

    @Override
    public void export(String collectUrl, String dataToken, int version, File media, String mediaId) throws RecordExportException, IOException {
        Call call = createMediaCall(collectUrl, dataToken, version, media, mediaId);

        // Blocks the calling thread until the server answers; transport failures surface as
        // IOException.
        Response response = call.execute();

        // isSuccessful covers 200–299. Any other status reads the whole body into the exception
        // message, which also consumes it.
        if (!response.isSuccessful()) {
            throw new RecordExportException(response.code(), response.body().string());
        }
        // Closing the unread body on success hands the connection back to the client.
        response.body().close();
    }

    @Override
    public void export(String collectUrl, String dataToken, int version, File media, String mediaId, APSCallback<Void> callback) {
        Call call = createMediaCall(collectUrl, dataToken, version, media, mediaId);

        // Returns at once. The outcome arrives later on an OkHttp dispatcher thread through
        // ExportCallback, not on the caller's thread.
        call.enqueue(new ExportCallback(callback));
    }

    @Override
    public void export(String collectUrl, String dataToken, int version, String data) throws RecordExportException, IOException {
        Call call = createRecordCall(collectUrl, dataToken, version, data);

        Response response = call.execute();

        if (!response.isSuccessful()) {
            throw new RecordExportException(response.code(), response.body().string());
        }
        response.body().close();
    }

    @Override
    public void export(String collectUrl, String dataToken, int version, String data, APSCallback<Void> callback) {
        Call call = createRecordCall(collectUrl, dataToken, version, data);

        call.enqueue(new ExportCallback(callback));
    }

    /**
     * Adapts OkHttp's Callback to APSCallback. Transport failures and non-2xx replies both go to
     * onError, and only a 2xx reply calls onDone(null).
     */
    private static class ExportCallback implements Callback {
        private APSCallback<Void> callback;

        private ExportCallback(APSCallback<Void> callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Request request, IOException e) {
            // The IOException is passed on unchanged, so a callback can tell a network failure
            // from a RecordExportException rejection sent by the server.
            callback.onError(e);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Log.v(TAG, "Response: " + response + " - Headers: " + response.headers());

            if (response.isSuccessful()) {
                // The body is closed before onDone runs, so the connection is released whatever
                // the callback does next.
                response.body().close();
                callback.onDone(null);
            } else {
                callback.onError(new RecordExportException(response.code(), response.body().string()));
            }
        }
    }
}
