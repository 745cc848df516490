package io.belvovan.sdk.adapter;

import android.util.Log;

import io.belvovan.sdk.core.APSCallback;

/**
 * A step of an operation: its subclass handles the result, and a failure goes on to the
 * caller's callback.
 */
public abstract class SimpleAPSCallback<T> implements APSCallback<T> {
    private static final String TAG = "SimpleAPSCallback";
    private final APSCallback<?> parent;

    public SimpleAPSCallback() {
        this(null);
    }

    public SimpleAPSCallback(APSCallback<?> parent) {
        this.parent = parent;
    }

    @Override
    public void onError(Exception e) {
        if (parent != null) {
            parent.onError(e);
        } else {
            Log.e(TAG, "Unhandled error", e);
        }
    }
}
