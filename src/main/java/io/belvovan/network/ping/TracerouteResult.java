package io.belvovan.network.ping;

import io.belvovan.network.MeasurementResult;

import java.util.List;

public class TracerouteResult extends MeasurementResult {
    private final List<ICMPResult> hops;

    TracerouteResult(String taskName, long duration, List<ICMPResult> hops) {
        super(taskName, duration);
        this.hops = hops;
    }

    public List<ICMPResult> getHops() {
        return hops;
    }
}
