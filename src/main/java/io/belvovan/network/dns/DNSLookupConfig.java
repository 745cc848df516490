package io.belvovan.network.dns;

/**
 * A DNS lookup: the name, the server to ask ("host" or "host:port"; the system's resolver when
 * none is set), and the type and class of the records asked for.
 */
public class DNSLookupConfig {
    private final String target;
    private String server;
    private String qtype = "A";
    private String qclass = "IN";

    public DNSLookupConfig(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    String getQtype() {
        return qtype;
    }

    public void setQtype(String qtype) {
        this.qtype = qtype;
    }

    String getQclass() {
        return qclass;
    }

    public void setQclass(String qclass) {
        this.qclass = qclass;
    }
}
