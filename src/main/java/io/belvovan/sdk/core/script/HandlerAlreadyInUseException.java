/*
 * Thrown by ExecutionHandler.start when the handler is already running a crop.
 */
package io.belvovan.sdk.core.script;

public class HandlerAlreadyInUseException extends RuntimeException {
}
