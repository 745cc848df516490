/*
 * Builds NetworkAnalysisData for a TCP throughput measurement and hands it to onPostExecute. The
 * configured target's toString form fills the fifth slot on both paths. Errors add only the
 * message and task name. Results add the duration, the median throughput, the speed results and
 * the amount of data used.
 */
package io.belvovan.sting.network.analysis;

import io.belvovan.dart.networkanalysis.NetworkAnalysisData;
import io.belvovan.network.MeasurementError;
import io.belvovan.network.MeasurementResult;
import io.belvovan.network.tcp.TCPThroughputConfig;
import io.belvovan.network.tcp.TCPThroughputResult;

public abstract class OnTCPTaskResponse extends OnAnalysisEnd {

    private final TCPThroughputConfig config;

    public OnTCPTaskResponse(int seeds, String type, TCPThroughputConfig config) {
        super(seeds, type);
        this.config = config;
    }

    @Override
    public void onError(MeasurementError measurementError) {
        super.onError(measurementError);
        // config.getTarget() must be non-null even on the error path, since toString is called on
        // it.
        onPostExecute(new NetworkAnalysisData(seeds,
                type,
                measurementError.getMessage(),
                measurementError.taskName,
                config.getTarget().toString(),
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
                null,
                null,
                null));
    }

    @Override
    public void onResult(MeasurementResult measurementResult) {
        // A result that is not a TCPThroughputResult makes this cast throw ClassCastException.
        TCPThroughputResult result = (TCPThroughputResult) measurementResult;
        // The median throughput and used data are narrowed to float, so very large values can lose
        // precision.
        onPostExecute(new NetworkAnalysisData(seeds,
            type,
            null,
            result.getTaskName(),
            config.getTarget().toString(),
            result.getDuration(),
            null,
            null,
            null,
            null,
            (float) result.getMedianThroughput(),
            result.getTcpSpeedResults(),
            (float) result.getUsedData(),
            null,
            null,
            null,
            null,
            null));
    }
}
