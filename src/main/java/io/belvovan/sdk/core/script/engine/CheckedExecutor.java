package io.belvovan.sdk.core.script.engine;

import android.util.Log;

import io.belvovan.sdk.core.script.exceptionReport.ScriptExecutionException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.script.ScriptException;

/**
 * This abstract class provides a method to execute a piece of code with
 * timeout. Concrete implementations specifies how the code must be executed.
 */
public abstract class CheckedExecutor {

    private static final String TAG = "CheckedExecutor";

    /**
     * Executes the piece of code managed by the current executor instance.
     * 
     * @param timeout the timeout in milliseconds.
     * @return the value returned by the piece of code.
     * @throws ScriptException in case of exception in the piece of code.
     * @throws ScriptExecutionException if a timeout occurs during the execution,
     *             or if a {@link RuntimeException} occurs during the execution.
     */
    public Object execute(int timeout) throws ScriptException, ScriptExecutionException {
        // A new single-thread executor is made for every call, so each execution gets its own
        // worker thread that can be interrupted on its own.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Object> future = executor.submit(executionCallable());
        try {
            Log.v(TAG, "Calling script execution with timeout of " + timeout + " ms");
            // Blocks the caller for at most timeout milliseconds.
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException
                | RuntimeException e) {
            Log.v(TAG, "Treating exception from script execution", e);
            // cancel(true) interrupts the worker thread. shutdownNow then stops the executor from
            // running anything else.
            future.cancel(true);
            executor.shutdownNow();
            ScriptException scriptException = null;
            Throwable deepThrowable = e;
            // Walks to the innermost cause and remembers the deepest ScriptException on the way.
            // For example, ExecutionException, then ScriptException, then NoSuchMethodException
            // yields that ScriptException with the NoSuchMethodException message.
            while (deepThrowable.getCause() != null) {
                deepThrowable = deepThrowable.getCause();
                if (deepThrowable instanceof ScriptException) {
                    scriptException = (ScriptException) deepThrowable;
                }
            }
            String reason = deepThrowable.getMessage();
            // Script errors keep their line and column but take the innermost message. Anything
            // else, including a timeout with no cause, becomes a ScriptExecutionException.
            if (scriptException != null) {
                throw new ScriptException(reason, "script", scriptException.getLineNumber(),
                        scriptException.getColumnNumber());
            }
            throw new ScriptExecutionException(deepThrowable);
        } finally {
            // The worker thread ends once its task is done.
            executor.shutdown();
        }
    }

    /**
     * This should return a callable to be executed in the
     * {@link CheckedExecutor#execute(int)} method.
     * 
     * @return the callable to execute.
     */
    protected abstract Callable<Object> executionCallable();

}
