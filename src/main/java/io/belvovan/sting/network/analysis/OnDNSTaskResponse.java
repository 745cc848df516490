/*
 * Turns a DNS lookup's outcome into one NetworkAnalysisData record for onPostExecute. Both paths
 * copy the server and target from the config held since construction, so the record names the
 * query even when it failed. An error adds only the message and task name. A result adds the
 * duration and the returned records.
 */
package io.belvovan.sting.network.analysis;

import io.belvovan.dart.networkanalysis.NetworkAnalysisData;
import io.belvovan.network.MeasurementError;
import io.belvovan.network.MeasurementResult;
import io.belvovan.network.dns.DNSLookupConfig;
import io.belvovan.network.dns.DNSLookupResult;

public abstract class OnDNSTaskResponse extends OnAnalysisEnd {

    private final DNSLookupConfig config;

    public OnDNSTaskResponse(int seeds, String type, DNSLookupConfig config) {
        super(seeds, type);
        this.config = config;
    }

    @Override
    public void onError(MeasurementError measurementError) {
        // The error is logged first, then passed on as a record, so subclasses receive failures as
        // well as results.
        super.onError(measurementError);
        onPostExecute(new NetworkAnalysisData(seeds,
                type,
                measurementError.getMessage(),
                measurementError.taskName,
                config.getServer(),
                null,
                config.getTarget(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null));
    }

    @Override
    public void onResult(MeasurementResult measurementResult) {
        // Any MeasurementResult that is not a DNSLookupResult makes this cast throw
        // ClassCastException.
        DNSLookupResult result = (DNSLookupResult) measurementResult;
        onPostExecute(new NetworkAnalysisData(seeds,
                type,
                null,
                result.getTaskName(),
                config.getServer(),
                result.getDuration(),
                config.getTarget(),
                null,
                null,
                null,
                null,
                null,
                null,
                result.getRecords(),
                null,
                null,
                null,
                null));
    }
}
