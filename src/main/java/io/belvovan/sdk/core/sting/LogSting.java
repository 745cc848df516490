package io.belvovan.sdk.core.sting;

import android.util.Log;

import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.log.LogDartSkel;

/**
 * Writes a crop script's messages to the Android log, tagged with the calling crop.
 */
public class LogSting extends LogDartSkel {
    private static final String TAG = "Crop/";

    public LogSting(EventBus bus) {
        super(bus);
    }

    @Override
    public void debug(String message) {
        Log.d(TAG + getId(), message);
    }

    @Override
    public void error(String message) {
        Log.e(TAG + getId(), message);
    }

    @Override
    public void info(String message) {
        Log.i(TAG + getId(), message);
    }
}
