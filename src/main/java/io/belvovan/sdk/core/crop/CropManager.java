/*
 * Coordinates the crop lifecycle: subscribing to and unsubscribing from crops through the remote
 * crop service, installing and refreshing their local records, and starting or stopping their
 * scripts. Most remote calls pass through callbackFactory, and their success handlers chain
 * further steps: for example, installOrUpdate fetches from the store and then either subscribes
 * (which installs) or updates (which may restart). Locally the crop database, the statistics
 * database and a shared-preferences set of active crop locations are kept in step. That set is
 * written only after a script has started or stopped, and restartActive and stopAll read it back.
 */
package io.belvovan.sdk.core.crop;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import io.belvovan.sdk.adapter.RestCallbackFactory;
import io.belvovan.sdk.adapter.SimpleAPSCallback;
import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sdk.core.bee.Session;
import io.belvovan.sdk.core.crop.exception.CropAlreadyInstalledException;
import io.belvovan.sdk.core.crop.exception.CropAlreadyStartedException;
import io.belvovan.sdk.core.crop.exception.CropInactiveException;
import io.belvovan.sdk.core.crop.exception.CropNotFoundException;
import io.belvovan.sdk.core.crop.exception.CropNotStartedException;
import io.belvovan.sdk.core.crop.exception.PermissionDeniedException;
import io.belvovan.sdk.core.preferences.Preferences;
import io.belvovan.sdk.core.preferences.PreferencesOperations;
import io.belvovan.sdk.core.script.ExecutionRequest;
import io.belvovan.sdk.core.script.ScriptOperations;
import io.belvovan.sdk.core.statistics.StatisticsDB;
import io.belvovan.sdk.core.statistics.exception.CropStatisticsNotFoundException;
import io.belvovan.sdk.core.statistics.exception.CropUsageAlreadyExistsException;
import io.belvovan.sdk.core.store.Crop;
import io.belvovan.sdk.core.store.StoreHiveService;
import io.belvovan.sdk.push.RegistrationIntentService;
import io.belvovan.sting.lib.Sensor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class CropManager implements CropOperations {

    /**
     * Preferences key whose string set holds the locations (not slugs) of crops whose scripts were
     * started and not yet stopped.
     */
    private static final String ACTIVE_CROPS_KW = "activeCrops";
    private static final String TAG = "APS/CropManager";
    private Context context;
    private final CropHiveService clientCrop;
    private StoreHiveService clientStore;
    private final Session session;

    private final CropDB cropDB;
    private StatisticsDB statsDB;
    private SharedPreferences sharedPreferences;
    private final RestCallbackFactory callbackFactory;
    private final PreferencesOperations preferencesManager;
    private final ScriptOperations scriptManager;

    /**
     * Package-private; instances come from CropManager_Factory, which supplies every collaborator.
     */
    CropManager(Application context, CropHiveService clientCrop, StoreHiveService clientStore, Session session, CropDB cropDB, StatisticsDB statsDB, SharedPreferences sharedPreferences, RestCallbackFactory callbackFactory, PreferencesOperations preferencesManager, ScriptOperations scriptManager) {
        this.context = context;
        this.clientCrop = clientCrop;
        this.clientStore = clientStore;
        this.session = session;
        this.cropDB = cropDB;
        this.statsDB = statsDB;
        this.sharedPreferences = sharedPreferences;
        this.callbackFactory = callbackFactory;
        this.preferencesManager = preferencesManager;
        this.scriptManager = scriptManager;
    }

    @Override
    public Set<String> deniedPermissions(Crop crop) {
        Set<String> neededPermissions = neededPermissions(crop);
        Set<String> deniedPermissions = new HashSet<>();

        for (String neededPermission : neededPermissions) {
            if(ContextCompat.checkSelfPermission(context, neededPermission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(neededPermission);
            }
        }

        return deniedPermissions;
    }

    @Override
    public void getSubscriptions(final APSCallback<List<Crop>> callback) { callback.onDone(cropDB.retrieveAll()); }

    @Override
    public void installOrUpdate(String crop, final APSCallback<Crop> callback) {
        clientStore.fetchSingleCrop(session.token(), session.accessToken, "crops/" + crop, false, callbackFactory.get(new SimpleAPSCallback<Crop.Builder>(callback) {
            @Override
            public void onDone(Crop.Builder builderFetched) {
                Crop cropFetched = builderFetched.build();

                if(isInstalled(cropFetched)) {
                    update(cropFetched, callback);
                } else {
                    subscribe(cropFetched, callback);
                }
            }
        }));
    }

    @Override
    public boolean isInstalled(Crop crop) {
        return cropDB.isInstalled(crop);
    }

    @Override
    public boolean isRunning(Crop crop) {
        return scriptManager.isRunning(crop.getSlug());
    }

    @Override
    public Set<String> neededPermissions(Crop crop) {
        Set<String> neededSensors = new HashSet<>();
        Set<Sensor> discoveredSensors = preferencesManager.retrieveAvailableSensors();

        List<String> usedStings = crop.getUsedStings();

        for (Sensor discoveredSensor : discoveredSensors) {
            if(usedStings.contains(discoveredSensor.stingName))
                neededSensors.addAll(discoveredSensor.permissions);
        }

        return neededSensors;
    }

    @Override
    public void restart(final Crop crop, final APSCallback<Crop> callback) {

        stop(crop, new APSCallback<Crop>() {
            @Override
            public void onDone(Crop parameter) {
                start(crop, callback);
            }

            @Override
            public void onError(Exception exception) {
                if(exception instanceof CropNotStartedException) {
                    start(crop, callback);
                } else {
                    Log.e(TAG, "Error while stopping the Crop (" + crop.getLocation() + ")");
                }
            }
        });
    }

    @Override
    public void restartActive(APSCallback<Crop> callback) {
        Set<String> activeCrops = retrieveActiveCrops();

        for (String crop: activeCrops) {
            try {
                Crop retrievedCrop = cropDB.retrieve(crop);
                if(!isRunning(retrievedCrop))
                    start(retrievedCrop, callback);
            } catch (CropNotFoundException e) {
                Log.e(TAG, "Trying to restart a not existing crop (" + crop + ")", e);
            }
        }
    }

    @Override
    public void start(final Crop crop, final APSCallback<Crop> callback) {
        if(isRunning(crop))
            callback.onError(new CropAlreadyStartedException(crop));
        else {
            Set<String> deniedPermissions = deniedPermissions(crop);
            if (deniedPermissions.isEmpty()) {
                startCrop(crop, callback);
            } else {
                callback.onError(new PermissionDeniedException(crop, deniedPermissions));
            }
        }
    }

    @Override
    public void stop(final Crop crop, final APSCallback<Crop> callback) {
        if(!isRunning(crop))
            callback.onError(new CropNotStartedException(crop));
        else {
            scriptManager.stop(crop.getSlug());
            setCropInactive(crop);

            callback.onDone(crop);
        }
    }

    @Override
    public void stopAll(final APSCallback<Crop> callback) {
        Set<String> activeCrops = retrieveActiveCrops();

        for (final String crop: activeCrops) {
            try {
                final Crop obtainedCrop = cropDB.retrieve(crop);
                stop(obtainedCrop, new APSCallback<Crop>() {
                    @Override
                    public void onDone(Crop parameter) {
                        callback.onDone(parameter);
                    }

                    @Override
                    public void onError(Exception exception) {
                        if(exception instanceof CropNotStartedException) {
                            Log.w(TAG, "Crop " + crop + " was active but not started");
                        } else {
                            callback.onError(exception);
                        }
                    }
                });
            } catch (CropNotFoundException exception) {
                callback.onError(exception);
            }
        }
    }

    @Override
    public void subscribe(final Crop crop, final APSCallback<Crop> callback) {
        clientCrop.subscribeCrop(session.token(), session.accessToken, crop.getLocation(), new JSONObject(), callbackFactory.get(new SimpleAPSCallback<SubscriptionKey>(callback) {
            @Override
            public void onDone(SubscriptionKey parameter) {
                callRegistrationService(RegistrationIntentService.ACTION_REGISTER, crop.getSlug());
                installCropFromSubscription(parameter, crop, callback);
            }
        }));
    }

    @Override
    public void synchroniseSubscriptions(final APSCallback<Crop> callback) {

        clientCrop.getSubscriptions(session.token(), callbackFactory.get(new SimpleAPSCallback<List<SubscriptionKey>>(callback) {
            @Override
            public void onDone(final List<SubscriptionKey> subscriptionKeyList) {

                getSubscriptions(new SimpleAPSCallback<List<Crop>>(callback) {
                    @Override
                    public void onDone(List<Crop> crops) {
                        synchroniseCrops(crops, subscriptionKeyList, callback);
                    }
                });
            }
        }));
    }

    @Override
    public void unsubscribe(final Crop crop, final APSCallback<Crop> callback) {

        if(isRunning(crop)) {
            stopAndUnsubscribe(crop, callback);
        } else {
            try {
                SubscribedCrop subscribedCrop = cropDB.retrieve(crop);

                clientCrop.unsubscribeCrop(session.token(), session.accessToken, subscribedCrop.getLocation(), callbackFactory.get(new SimpleAPSCallback<Void>(callback) {
                    @Override
                    public void onDone(Void parameter) {
                        callRegistrationService(RegistrationIntentService.ACTION_UNSUBSCRIBE, crop.getSlug());
                        removeCrop(crop);
                        callback.onDone(crop);
                    }
                }));
            } catch (CropNotFoundException e) {
                callback.onError(e);
            }
        }
    }

    @Override
    public void update(String slug, final APSCallback<Crop> callback) {
        clientStore.fetchSingleCrop(session.token(), session.accessToken, "crops/" + slug, false, callbackFactory.get(new SimpleAPSCallback<Crop.Builder>(callback) {
            @Override
            public void onDone(Crop.Builder builder) {
                Crop crop = builder.build();
                update(crop, callback);
            }
        }));
    }

    @Override
    public void updateCropsState(Preferences preferences) {

        List<String> disabledSensors = preferences.privacyPreferences.disabledSensors;

        for(final Crop crop: cropDB.retrieveAll()) {
            if(useOneOfTheStings(crop, disabledSensors)) {
                if(isRunning(crop)) {
                    stop(crop, new SimpleAPSCallback<Crop>() {
                        @Override
                        public void onDone(Crop crop) {
                            Log.i(TAG, "Stopping crop " + crop.getName() + " following preferences changes");
                        }
                    });
                }
            } else {
                if(!isRunning(crop)) {
                    start(crop, new SimpleAPSCallback<Crop>() {
                        @Override
                        public void onDone(Crop crop) {
                            Log.i(TAG, "Starting crop " + crop.getName() + " following preferences changes");
                        }
                    });
                }
            }
        }
    }

    /**
     * Starts RegistrationIntentService with the given action and the topic derived from the slug,
     * so push registration runs outside this call.
     */
    private void callRegistrationService(String action, String slug) {
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.setAction(action);
        intent.putExtra(RegistrationIntentService.EXTRA_TOPIC, RegistrationIntentService.generateCropTopic(slug));

        context.startService(intent);
    }

    /**
     * Fetches the subscribed crop from the key's subscriptionUrl and takes location and dataToken
     * from the key itself. It then installs the crop and creates its statistics entry before
     * reporting the asked crop. An already-installed crop or an existing usage record goes to
     * onError.
     */
    private void installCropFromSubscription(final SubscriptionKey subscription, final Crop askedCrop, final APSCallback<Crop> userCallback) {
        clientCrop.fetchSubscribedCrop(session.token(), session.accessToken, subscription.subscriptionUrl, callbackFactory.get(new SimpleAPSCallback<SubscribedCrop.Builder>(userCallback) {
            @Override
            public void onDone(SubscribedCrop.Builder subscribedCropBuilder) {
                subscribedCropBuilder.location = subscription.subscriptionUrl;
                subscribedCropBuilder.dataToken = subscription.dataToken;

                try {
                    cropDB.install(askedCrop, subscribedCropBuilder.build());
                    statsDB.add(askedCrop.getSlug());
                    userCallback.onDone(askedCrop);
                } catch (CropAlreadyInstalledException | CropUsageAlreadyExistsException e) {
                    userCallback.onError(e);
                }
            }
        }));
    }

    /**
     * The crop record is removed first; a missing statistics entry is only logged, so removal
     * still completes.
     */
    private void removeCrop(Crop crop) {

        cropDB.uninstall(crop);

        try {
            statsDB.delete(crop.getSlug());
        } catch (CropStatisticsNotFoundException e) {
            Log.w(TAG, "No stats to remove (crop: " + crop.getSlug() + ")", e);
        }
    }

    /**
     * Copies the stored set, because the instance returned by getStringSet must not be modified;
     * callers edit the copy and write it back.
     */
    private Set<String> retrieveActiveCrops() {
        return new HashSet<>(sharedPreferences.getStringSet(ACTIVE_CROPS_KW, new HashSet<String>()));
    }

    private void setCropActive(Crop crop) {
        Set<String> activeCrops = retrieveActiveCrops();
        activeCrops.add(crop.getLocation());
        Log.d(TAG, "Now active crops:" + activeCrops);
        updateActiveCrops(activeCrops);
    }

    private void setCropInactive(Crop crop) {
        Set<String> activeCrops = retrieveActiveCrops();
        activeCrops.remove(crop.getLocation());
        Log.d(TAG, "Now active crops:" + activeCrops);
        updateActiveCrops(activeCrops);
    }

    /**
     * The ExecutionRequest is built from the stored subscribed record (script, report URL, data
     * token, script version), so a restart after update runs the newly stored script. The crop
     * becomes active only in ActivateCropCallback.
     */
    private void startCrop(Crop crop, APSCallback<Crop> callback) {
        if(!crop.isActive()) {
            callback.onError(new CropInactiveException(crop));
        } else {
            try {
                SubscribedCrop subscribedCrop = cropDB.retrieve(crop);
                ExecutionRequest request = new ExecutionRequest(crop.getSlug(), subscribedCrop.getScript(), subscribedCrop.reportUrl, subscribedCrop.dataToken, subscribedCrop.scriptVersion);
                scriptManager.start(request, new ActivateCropCallback(crop, callback));
            } catch (CropNotFoundException e) {
                callback.onError(e);
            }
        }
    }

    /**
     * If stop fails, the callback's error path is used and unsubscribe is not reached.
     */
    private void stopAndUnsubscribe(final Crop crop, final APSCallback<Crop> callback) {
        this.stop(crop, new SimpleAPSCallback<Crop>(callback) {
            @Override
            public void onDone(Crop crop) {
                unsubscribe(crop, callback);
            }
        });
    }

    /**
     * Matches installed crops by getLocation() against each key's cropLocation. Local crops with
     * no key are removed and reported via onDone. Keys with no local crop are fetched from the
     * store by location, registered for push and installed. For example, local {x, y} and remote
     * {y, z} remove x and install z.
     */
    private void synchroniseCrops(List<Crop> installedCrops, List<SubscriptionKey> subscribedCrops, final APSCallback<Crop> callback) {
        final List<String> cropLocations = new ArrayList<>();
        for (SubscriptionKey key: subscribedCrops) {
            cropLocations.add(key.cropLocation);
        }

        Map<String, Crop> installedCropLocations = new HashMap<>();
        for (Crop crop: installedCrops) {
            installedCropLocations.put(crop.getLocation(), crop);
        }

        for(Crop crop: installedCrops) {

            if(!cropLocations.contains(crop.getLocation())) {
                removeCrop(crop);
                callback.onDone(crop);
            }
        }

        for(final SubscriptionKey sub: subscribedCrops) {
            if(!installedCropLocations.containsKey(sub.cropLocation)) {
                clientStore.fetchSingleCrop(session.token(), session.accessToken, sub.cropLocation, false, callbackFactory.get(new SimpleAPSCallback<Crop.Builder>(callback) {
                    @Override
                    public void onDone(Crop.Builder builder) {
                        callRegistrationService(RegistrationIntentService.ACTION_REGISTER, builder.slug);
                        installCropFromSubscription(sub, builder.build(), callback);
                    }
                }));
            }
        }
    }

    /**
     * Refetches the subscribed crop from the stored location but keeps the stored dataToken and
     * location, then overwrites the record. A running crop is restarted so its script reloads from
     * the updated record; otherwise onDone fires at once.
     */
    private void update(final Crop crop, final APSCallback<Crop> callback) {
        try {
            final SubscribedCrop subCrop = cropDB.retrieve(crop);

            clientCrop.fetchSubscribedCrop(session.token(), session.accessToken, subCrop.getLocation(), callbackFactory.get(new SimpleAPSCallback<SubscribedCrop.Builder>(callback) {
                @Override
                public void onDone(SubscribedCrop.Builder subscribedCropBuilder) {
                    try {
                        subscribedCropBuilder.dataToken = subCrop.dataToken;
                        subscribedCropBuilder.location = subCrop.location;

                        cropDB.update(crop, subscribedCropBuilder.build());

                        if(isRunning(crop)) {
                            restart(crop, new SimpleAPSCallback<Crop>(callback) {
                                @Override
                                public void onDone(Crop crop) {
                                    callback.onDone(crop);
                                }
                            });
                        } else {
                            callback.onDone(crop);
                        }
                    } catch (CropNotFoundException e) {
                        Log.e(TAG, "Could not update crop in database for update (" + crop.getLocation() + ")");
                        callback.onError(e);
                    }
                }
            }));
        } catch (CropNotFoundException e) {
            Log.e(TAG, "Could not find crop in database for update (" + crop.getLocation() + ")");
            callback.onError(e);
        }
    }

    /**
     * Removes the key and then writes the new set, each with its own apply.
     */
    private void updateActiveCrops(Set<String> crops) {
        sharedPreferences.edit().remove(ACTIVE_CROPS_KW).apply();
        sharedPreferences.edit().putStringSet(ACTIVE_CROPS_KW, crops).apply();
    }

    /**
     * Returns true when the crop's used stings and the disabled ones overlap. For example, used
     * [a, b] and disabled [b] leave [b], giving true; no overlap leaves an empty list.
     */
    private boolean useOneOfTheStings(Crop item, Collection<String> disabledStings) {
        // Get stings actually used
        List<String> intersect = new ArrayList<>(item.getUsedStings());

        Log.v(TAG, "usedStings: " + intersect);
        Log.v(TAG, "disabledStings: " + disabledStings);
        // Get only shared element
        intersect.retainAll(disabledStings);

        Log.v(TAG, "Remaining: " + intersect);
        // If remaining we use one of the disabled stings
        return !intersect.isEmpty();
    }

    /**
     * Passed to scriptManager.start so that, once the script reports success, the crop is recorded
     * as active and the caller gets the Crop rather than the script's Void result.
     */
    private final class ActivateCropCallback extends SimpleAPSCallback<Void> {
        private final Crop crop;
        private final APSCallback<Crop> callback;

        ActivateCropCallback(Crop crop, APSCallback<Crop> callback) {
            super(callback);
            this.crop = crop;
            this.callback = callback;
        }

        @Override
        public void onDone(Void parameter) {
            setCropActive(crop);
            callback.onDone(crop);
        }
    }

}
