/*
 * Runs a traceroute task to one host and turns its outcome into a list of Hop values for the
 * listener. A result yields one Hop per ICMP hop, in the result's order; an error is logged and
 * yields an empty list, so each callback ends in one listener call.
 */
package io.belvovan.sting.network.apm;

import android.content.Context;
import android.util.Log;

import io.belvovan.network.MeasurementCallback;
import io.belvovan.network.MeasurementError;
import io.belvovan.network.MeasurementResult;
import io.belvovan.network.ping.ICMPResult;
import io.belvovan.network.ping.TracerouteConfig;
import io.belvovan.network.ping.TracerouteResult;
import io.belvovan.network.ping.TracerouteTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Traceroute to a host through the system's ping; the listener gets the hops, or none when the
 * host could not be reached.
 */
public class ICMPTraceroute {
    private static final String TAG = "APS/ICMPTraceroute";
    private final String ipOrHost;

    public ICMPTraceroute(Context context, String ipOrHost) {
        this.ipOrHost = ipOrHost;
    }

    public void traceroute(final TracerouteListener listener) {
        new TracerouteTask(new TracerouteConfig(ipOrHost)).call(new MeasurementCallback() {
            @Override
            public void onResult(MeasurementResult result) {
                List<Hop> hops = new ArrayList<>();
                // The result is cast to TracerouteResult, so the task must hand back that type.
                for (ICMPResult hop : ((TracerouteResult) result).getHops()) {
                    // The rounded average round-trip time when the hop has one, else the hop's
                    // duration: an average of 12.6 gives 13.
                    long ping = hop.getRtt() == null ? hop.getDuration() : Math.round(hop.getRtt().avg);
                    hops.add(new Hop(hop.getHostname(), hop.getIp(), ping, hop.getTtl()));
                }
                listener.onTracerouteFinished(hops);
            }

            @Override
            public void onError(MeasurementError error) {
                Log.w(TAG, "Traceroute to " + ipOrHost + " failed", error);
                listener.onTracerouteFinished(new ArrayList<Hop>());
            }
        });
    }
}
