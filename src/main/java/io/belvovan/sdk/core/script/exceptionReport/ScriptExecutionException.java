/*
 * Checked exception that only wraps another throwable, passed in as its cause.
 */
package io.belvovan.sdk.core.script.exceptionReport;

public class ScriptExecutionException extends Exception {

    public ScriptExecutionException(Throwable ex ) {
        super(ex);
    }
}
