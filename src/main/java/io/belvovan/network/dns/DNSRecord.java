package io.belvovan.network.dns;

import io.belvovan.JSDoc;

/**
 * One record of a DNS answer; data is the address, name or text that the record holds.
 */
@JSDoc
public class DNSRecord {
    public final String name;
    public final String type;
    public final String recordClass;
    public final long ttl;
    public final String data;

    DNSRecord(String name, String type, String recordClass, long ttl, String data) {
        this.name = name;
        this.type = type;
        this.recordClass = recordClass;
        this.ttl = ttl;
        this.data = data;
    }

    @Override
    public String toString() {
        return name + " " + ttl + " " + recordClass + " " + type + " " + data;
    }
}
