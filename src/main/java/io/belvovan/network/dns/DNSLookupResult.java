package io.belvovan.network.dns;

import io.belvovan.network.MeasurementResult;

import java.util.List;

public class DNSLookupResult extends MeasurementResult {
    private final List<DNSRecord> records;

    DNSLookupResult(String taskName, long duration, List<DNSRecord> records) {
        super(taskName, duration);
        this.records = records;
    }

    public List<DNSRecord> getRecords() {
        return records;
    }
}
