package io.belvovan.sdk.core.script.exceptionReport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Sends the reports that could not be sent once the device is connected again.
 */
public class ReportExceptionOnNetworkFound extends BroadcastReceiver {
    private final ExceptionReporter reporter;

    public ReportExceptionOnNetworkFound(ExceptionReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            reporter.reportMissed();
        }
    }
}
