/*
 * Checked exception type, so callers must declare or catch it.
 */
package io.belvovan.sdk.core.bee.exception;

public class BeeNotConnectedException extends Exception {
}
