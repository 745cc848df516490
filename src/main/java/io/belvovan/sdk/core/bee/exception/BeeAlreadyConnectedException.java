/*
 * Unchecked exception type, so callers need not declare or catch it.
 */
package io.belvovan.sdk.core.bee.exception;

public class BeeAlreadyConnectedException extends RuntimeException {
}
