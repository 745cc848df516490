/*
 * Implements PreferencesOperations by forwarding each read or save to the preferences service. It
 * sends the session token as the Authorization value and wraps the caller's APSCallback through
 * the callback factory. The sensor set is fixed at construction, and both sensor methods read it
 * directly.
 */
package io.belvovan.sdk.core.preferences;

import io.belvovan.sdk.adapter.RestCallbackFactory;
import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sdk.core.SDKNotInitializedException;
import io.belvovan.sdk.core.bee.Session;
import io.belvovan.sting.lib.Sensor;

import java.util.Set;

public final class PreferencesManager implements PreferencesOperations {

    private final PreferencesHiveService clientPreferences;
    private final RestCallbackFactory callbackFactory;
    private final Session session;
    private final Set<Sensor> sensors;

    PreferencesManager(PreferencesHiveService clientPreferences,
            Session session,
            RestCallbackFactory callbackFactory, Set<Sensor> sensors) {
        this.clientPreferences = clientPreferences;
        this.session = session;
        this.callbackFactory = callbackFactory;
        this.sensors = sensors;
    }

    @Override
    public Set<Sensor> retrieveAvailableSensors() {
        // A null set means no sensors were supplied, and this is reported as
        // SDKNotInitializedException.
        if (sensors == null) {
            throw new SDKNotInitializedException();
        }
        return sensors;
    }

    @Override
    public void retrievePreferences(APSCallback<Preferences> callback) {
        // session.token() is read on every call, so the token current at call time is the one
        // sent.
        clientPreferences.getPrivacySettings(session.token(), callbackFactory.get(callback));
    }

    @Override
    public Sensor retrieveSensorForSting(String stingName) {
        // Linear scan in the set's iteration order that returns the first sensor whose stingName
        // equals the argument, or null when none matches.
        for (Sensor sensor : sensors) {
            if (sensor.stingName.equals(stingName)) {
                return sensor;
            }
        }
        return null;
    }

    @Override
    public void savePreferences(Preferences preferences, APSCallback<Void> callback) {
        clientPreferences
                .updatePrivacySettings(session.token(), preferences, callbackFactory.get(callback));
    }


}
