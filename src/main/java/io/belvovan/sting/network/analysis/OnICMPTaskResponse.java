/*
 * Converts a ping measurement's outcome into a NetworkAnalysisData record delivered to
 * onPostExecute. On error, only the configured URL identifies the target, placed in the seventh
 * slot beside the message and task name. On success, the result's own IP, hostname, TTL and RTT
 * fill the fifth, seventh, eighth and ninth slots along with the duration, and the config is not
 * read.
 */
package io.belvovan.sting.network.analysis;

import io.belvovan.dart.networkanalysis.NetworkAnalysisData;
import io.belvovan.network.MeasurementError;
import io.belvovan.network.MeasurementResult;
import io.belvovan.network.ping.ICMPConfig;
import io.belvovan.network.ping.ICMPResult;

public abstract class OnICMPTaskResponse extends OnAnalysisEnd {

    private final ICMPConfig config;

    public OnICMPTaskResponse(int seeds, String type, ICMPConfig config) {
        super(seeds, type);
        this.config = config;
    }

    @Override
    public void onError(MeasurementError measurementError) {
        super.onError(measurementError);
        // The fifth slot, which onResult fills with the result's IP, stays null here.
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
        // A result of any other type makes this cast throw ClassCastException.
        ICMPResult result = (ICMPResult) measurementResult;
        onPostExecute(new NetworkAnalysisData(seeds,
                type,
                null,
                result.getTaskName(),
                result.getIp(),
                result.getDuration(),
                result.getHostname(),
                result.getTtl(),
                result.getRtt(),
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
}
