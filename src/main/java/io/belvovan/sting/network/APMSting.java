/*
 * Provides three topic listeners for network measurement: a timed HTTP download, a traceroute
 * scan, and an upload of a generated file of a chosen size. Each listener's computeTopic starts
 * the work asynchronously and returns the event name as the topic. When the work ends, its
 * callback first runs the listener's discardFilter for that filter and then publishes the result
 * under the same event, together with the originating filter. The download and upload listeners
 * keep maps of running work, keyed by the download URL or by the full upload URL. discardFilter
 * uses these maps to cancel single entries. The injected HTTP client serves downloads, and the
 * context serves traceroutes.
 */
package io.belvovan.sting.network;

import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import io.belvovan.dart.apm.ApmDartSkel;
import io.belvovan.dart.apm.ApmData;
import io.belvovan.dart.apm.ApmEvent;
import io.belvovan.dart.apm.ApmSeed;
import io.belvovan.dart.apm.UploadCompletedFilter;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.sting.lib.Sensor;
import io.belvovan.sting.network.apm.ICMPTraceroute;
import io.belvovan.sting.network.apm.OnDownloadResponse;
import io.belvovan.sting.network.apm.OnTracerouteResult;
import io.belvovan.sting.network.apm.UploadDataTask;

import java.net.MalformedURLException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class APMSting extends ApmDartSkel {

    // Mandatory fields in APM module descriptor
    /* descriptor for the Listen & Publish Sting */
    public static final Sensor SENSOR_DESCRIPTION = new Sensor(
            "Network analysis",
            "apm",
            "Measure network performances such as latency, download and upload bandwidth",
            R.drawable.aps_apm);

    /* Logger tag */
    private final String TAG = "APS/apm";

    /* Default value for data exchange (in Mb) */
    private static final int DEFAULT_UPLOAD_SIZE = 32;

    /* Context for ICMP implementation */
    private final Context context;

    /* I/O manager for asynchronous calls */
    private final OkHttpClient webClient;

    /**
     * Every ApmSeed constant is passed to the base class, and each response handler below receives
     * the result of seeds().
     */
    protected APMSting(EventBus eventBus, Context context, OkHttpClient webClient) {
        super(eventBus, EnumSet.allOf(ApmSeed.class));
        this.context = context;
        this.webClient = webClient;
    }

    @Override
    protected Tokens.TokensListener<String> initDownloadCompletedListener() {
        // Download listener: computeTopic issues a GET to the filter's single value and tracks the
        // pending call under that URL string until it finishes or is discarded.
        return new Tokens.TokensListener<String>() {

            private Map<String, Call> pendingCalls = new HashMap<String, Call>();

            @Override
            public void init() {/* Nothing to do */}

            @Override
            public String computeTopic(final EventFilter<String> url) {
                // The filter carries one value, the URL. OkHttp's Request builder throws on a
                // string it cannot parse as an HTTP URL, so such a filter fails before anything is
                // tracked.
                final String filter = (String) url.get(EventFilter.SINGLE_VALUE);
                final Request request = new Request.Builder().url(filter).get().build();
                // The same timestamp is logged and handed to the response handler, together with
                // the seeds and the URL.
                final long nanoTime = System.nanoTime();
                Log.d(TAG, "Downloading data (nanosec: " + nanoTime + ") from " + filter);
                final Call pendingCall = webClient.newCall(request);
                // put replaces any earlier entry for the same URL, so discardFilter can reach only
                // the latest call for a URL.
                pendingCalls.put(filter, pendingCall);

                // On completion the finished call is removed from pendingCalls first, then the
                // data is published. A later call for the same URL stays tracked and running.
                pendingCall.enqueue(new OnDownloadResponse(filter, seeds(), nanoTime) {
                    @Override
                    protected void onPostExecute(ApmData apmData) {
                        // Cleanup actions
                        pendingCalls.values().remove(pendingCall);

                        // Send data
                        publish(ApmEvent.DOWNLOAD_COMPLETED, apmData, url);
                    }
                });
                // The topic is the event name, which is also the event passed to publish in the
                // completion callback.
                return ApmEvent.DOWNLOAD_COMPLETED.toString();
            }

            @Override
            public void discardFilter(EventFilter<String> url) {
                final String filter = (String) url.get(EventFilter.SINGLE_VALUE);
                // A URL whose call already finished has been removed by the callback, so
                // discarding it does nothing.
                if (pendingCalls.containsKey(filter)) {
                    pendingCalls.get(filter).cancel();
                    pendingCalls.remove(filter);
                }
            }

            @Override
            public void release() {
                // Calls still in flight are only forgotten here; unlike the upload listener's
                // release, nothing is cancelled.
                pendingCalls.clear();
            }
        };
    }

    @Override
    protected Tokens.TokensListener<String> initScanCompletedListener() {
        // Scan listener: runs an ICMP traceroute to the filter's single host or IP and publishes
        // the result. It keeps no state between requests.
        return new Tokens.TokensListener<String>() {
            @Override
            public void init() {/* Nothing to do */}

            @Override
            public String computeTopic(final EventFilter<String> ipOrHost) {
                final String filter = (String) ipOrHost.get(EventFilter.SINGLE_VALUE);
                new ICMPTraceroute(context, filter).traceroute(new OnTracerouteResult(seeds(), filter) {
                    @Override
                    protected void onPostExecute(ApmData apmData) {
                        // Cleanup actions
                        discardFilter(ipOrHost);

                        // Send data
                        publish(ApmEvent.SCAN_COMPLETED, apmData, ipOrHost);
                    }
                });
                return ApmEvent.SCAN_COMPLETED.toString();
            }

            // No traceroute is tracked, so discarding a filter has no effect, and that includes
            // the call made from the completion callback.
            @Override
            public void discardFilter(EventFilter<String> ipOrHost) {
                // Do nothing
            }

            @Override
            public void release() {/* Do nothing */}
        };
    }

    @Override
    protected Tokens.TokensListener<UploadCompletedFilter> initUploadCompletedListener() {
        // Upload listener: at most one task is tracked per full upload URL, which includes
        // protocol and credentials. A repeated request for a tracked URL only logs a warning and
        // returns the topic.
        return new Tokens.TokensListener<UploadCompletedFilter>() {
            Map<String, UploadDataTask> uploadTasks = new HashMap<String, UploadDataTask>();

            @Override
            public void init() {/* Nothing to do */}

            // SIZE arrives as a Double and is truncated, so 16.9 gives 16. Without SIZE, the
            // default of 32 is used.
            private int uploadSize(EventFilter<UploadCompletedFilter> url) {
                return url.containsKey(UploadCompletedFilter.SIZE)
                        ? ((Double) url.get(UploadCompletedFilter.SIZE)).intValue()
                        : DEFAULT_UPLOAD_SIZE;
            }

            private String buildUploadUrl(EventFilter<UploadCompletedFilter> url) {
                if (!url.containsKey(UploadCompletedFilter.URL)) {
                    // Both computeTopic and discardFilter go through this method, so a filter
                    // without URL throws in either.
                    throw new RuntimeException("Argument 'url' is mandatory.");
                }
                final String urlFilter = (String) url.get(UploadCompletedFilter.URL);
                final String protocolFilter = url.containsKey(UploadCompletedFilter.PROTOCOL)
                        ? (String) url.get(UploadCompletedFilter.PROTOCOL)
                        : "ftp";
                final String usernameFilter = url.containsKey(UploadCompletedFilter.USERNAME)
                        ? (String) url.get(UploadCompletedFilter.USERNAME)
                        : "";
                final String passwordFilter = url.containsKey(UploadCompletedFilter.PASSWORD)
                        ? (String) url.get(UploadCompletedFilter.PASSWORD)
                        : "";

                StringBuilder builder = new StringBuilder(protocolFilter).append("://");
                if (!usernameFilter.isEmpty()) {
                    builder.append(usernameFilter);
                    if (!passwordFilter.isEmpty()) {
                        builder.append(":").append(passwordFilter);
                    }
                    builder.append("@");
                }
                return builder.append(urlFilter).toString();
            }

            @Override
            public String computeTopic(final EventFilter<UploadCompletedFilter> url) {
                final int fileSize = uploadSize(url);
                final String uploadURL = buildUploadUrl(url);
                // The key is the full URL, so the same host with a different protocol or different
                // credentials counts as a separate upload.
                if (uploadTasks.containsKey(uploadURL)) {
                    // Credentials are kept out of the log
                    Log.w(TAG, "Multiple call to same upload: " + url.get(UploadCompletedFilter.URL));
                } else {
                    Log.d(TAG, "uploading dummy file to server: " + url.get(UploadCompletedFilter.URL)
                            + ", size (Mb): " + fileSize);
                    try {
                        // If the task rejects the URL, nothing is stored and the request fails.
                        final UploadDataTask newUploadTask = new UploadDataTask(seeds(), fileSize, uploadURL) {
                            // After the parent's completion handling, discardFilter cancels and
                            // removes this task's map entry, so a later request for the URL starts
                            // a fresh upload. A null result is not published.
                            protected void handleUploadResult(ApmData apmData) {
                                super.onPostExecute(apmData);

                                // Cleanup actions
                                discardFilter(url);

                                // Send data
                                if (apmData != null) {
                                    publish(ApmEvent.UPLOAD_COMPLETED, apmData, url);
                                }
                            }

                            // Task callback, forwarded to the handler
                            @Override
                            protected void onPostExecute(ApmData apmData) {
                                handleUploadResult(apmData);
                            }
                        };
                        // The task is stored before execute so that its completion handler can
                        // find and remove it by URL.
                        uploadTasks.put(uploadURL, newUploadTask);
                        newUploadTask.execute();
                    } catch (MalformedURLException e) {
                        Log.e(TAG, "Wrong upload endpoint configuration", e);
                        throw new IllegalArgumentException("Wrong upload endpoint configuration", e);
                    }
                }
                // Returned whether a new task started or a duplicate was only logged.
                return ApmEvent.UPLOAD_COMPLETED.toString();
            }

            @Override
            public void discardFilter(EventFilter<UploadCompletedFilter> url) {
                // The key is rebuilt from the filter, so discarding matches only a filter with the
                // same protocol, credentials and URL as the request.
                final String uploadURL = buildUploadUrl(url);
                if (uploadTasks.containsKey(uploadURL)) {
                    uploadTasks.get(uploadURL).cancel(true);
                    uploadTasks.remove(uploadURL);
                }
            }

            @Override
            public void release() {
                // Every tracked upload is cancelled before the map is cleared.
                for (UploadDataTask uploadDataTask : uploadTasks.values()) {
                    uploadDataTask.cancel(true);
                }
                uploadTasks.clear();
            }
        };
    }
}
