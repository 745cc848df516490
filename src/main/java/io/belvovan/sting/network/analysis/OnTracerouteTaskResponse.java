/*
 * Maps a traceroute outcome onto NetworkAnalysisData for onPostExecute. A failure reports the
 * configured URL with the message and task name. A successful result is summarised by its last
 * hop, whose IP, hostname and TTL fill the identifying slots, while the full hop list goes in the
 * tenth slot.
 */
package io.belvovan.sting.network.analysis;

import io.belvovan.dart.networkanalysis.NetworkAnalysisData;
import io.belvovan.network.MeasurementError;
import io.belvovan.network.MeasurementResult;
import io.belvovan.network.ping.ICMPResult;
import io.belvovan.network.ping.TracerouteConfig;
import io.belvovan.network.ping.TracerouteResult;

import java.util.List;

public abstract class OnTracerouteTaskResponse extends OnAnalysisEnd {

    private final TracerouteConfig config;

    public OnTracerouteTaskResponse(int seeds, String type, TracerouteConfig config) {
        super(seeds, type);
        this.config = config;
    }

    @Override
    public void onError(MeasurementError measurementError) {
        super.onError(measurementError);
        onPostExecute(new NetworkAnalysisData(seeds,
            type,
            measurementError.getMessage(),
            measurementError.taskName,
            null,
            null,
            config.getUrl(),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null));
    }

    @Override
    public void onResult(MeasurementResult measurementResult) {
        // Any other result type makes this cast throw ClassCastException.
        TracerouteResult result = (TracerouteResult) measurementResult;
        List<ICMPResult> hops = result.getHops();
        // This needs at least one hop. For an empty list, size() - 1 is -1 and get throws
        // IndexOutOfBoundsException. With three hops, index 2 is read.
        ICMPResult lastHop = hops.get(hops.size() - 1);
        onPostExecute(new NetworkAnalysisData(seeds,
            type,
            null,
            result.getTaskName(),
            lastHop.getIp(),
            result.getDuration(),
            lastHop.getHostname(),
            lastHop.getTtl(),
            null,
            result.getHops(),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null));
    }
}
