/*
 * Contract for starting, querying and stopping script executions by id.
 */
package io.belvovan.sdk.core.script;

import io.belvovan.sdk.core.APSCallback;

public interface ScriptOperations {
    boolean isRunning(String cropId);

    void start(ExecutionRequest request, APSCallback<Void> callback);

    void stop(String execution);
}
