/*
 * Result hook: onDone receives the value, onError receives the failing exception.
 */
package io.belvovan.sdk.core;

public interface APSCallback<T> {
    void onDone(T result);
    void onError(Exception e);
}
