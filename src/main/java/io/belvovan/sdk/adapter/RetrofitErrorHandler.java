package io.belvovan.sdk.adapter;

import android.util.Log;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Logs each failed hive call; the error itself reaches the caller's APSCallback.
 */
public class RetrofitErrorHandler implements ErrorHandler {
    private static final String TAG = "RetrofitErrorHandler";

    @Override
    public Throwable handleError(RetrofitError cause) {
        Log.w(TAG, "Hive call failed (" + cause.getKind() + "): " + cause.getUrl(), cause);
        return cause;
    }
}
