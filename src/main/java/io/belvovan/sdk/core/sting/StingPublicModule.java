/*
 * Exposes StingManager as the StingOperations binding by returning it unchanged.
 */
package io.belvovan.sdk.core.sting;

public class StingPublicModule {
    public StingOperations provideStingManager(StingManager manager) {
        return manager;
    }
}
