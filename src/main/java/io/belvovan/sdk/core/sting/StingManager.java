package io.belvovan.sdk.core.sting;

import android.util.Log;

import io.belvovan.sdk.SDKScope;
import io.belvovan.sting.lib.Sting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.script.ScriptException;

/**
 * The StingManager configure and prepare loaded Stings.
 */
@SDKScope
public class StingManager implements StingOperations {
    private static final String TAG = "StingManager";
    /**
     * The same mapped instance is reused every time a sting with that name is started.
     */
    private final Map<String, Sting> stingMapping;
    private final Map<String, Sting> instantiatedStings;
    private final Map<String, List<String>> stingsForCrop;
    /**
     * Counts outstanding require calls per running sting; a sting stays running while its count is
     * positive.
     */
    private final Map<String, Integer> stingCount;

    public StingManager(Map<String, Sting> stingMapping) {
        this.stingMapping = stingMapping;
        this.instantiatedStings = new HashMap<>();
        this.stingsForCrop = new HashMap<>();
        this.stingCount = new HashMap<>();
    }

    @Override
    public Set<String> availableStings() {
        // Returns the live key set of the mapping, not a snapshot.
        return stingMapping.keySet();
    }

    @Override
    public Object require(String stingName, String cropName) throws ScriptException {
        // The count is raised and the crop registered before inject, so stopCrop still releases
        // the sting if inject throws.
        Sting sting = getSting(stingName);
        registerStingForCrop(cropName, stingName);
        return sting.inject(cropName);
    }

    /**
     * Returns a Sting instance, if the instance is already registered,
     * returns the same instance, else starts the mapped instance.
     * @param stingName the name of the sting we use to identify the instance.
     * @return The started instance of the Sting.
     * @throws ScriptException if the Sting cannot be found.
     */
    private Sting getSting(String stingName) throws ScriptException {
        Sting sting;
        Log.d(TAG, "Starting Sting: " + stingName);
        // A running sting is reused without calling start again.
        if (instantiatedStings.containsKey(stingName)) {
            sting = instantiatedStings.get(stingName);
            Log.v(TAG, "Sting (" + stingName + ") retrieved.");
        } else if (stingMapping.containsKey(stingName)) {
            sting = stingMapping.get(stingName);
            sting.start();
            instantiatedStings.put(stingName, sting);
            Log.v(TAG, "Sting (" + stingName + ") created.");
        } else {
            throw new ScriptException(
                    "Cannot find class for Sting \"" + stingName + "\"");
        }
        // Counted on both paths; for example, two require calls give a count of 2 and need two
        // releases.
        increaseStingCounter(stingName);
        return sting;
    }

    private void increaseStingCounter(String stingName) {
        int cnt = 0;
        if (stingCount.containsKey(stingName)) {
            cnt = stingCount.get(stingName);
        }
        stingCount.put(stingName, cnt + 1);
    }

    /**
     * Reduces the Sting count and stops the Sting if the count drops below 1.
     * If the sting is stopped, it is removed from the instantiatedStings map.
     * @param stingName The name of the Sting.
     */
    private void reduceStingCount(String stingName) {
        if (stingCount.containsKey(stingName)) {
            int cnt = stingCount.get(stingName);
            cnt--;
            // At zero the count entry is removed through stopSting instead of being stored.
            if (cnt <= 0) {
                stopSting(stingName);
            } else {
                stingCount.put(stingName, cnt);
            }
        } else {
            Log.e(TAG, "Reducing count of unstarted Sting! (" + stingName + ")");
        }

    }

    /**
     * Register a Sting for a Crop, this is used when a Sting is required by a crop,
     * this will let the manager know without storing a reference of the Sting object to the crop.
     * @param crop The crop name
     * @param stingName The name of the Sting.
     */
    private void registerStingForCrop(String crop, String stingName) {
        List<String> stings;
        if (stingsForCrop.containsKey(crop)) {
            stings = stingsForCrop.get(crop);
        } else {
            stings = new ArrayList<>();
        }
        // A crop that requires the same sting twice gets two entries, so stopCrop lowers that
        // count twice.
        stings.add(stingName);
        stingsForCrop.put(crop, stings);
    }

    /**
     * Stops the sting, this leads to removing it from the manager.
     * @param stingName the sting to stop name.
     */
    private void stopSting(String stingName) {
        Log.d(TAG, "Stopping Sting: " + stingName);
        // The count is dropped here, so a later getSting starts a fresh run at count 1.
        stingCount.remove(stingName);
        instantiatedStings.get(stingName).stop();
        instantiatedStings.remove(stingName);
    }

    @Override
    public Set<String> runningStings() {
        // Returns the live key set, which changes as stings start and stop.
        return instantiatedStings.keySet();
    }

    @Override
    public void stopCrop(String cropName) {
        if (stingsForCrop.containsKey(cropName)) {
            for (String stingName : stingsForCrop.get(cropName)) {
                reduceStingCount(stingName);
            }
            stingsForCrop.remove(cropName);
        }
    }
}
