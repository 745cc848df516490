package io.belvovan.sdk.core.bee;

/**
 * Exposes the Bee authentication operations
 */
public class BeePublicModule {

    /**
     * Exposes the same SessionManager, typed as BeeOperations, so callers see only the public
     * interface.
     */
    public BeeOperations provideUserOperations(SessionManager manager) {
        return manager;
    }
}
