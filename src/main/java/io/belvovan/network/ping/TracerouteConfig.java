package io.belvovan.network.ping;

/**
 * A traceroute: its target and the largest TTL, so the most hops, it tries.
 */
public class TracerouteConfig {
    private final String url;
    private int ttlMax = 30;

    public TracerouteConfig(String target) {
        this.url = target;
    }

    public String getUrl() {
        return url;
    }

    int getTtlMax() {
        return ttlMax;
    }

    public void setTtlMax(int ttlMax) {
        this.ttlMax = ttlMax;
    }
}
