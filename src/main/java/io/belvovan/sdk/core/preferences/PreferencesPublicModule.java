/*
 * Exposes the PreferencesManager under the PreferencesOperations interface, returning the very
 * instance it receives.
 */
package io.belvovan.sdk.core.preferences;

public class PreferencesPublicModule {

    public PreferencesOperations providePrivacyOperations(
            PreferencesManager preferencesManager) {
        return preferencesManager;
    }

}
