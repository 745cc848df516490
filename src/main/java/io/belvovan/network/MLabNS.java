package io.belvovan.network;

import java.util.ArrayList;
import java.util.List;

/**
 * The measurement servers that throughput and burst tasks run against. Their addresses are a
 * setting: the system property {@value #SERVERS_PROPERTY}, a comma-separated list.
 */
public final class MLabNS {
    public static final String SERVERS_PROPERTY = "io.belvovan.network.mlab.servers";

    private MLabNS() {
    }

    /**
     * @return the addresses of the measurement servers, empty when none is set
     */
    public static List<String> retrieveMLabIPs() {
        List<String> servers = new ArrayList<>();
        for (String server : System.getProperty(SERVERS_PROPERTY, "").split(",")) {
            if (!server.trim().isEmpty()) {
                servers.add(server.trim());
            }
        }
        return servers;
    }
}
