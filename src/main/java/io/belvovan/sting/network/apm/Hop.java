/*
 * Immutable record of one traceroute hop: its hostname, IP, ping and TTL, set once in the
 * constructor.
 */
package io.belvovan.sting.network.apm;

import io.belvovan.JSDoc;

@JSDoc
public class Hop {

    public final String hostname;
    public final String ip;
    public final long ping;
    public final int ttl;

    public Hop(String hostname, String ip, long ping, int ttl) {
        this.hostname = hostname;
        this.ip = ip;
        this.ping = ping;
        this.ttl = ttl;
    }
}
