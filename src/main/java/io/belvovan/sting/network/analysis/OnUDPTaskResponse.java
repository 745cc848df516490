/*
 * Reports a UDP burst measurement as NetworkAnalysisData through onPostExecute. The configured
 * target IP's string form names the peer on both paths. A result fills the last four slots with
 * the packet count, the out-of-order ratio, a loss ratio computed here and the jitter.
 */
package io.belvovan.sting.network.analysis;

import io.belvovan.dart.networkanalysis.NetworkAnalysisData;
import io.belvovan.network.MeasurementError;
import io.belvovan.network.MeasurementResult;
import io.belvovan.network.udp.UDPBurstConfig;
import io.belvovan.network.udp.UDPBurstResult;

public abstract class OnUDPTaskResponse extends OnAnalysisEnd {

    private final UDPBurstConfig config;

    public OnUDPTaskResponse(int seeds, String type, UDPBurstConfig config) {
        super(seeds, type);
        this.config = config;
    }

    @Override
    public void onError(MeasurementError measurementError) {
        super.onError(measurementError);
        // getTargetIp() must be non-null even on error, since toString is called on it.
        onPostExecute(new NetworkAnalysisData(seeds,
                type,
                measurementError.getMessage(),
                measurementError.taskName,
                config.getTargetIp().toString(),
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
        UDPBurstResult result = (UDPBurstResult) measurementResult;
        // Both counts are cast to float before dividing, so the ratio keeps its fraction instead
        // of truncating to an integer: 5 lost of 200 gives 0.025. A packet count of zero yields
        // NaN when nothing was lost and Infinity otherwise, rather than throwing.
        float lossRatio = (float) result.getLostCount() / (float) result.getPacketCount();
        onPostExecute(new NetworkAnalysisData(seeds,
            type,
            null,
            result.getTaskName(),
            config.getTargetIp().toString(),
            result.getDuration(),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            result.getPacketCount(),
                (float)result.getOutOfOrderRatio(),
                lossRatio,
                result.getJitter()));
    }
}
