/*
 * Wraps one PrivacyPreferences as the preferences body sent to and read from the service. Equality
 * and hash code come from that single field alone, so two instances match exactly when their
 * privacy settings do.
 */
package io.belvovan.sdk.core.preferences;

import io.belvovan.sdk.core.preferences.privacy.PrivacyPreferences;

public final class Preferences {

    public final PrivacyPreferences privacyPreferences;

    /**
     * Starts from a PrivacyPreferences whose three lists are all empty.
     */
    public Preferences() {
        this(new PrivacyPreferences());
    }

    public Preferences(PrivacyPreferences privacyPreferences) {
        this.privacyPreferences = privacyPreferences;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Preferences that = (Preferences) o;

        return privacyPreferences.equals(that.privacyPreferences);

    }

    @Override
    public int hashCode() {
        return privacyPreferences.hashCode();
    }
}
