package io.belvovan.network.tcp;

import io.belvovan.network.MeasurementResult;

import java.util.List;

/**
 * Speeds of a TCP transfer, in kilobits per second, and the kilobytes it moved.
 */
public class TCPThroughputResult extends MeasurementResult {
    private final List<Double> tcpSpeedResults;
    private final double medianThroughput;
    private final double usedData;

    TCPThroughputResult(String taskName, long duration, List<Double> tcpSpeedResults, double medianThroughput,
                        double usedData) {
        super(taskName, duration);
        this.tcpSpeedResults = tcpSpeedResults;
        this.medianThroughput = medianThroughput;
        this.usedData = usedData;
    }

    public List<Double> getTcpSpeedResults() {
        return tcpSpeedResults;
    }

    public double getMedianThroughput() {
        return medianThroughput;
    }

    public double getUsedData() {
        return usedData;
    }
}
