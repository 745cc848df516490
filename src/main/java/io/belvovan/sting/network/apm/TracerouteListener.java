/*
 * Receives the hop list of a finished traceroute. OnTracerouteResult reads the list's last element
 * as the final hop.
 */
package io.belvovan.sting.network.apm;

import java.util.List;

public interface TracerouteListener {

    void onTracerouteFinished(List<Hop> tracerouteInformation);
}
