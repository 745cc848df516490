package io.belvovan.sdk.exception;

import android.util.Log;

/**
 * Where the SDK reports its own failures, such as a sting that could not be built.
 */
public class SdkExceptionReporter {
    private static final String TAG = "BELVOVAN-SDK";

    public void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
