/*
 * Unchecked exception, with or without a message, so callers need not declare or catch it.
 */
package io.belvovan.sdk.core;

public class SDKNotInitializedException extends RuntimeException {

    public SDKNotInitializedException() {
        super();
    }

    public SDKNotInitializedException(String detailMessage) {
        super(detailMessage);
    }
}
