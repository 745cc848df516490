/*
 * Measures upload time on an AsyncTask. It opens a connection to a uniquely suffixed URL and
 * writes a zero-filled payload of the requested number of megabytes. It times the write plus, for
 * HTTP, the wait for the response code. doInBackground returns ApmData with a host-and-path label,
 * the byte count and the seconds taken, or null when any I/O step fails.
 */
package io.belvovan.sting.network.apm;

import android.os.AsyncTask;
import android.util.Log;

import io.belvovan.dart.apm.ApmData;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class UploadDataTask extends AsyncTask<Void, Void, ApmData> {

    private static final String TAG = "APS/UploadDataTask";
    private static final int MEGABYTES_TO_BYTES = 1024 * 1024;
    private static final int BUFFER_SIZE = 8 * 1024 * 1024;
    private static final float NANOSECONDS_TO_SECOND = 1e9f;

    private final int seeds;
    private URL location;
    private int objectSizeInBytes;

    public UploadDataTask(final int seeds, final int objectSizeInMegaBytes, String location) throws MalformedURLException {
        this.seeds = seeds;
        // Multiplying by 1,048,576 overflows int at 2048 MB or more.
        this.objectSizeInBytes = objectSizeInMegaBytes * MEGABYTES_TO_BYTES;
        this.location = new URL(location + "-" + System.currentTimeMillis());
    }


    /**
     * A method that must be executed using a background Thread because it blocks until the
     * whole payload is written to the connection.
     */
    private long getLatency() throws IOException {
        URLConnection uploadConnection = location.openConnection(Proxy.NO_PROXY);
        // Output must be enabled before getOutputStream is called, or the connection refuses to be
        // written to.
        uploadConnection.setDoOutput(true);

        OutputStream outputStream = uploadConnection.getOutputStream();
        // The clock starts after the stream is obtained, so the getOutputStream call itself is
        // outside the timed span.
        long start = System.nanoTime();
        try {
            writeToOutput(objectSizeInBytes, outputStream);
        } finally {
            outputStream.close();
        }
        // An HTTP connection sends its buffered body only when its response is asked for.
        if (uploadConnection instanceof HttpURLConnection) {
            ((HttpURLConnection) uploadConnection).getResponseCode();
        }
        long end = System.nanoTime();
        return end - start;
    }

    private void writeToOutput(int objectSizeInBytes, OutputStream outputStream) throws IOException {
        // Java zero-fills new arrays, so the payload is all zero bytes.
        byte[] randomArray = new byte[BUFFER_SIZE];
        // The payload is sent as whole-buffer writes plus one remainder write. 20 MB is 20,971,520
        // bytes, which gives 2 full writes of 8,388,608 bytes and a 4,194,304-byte remainder.
        int iterations = objectSizeInBytes / BUFFER_SIZE;
        Log.d(TAG, "Writing " + objectSizeInBytes + " bytes to stream " + outputStream.toString());
        Log.v(TAG, "Will take " + iterations
                + " iteration with buffer of size (bytes): " + BUFFER_SIZE);
        for (int i = 0; i < iterations; i++) {
            outputStream.write(randomArray, 0, BUFFER_SIZE);
            Log.v(TAG, "Iteration " + i + " on stream " + outputStream.toString());
        }
        // The remainder is taken from the field rather than the parameter. getLatency passes the
        // field, so the two agree.
        outputStream.write(randomArray, 0, this.objectSizeInBytes % BUFFER_SIZE);
        outputStream.flush();
    }

    @Override
    protected ApmData doInBackground(Void... params) {
        ApmData apmData = null;
        try {
            long duration = getLatency();
            float time = duration / NANOSECONDS_TO_SECOND;
            // The label joins only the host and the path, leaving out the scheme, port and query.
            apmData = new ApmData(seeds, location.getHost() + location.getPath(), null, null, null, null, (float) objectSizeInBytes, time);
        } catch (IOException e) {
            Log.e(TAG, "Could not upload data: ", e);
        }
        // On IOException this returns null, which AsyncTask then passes to onPostExecute.
        return apmData;
    }
}
