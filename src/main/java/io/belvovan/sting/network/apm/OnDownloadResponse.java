/*
 * Times an OkHttp download from a start instant supplied by the caller to the end of the body,
 * then reports the size and seconds as ApmData through onPostExecute. The body is read fully
 * before the clock stops. Failures are only logged and produce no ApmData.
 */
package io.belvovan.sting.network.apm;

import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import io.belvovan.dart.apm.ApmData;

import java.io.IOException;
import java.io.InputStream;

public abstract class OnDownloadResponse implements Callback {

    private static final String TAG = "APS/OnDownloadResponse";
    private static final float NANOSECONDS_TO_SECOND = 1e9f;
    private static final int BUFFER_SIZE = 8 * 1024 * 1024;

    private final long startTimeNano;
    private final int seeds;
    private String url;

    /**
     * startNano must be a System.nanoTime() reading, because it is subtracted from a later
     * nanoTime value.
     */
    public OnDownloadResponse(String url, int seeds, long startNano) {
        this.url = url;
        this.seeds = seeds;
        this.startTimeNano = startNano;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Log.e(TAG, "Could not download url: " + request.urlString(), e);
    }

    protected abstract void onPostExecute(ApmData apmData);

    @Override
    public void onResponse(Response response) throws IOException {
        float fileSize;
        // A fresh 8 MiB buffer is allocated for every response.
        byte[] resultBuffer = new byte[BUFFER_SIZE];
        // The long length is stored in a float, so sizes above 2^24 bytes may be rounded.
        fileSize = response.body().contentLength();
        // Drains the body in 8 MiB chunks so the timing covers the whole transfer, counting its
        // bytes. A length of -1 means the server declared none: the size is then the bytes read.
        long read = 0;
        InputStream body = response.body().byteStream();
        for (int n = body.read(resultBuffer, 0, resultBuffer.length); n != -1;
             n = body.read(resultBuffer, 0, resultBuffer.length)) {
            read += n;
        }
        if (fileSize == -1) {
            fileSize = read;
        }
        long end = System.nanoTime();
        long duration = (end - startTimeNano);
        // Nanoseconds become seconds: 1,500,000,000 ns gives 1.5.
        float time = duration / NANOSECONDS_TO_SECOND;
        ApmData apmData = new ApmData(seeds, url, null, null, null, null, fileSize, time);
        this.onPostExecute(apmData);
    }
}
