/*
 * Returns a new SdkExceptionReporter on every call.
 */
package io.belvovan.sdk.exception;

public class ExceptionPublicModule {
    public SdkExceptionReporter provideSdkExceptionReporter() {
        return new SdkExceptionReporter();
    }
}
