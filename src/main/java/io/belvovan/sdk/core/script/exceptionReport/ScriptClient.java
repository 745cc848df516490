/*
 * Sends an ExceptionReport to a remote endpoint as JSON over HTTP POST using OkHttp.
 * reportException serializes the report with Gson, builds the request with a dataToken
 * authorization header and enqueues it. The result arrives later on ReportCallback, which
 * translates network failures and HTTP status into calls on the caller's APSCallback.
 */
package io.belvovan.sdk.core.script.exceptionReport;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sdk.core.script.ScriptReportService;

import java.io.IOException;

public class ScriptClient implements ScriptReportService {

    private static final String TAG = "ScriptExceptionClient";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client;

    public ScriptClient(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public void reportException(String url, String dataToken, ExceptionReport report, APSCallback<Void> callback) {
        // Gson writes the package-private fields of ExceptionReport and its nested classes. By
        // default it omits null fields, so line and column are absent for exceptions that are not
        // ScriptException.
        String json = new GsonBuilder().create().toJson(report);
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "dataToken " + dataToken)
                .post(body)
                .build();

        Log.d(TAG, "Reporting exception (dst: " + url + ") ");
        Log.v(TAG, "Request: " + request + " - Headers: " + request.headers());
        // enqueue returns at once; the callback runs later on an OkHttp thread, not on the
        // caller's thread.
        client.newCall(request).enqueue(new ReportCallback(callback));
    }

    private class ReportCallback implements Callback {

        private APSCallback<Void> callback;

        public ReportCallback(APSCallback<Void> callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Request request, IOException e) {
            // Network failures reach the caller with the original IOException.
            callback.onError(e);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Log.v(TAG, "Response: " + response + " - Headers: " + response.headers());
            // Any status outside 200–299 is reported as an ExceptionReportException. The response
            // body is not read, only closed.
            response.body().close();
            if (response.isSuccessful()) {
                callback.onDone(null);
            } else {
                callback.onError(new ExceptionReportException());
            }
        }
    }
}
