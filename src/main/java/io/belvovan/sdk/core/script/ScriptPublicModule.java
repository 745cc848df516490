/*
 * Chooses how scripts run: with useService set, it binds the execution service and returns the
 * connection as the ScriptOperations; otherwise it returns the in-process ScriptManager, though
 * both are supplied either way.
 */
package io.belvovan.sdk.core.script;

import android.app.Application;

import io.belvovan.sdk.core.script.service.ExecutionServiceConnection;

public class ScriptPublicModule {
    public ScriptOperations provideScriptManager(boolean useService,
                                                 ScriptManager manager,
                                                 ExecutionServiceConnection connection) {
        ScriptOperations operations = manager;
        if (useService) {
            connection.bindExecutionService();
            operations = connection;
        }
        return operations;
    }

    public ExecutionServiceConnection provideServiceConnection(Application applicationContext) {
        return new ExecutionServiceConnection(applicationContext);
    }
}
