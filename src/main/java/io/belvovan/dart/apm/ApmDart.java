package io.belvovan.dart.apm;

import io.belvovan.dart.api.Dart;
import io.belvovan.dart.api.Token;

import java.util.Map;

/**
 * An ApmDart measures the network's performance: how long a download or an upload takes, and
 * the hops to a host.
 */
public interface ApmDart extends Dart<ApmData> {

    static final String NAME = "apm";

    /**
     * Downloads the url and reports its size and how long it took.
     */
    public Token onDownloadCompleted(String url, Object callback);

    /**
     * Traces the route to the host and reports its hops.
     */
    public Token onScanCompleted(String ipOrHost, Object callback);

    /**
     * Uploads data to a server and reports its size and how long it took; the filter is keyed by
     * UploadCompletedFilter, and its url is required.
     */
    public Token onUploadCompleted(Map<UploadCompletedFilter, Object> filter, Object callback);
}
