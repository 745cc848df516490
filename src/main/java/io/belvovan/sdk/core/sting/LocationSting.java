/*
 * Exposes the device location through the location skeleton. Getters read a cached LocationData
 * snapshot, and listeners registered with the Android LocationManager push new fixes onto the
 * event bus. Each getter first refreshes the cache from the last known location of the provider
 * picked at construction, so reads work without any listener. Each filter on the location-changed
 * event becomes a provider, a time interval and a distance. One system listener is kept for each
 * distinct combination and shared through a registration count until the last filter is discarded.
 * Both paths store fixes through update, which replaces the shared currentLocation field.
 */
package io.belvovan.sdk.core.sting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.location.LocationChangedFilter;
import io.belvovan.dart.location.LocationDartSkel;
import io.belvovan.dart.location.LocationData;
import io.belvovan.dart.location.LocationEvent;
import io.belvovan.dart.location.LocationMode;
import io.belvovan.dart.location.LocationSeed;
import io.belvovan.dart.location.LocationSource;
import io.belvovan.sdk.R;
import io.belvovan.sting.lib.Sensor;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class LocationSting extends LocationDartSkel {
    private static final String TAG = "APS/location";

    /**
     * Fallback minimum distance in meters, used when a filter gives no distance or a value of zero
     * or less.
     */
    private static final float DEFAULT_DISTANCE_INTERVAL = 50f; // 50m
    /**
     * Fallback minimum time between updates, 300000 ms, used when a filter has no period.
     */
    private static final long DEFAULT_TIME_INTERVAL = 5 * 60 * 1000; // 5 min

    /**
     * Describe the Sting to enable sensor enumeration.
     */
    public static final Sensor SENSOR_DESCRIPTION = new Sensor("Geolocation", "location",
            "Access your current location", R.drawable.aps_gps,
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);


    private Context context;
    private final LocationManager locationManager;
    /**
     * Chosen once at construction. It stays null when no enabled provider matches the criteria,
     * and then last-location queries are skipped.
     */
    private final String defaultProvider;

    /**
     * Snapshot read by every getter and published by the listeners. Update replaces it with a new
     * object and never modifies it in place.
     */
    private LocationData currentLocation;

    public LocationSting(EventBus bus, Context context) {
        // Declares every LocationSeed as supported.
        super(bus, EnumSet.allOf(LocationSeed.class));

        this.context = context;

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Passing true limits the choice to enabled providers, so the result can be null when
        // location is switched off.
        defaultProvider = locationManager.getBestProvider(defaultProviderFilter(), true);
        Log.d(TAG, "Using default provider: " + defaultProvider);

        // Every value starts as null, so getters return null until a fix is cached.
        currentLocation = new LocationData(seeds(), null, null, null,
                null, null, null, null, null);

        // Seeds the cache right away when permission and a provider are available.
        queryLastLocation();
    }

    /**
     * Either the fine or the coarse permission is enough to read the last location or to request
     * updates.
     */
    private boolean checkPermission() {
        return permissionGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)
                || permissionGranted(android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Coarse accuracy with no power constraint lets network-based providers qualify, not only GPS.
     */
    private Criteria defaultProviderFilter() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
        return criteria;
    }

    /**
     * Network and GPS providers count as active. Passive and any unrecognized provider count as
     * passive.
     */
    private LocationMode modeFromProvider(String provider) {
        switch (provider) {
            case LocationManager.PASSIVE_PROVIDER:
                return LocationMode.PASSIVE;
            case LocationManager.NETWORK_PROVIDER:
            case LocationManager.GPS_PROVIDER:
                return LocationMode.ACTIVE;
            default:
                return LocationMode.PASSIVE;
        }
    }

    /**
     * Reads DISTANCE as a Double. For example, 10.0 gives 10f, while a missing entry, null, 0 or
     * -3 gives the 50 m fallback. An entry of another type makes the cast throw
     * ClassCastException.
     */
    private static float parseMinDistance(Map<LocationChangedFilter, Object> filter) {
        Double converted = null;
        if (filter.containsKey(LocationChangedFilter.DISTANCE)) {
            converted = (Double) filter.get(LocationChangedFilter.DISTANCE);
        }
        return converted == null || converted <= 0 ? DEFAULT_DISTANCE_INTERVAL : converted.floatValue();
    }

    /**
     * Only a MODE equal to ACTIVE selects the GPS provider. A missing, null or different mode
     * selects the passive provider.
     */
    private static String parseProvider(Map<LocationChangedFilter, Object> filter) {
        Integer mode = null;
        if (filter.containsKey(LocationChangedFilter.MODE)) {
            mode = (Integer) filter.get(LocationChangedFilter.MODE);
        }
        return mode == null ? LocationManager.PASSIVE_PROVIDER :
                (mode == ACTIVE ? LocationManager.GPS_PROVIDER : LocationManager.PASSIVE_PROVIDER);

    }

    /**
     * A PERIOD entry is cast to String and converted by TimeConverter.periodToMs. Without one, the
     * interval is the 5 minute default.
     */
    private static long parseTimeInterval(Map<LocationChangedFilter, Object> filter) {
        return filter.containsKey(LocationChangedFilter.PERIOD)
                ? TimeConverter.periodToMs((String) filter.get(LocationChangedFilter.PERIOD)) : DEFAULT_TIME_INTERVAL;
    }

    private boolean permissionGranted(String perm) {
        return ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Without permission or an enabled provider the cache is left unchanged, so getters keep
     * returning the previous values.
     */
    private void queryLastLocation() {
        // Guards getLastKnownLocation, which needs a location permission and a provider name.
        if (checkPermission() && defaultProvider != null) {
            // A null result, when the provider has no stored fix, is ignored by update.
            update(locationManager.getLastKnownLocation(defaultProvider));
        }
    }

    /**
     * The source string is cached alongside the mode. Passive and unrecognized providers give
     * UNKNOWN.
     */
    private LocationSource sourceFromProvider(String provider) {
        switch (provider) {
            case LocationManager.PASSIVE_PROVIDER:
                return LocationSource.UNKNOWN;
            case LocationManager.NETWORK_PROVIDER:
                return LocationSource.NETWORK;
            case LocationManager.GPS_PROVIDER:
                return LocationSource.GPS;
            default:
                return LocationSource.UNKNOWN;
        }
    }

    @Override
    public Double accuracy() {
        // Every getter refreshes first, so the value reflects the latest known fix even when no
        // listener is registered.
        queryLastLocation();
        return currentLocation.accuracy;
    }

    @Override
    public Double altitude() {
        queryLastLocation();
        return currentLocation.altitude;
    }

    @Override
    public Double bearing() {
        queryLastLocation();
        return currentLocation.bearing;
    }

    @Override
    protected Tokens.TokensListener<LocationChangedFilter> initLocationChangedListener() {
        return new Tokens.TokensListener<LocationChangedFilter>() {
            // Keyed by filtered topic. Each entry holds the single system listener for one
            // combination of provider, interval and distance.
            private Map<String, LocationListener> listenOn = new HashMap<>();
            // Registrations sharing each listener, so that the last one to go removes it.
            private Map<String, Integer> registrations = new HashMap<>();

            @Override
            public void init() {

            }

            @Override
            public void release() {

            }

            // Builds the key with the same parsers that registration uses, so computeTopic and
            // discardFilter produce identical keys for equal filters.
            private String getFilteredTopic(String topic, EventFilter<LocationChangedFilter> filter) {
                return getFilteredTopic(topic, parseProvider(filter),
                        parseTimeInterval(filter), parseMinDistance(filter));
            }

            private String getFilteredTopic(String topic, String provider, long tInterval, float dInterval) {
                // Example: a filter with no entries on topic T gives "T:passive:300000:50.0". The
                // float distance prints with its decimal part.
                return topic + ":" + provider + ":" + (tInterval) + ":" + (dInterval);
            }

            private void registerLocationLister(LocationEvent requestedToken, EventFilter<LocationChangedFilter> filter) {
                String provider = parseProvider(filter);
                long tInterval = parseTimeInterval(filter);
                float dInterval = parseMinDistance(filter);
                String filteredTopic = getFilteredTopic(requestedToken.toString(), provider, tInterval, dInterval);
                // A second filter that maps to the same key reuses the existing listener instead
                // of requesting duplicate updates.
                if (listenOn.containsKey(filteredTopic)) {
                    Log.w(TAG, "Listener already existing for filtered topic: " + filteredTopic);
                } else if (!checkPermission()) {
                    Log.w(TAG, "No location permission for filtered topic: " + filteredTopic);
                } else {
                    Log.d(TAG, "Adding Listener on topic: " + filteredTopic);
                    LocationUpdateListener listener = new LocationUpdateListener(requestedToken, filter);
                    // Callbacks are delivered on the main looper, so update and publish run on the
                    // main thread.
                    locationManager.requestLocationUpdates(provider, tInterval, dInterval, listener, context.getMainLooper());
                    // Stored only after the request returns, so a request that throws leaves no
                    // key behind.
                    listenOn.put(filteredTopic, listener);
                }
            }

            @Override
            public String computeTopic(EventFilter<LocationChangedFilter> token) {
                // Every filter publishes on the same location-changed topic. The filter travels
                // with its listener and is passed to publish.
                LocationEvent neededToken = LocationEvent.LOCATION_CHANGED;
                // Registers one location listener per filter while returning the shared topic
                registerLocationLister(neededToken, token);
                String filteredTopic = getFilteredTopic(neededToken.toString(), token);
                // The count grows on every call, even when registration reused a listener or was
                // skipped. Example: two identical filters leave the count at 2 with one system
                // listener.
                Integer count = registrations.get(filteredTopic);
                registrations.put(filteredTopic, count == null ? 1 : count + 1);
                return neededToken.toString();
            }

            @Override
            public void discardFilter(EventFilter<LocationChangedFilter> token) {
                String neededToken = LocationEvent.LOCATION_CHANGED.toString();
                String filteredTopic = getFilteredTopic(neededToken, token);
                Integer left = registrations.get(filteredTopic);
                // With a count of 2, the first discard lowers it to 1 and keeps the listener. The
                // next discard reaches the removal below.
                if (left != null && left > 1) {
                    registrations.put(filteredTopic, left - 1);
                    return;
                }
                // A missing count also falls through to here, so discarding an unknown filter
                // still looks for a listener to remove.
                registrations.remove(filteredTopic);
                if (!listenOn.containsKey(filteredTopic)) {
                    Log.w(TAG, "Trying to remove a non existing listener: " + filteredTopic);
                } else {
                    Log.d(TAG, "Removing Listener for topic: " + filteredTopic);
                    LocationListener listener = listenOn.get(filteredTopic);
                    listenOn.remove(filteredTopic);
                    // Stops system updates for this listener only; listeners under other keys keep
                    // running.
                    locationManager.removeUpdates(listener);
                }
            }
        };
    }

    @Override
    public Double latitude() {
        queryLastLocation();
        return currentLocation.latitude;
    }

    @Override
    public Double longitude() {
        queryLastLocation();
        return currentLocation.longitude;
    }

    @Override
    public String mode() {
        queryLastLocation();
        return currentLocation.mode;
    }

    @Override
    public String source() {
        queryLastLocation();
        return currentLocation.source;
    }

    @Override
    public Double speed() {
        queryLastLocation();
        return currentLocation.speed;
    }

    /**
     * Builds a fresh snapshot from the fix. A null fix leaves the cache unchanged.
     */
    void update(Location lastLocation) {
        if (lastLocation != null) {
            // Network fixes are stored with altitude -1 and a null bearing and speed. Example: a
            // network fix with accuracy 20 stores 20.0, -1, null, its coordinates, the ACTIVE
            // mode, the NETWORK source and a null speed.
            boolean isNetwork = LocationManager.NETWORK_PROVIDER.equals(lastLocation.getProvider());
            currentLocation = new LocationData(seeds(),
                    (double) lastLocation.getAccuracy(),
                    (isNetwork ? -1 : lastLocation.getAltitude()),
                    (isNetwork ? null : Double.valueOf(lastLocation.getBearing())),
                    lastLocation.getLatitude(), lastLocation.getLongitude(),
                    modeFromProvider(lastLocation.getProvider()).toString(),
                    sourceFromProvider(lastLocation.getProvider()).toString(),
                    isNetwork ? null : Double.valueOf(lastLocation.getSpeed()));
        }
    }

    /**
     * One instance exists per filtered topic. Each forwards system fixes to the bus using the
     * event and filter it was created with.
     */
    private class LocationUpdateListener implements LocationListener {
        private LocationEvent event;
        private EventFilter<LocationChangedFilter> filter;

        public LocationUpdateListener(LocationEvent token, EventFilter<LocationChangedFilter> filter) {
            this.event = token;
            this.filter = filter;
        }

        @Override
        public void onLocationChanged(Location location) {
            Log.v(TAG, "Location changed: " + location);
            // The cache is updated before publishing, so the published snapshot is built from this
            // fix.
            update(location);
            publish(event, currentLocation, filter);
        }

        /**
         * Status changes and provider enable or disable events are ignored; only new fixes are
         * handled.
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
