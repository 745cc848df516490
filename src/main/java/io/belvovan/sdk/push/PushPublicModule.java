/*
 * Exposes the given PushManager as the PushOperations interface.
 */
package io.belvovan.sdk.push;

public class PushPublicModule {
    public PushOperations providePushOperations(PushManager manager) {
        return manager;
    }
}
