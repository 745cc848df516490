/*
 * Turns a finished traceroute's hop list into ApmData for onPostExecute. The last hop's ping and
 * TTL serve as the summary, and all hops are attached.
 */
package io.belvovan.sting.network.apm;

import io.belvovan.dart.apm.ApmData;

import java.util.List;

public abstract class OnTracerouteResult implements TracerouteListener {

    private final String url;
    private final int seeds;

    public OnTracerouteResult(int seeds, String url) {
        this.seeds = seeds;
        this.url = url;
    }

    protected abstract void onPostExecute(ApmData apmData);

    @Override
    public void onTracerouteFinished(List<Hop> hops) {
        // An empty list is ignored, so onPostExecute is not called for it at all.
        if (!hops.isEmpty()) {
            Hop lastHop = hops.get(hops.size() - 1);
            ApmData apmData = new ApmData(seeds, url, lastHop.ping, lastHop.ttl, hops, null, null, null);
            this.onPostExecute(apmData);
        }
    }
}
