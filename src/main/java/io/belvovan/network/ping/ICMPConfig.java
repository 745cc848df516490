package io.belvovan.network.ping;

/**
 * A ping: its target (a host name or an address) and the TTL of its packets.
 */
public class ICMPConfig {
    private final String url;
    private int ttl = 64;

    public ICMPConfig(String target) {
        this.url = target;
    }

    public String getUrl() {
        return url;
    }

    int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }
}
