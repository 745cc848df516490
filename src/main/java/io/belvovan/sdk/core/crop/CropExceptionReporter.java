/*
 * Sends script exception reports to one report URL with a data token and script version, and keeps
 * the ones that fail for a later retry. report() tries once. On error it persists the report under
 * the URL and registers a connectivity receiver, at most once thanks to the atomic flag.
 * reportMissed() resends every stored report for the URL and deletes each one that succeeds. Once
 * none remain, it unregisters the receiver and creates a fresh one, so a later failure can
 * register again.
 */
package io.belvovan.sdk.core.crop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sdk.core.script.ScriptReportService;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReport;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReportDB;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReporter;
import io.belvovan.sdk.core.script.exceptionReport.ReportExceptionOnNetworkFound;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CropExceptionReporter implements ExceptionReporter {

    public static final String TAG = "CropExceptionReporter";

    /**
     * Matches connectivity-change broadcasts.
     */
    private static final IntentFilter RECEIVER_FILTER = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    private final ExceptionReportDB reportDatabase;
    private final ScriptReportService service;
    private final Context context;

    private final String reportUrl;
    private final String dataToken;
    private final int version;

    /**
     * Set when the receiver is registered and cleared when it is unregistered; compareAndSet lets
     * only one callback win each transition.
     */
    private AtomicBoolean receiverRegistered = new AtomicBoolean(false);
    private BroadcastReceiver receiver;

    public CropExceptionReporter(Context context, String reportUrl, String dataToken, int version, ScriptReportService service, ExceptionReportDB reportDatabase) {
        this.context = context;
        this.reportDatabase = reportDatabase;
        this.reportUrl = reportUrl;
        this.dataToken = dataToken;
        this.version = version;
        this.service = service;
        receiver = new ReportExceptionOnNetworkFound(this);
    }

    private void sendReport(final ExceptionReport report, final APSCallback<Void> callback) {
        service.reportException(reportUrl, dataToken, report, callback);
    }

    @Override
    public void report(final Exception e) {
        // Built once, so the same report object is sent and, on failure, persisted.
        final ExceptionReport report = new ExceptionReport(version, e);
        sendReport(report, new APSCallback<Void>() {
            @Override
            public void onDone(Void result) {
                Log.i(TAG, "Exception reported on script execution");
                Log.v(TAG, "Exception reported to: " + reportUrl);
            }

            @Override
            public void onError(Exception error) {
                Log.i(TAG, "Failed exception report, waiting for connection");
                reportDatabase.persist(reportUrl, report);
                // Registers only on the false-to-true transition; further failures just add to the
                // store.
                if (receiverRegistered.compareAndSet(false, true)) {
                    context.registerReceiver(receiver, RECEIVER_FILTER);
                }
            }
        });
    }

    @Override
    public synchronized void reportMissed() {
        Log.d(TAG, "got: "+ reportDatabase.retrieveAll(reportUrl).size() + " exceptions to report");
        for (final ExceptionReport report : reportDatabase.retrieveAll(reportUrl)) {
            sendReport(report, new APSCallback<Void>() {
                @Override
                public void onDone(Void result) {
                    Log.i(TAG, "Previously missed script exception reported");
                    reportDatabase.remove(reportUrl, report);
                    // Unregisters only when nothing is left for this URL and the receiver is
                    // currently registered. The new instance is the one used by the next
                    // registration.
                    if (reportDatabase.retrieveAll(reportUrl).isEmpty() && receiverRegistered.compareAndSet(true, false)) {
                        context.unregisterReceiver(receiver);
                        receiver = new ReportExceptionOnNetworkFound(CropExceptionReporter.this);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // The report stays stored and is retried on the next reportMissed call.
                    Log.w(TAG, "Still unable to send exception report: " + e.getMessage());
                }
            });
        }
    }
}
