/*
 * Public contract for reading the sensor set, finding a sensor by sting name, and fetching or
 * saving preferences asynchronously through APSCallback.
 */
package io.belvovan.sdk.core.preferences;

import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sting.lib.Sensor;

import java.util.Set;

public interface PreferencesOperations {

    Set<Sensor> retrieveAvailableSensors();

    void retrievePreferences(APSCallback<Preferences> callback);

    Sensor retrieveSensorForSting(String stingName);

    void savePreferences(Preferences preferences, APSCallback<Void> callback);

}
