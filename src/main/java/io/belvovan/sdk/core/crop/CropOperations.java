package io.belvovan.sdk.core.crop;

import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sdk.core.preferences.Preferences;
import io.belvovan.sdk.core.store.Crop;

import java.util.List;
import java.util.Set;

/**
 * Allow users to install, run, stop, remove and update installed crops.
 */
public interface CropOperations {
    /**
     * Install a crop from a remote URL. The callback is notified with the crop when the
     * installation succeeds and with an exception when the installation failed.
     *
     * @param remote   Url of the crop to be installed
     * @param callback Callback notified
     */
    void installOrUpdate(String remote, APSCallback<Crop> callback);

    /**
     * Update the installed crop pointed by remote url.
     *
     * @param remote   Url of the crop to be updated
     * @param callback Callback notified
     */
    void update(String remote, APSCallback<Crop> callback);

    /**
     * Start the given crop.
     *
     * @param crop     Crop to be started
     * @param callback Callback notified
     */
    void start(Crop crop, APSCallback<Crop> callback);

    /**
     * Restart the given crop.
     *
     * @param crop     Crop to be restarted
     * @param callback Callback notified
     */
    void restart(Crop crop, APSCallback<Crop> callback);

    /**
     * Restart all active crops.
     *
     * @param callback Callback notified
     */
    void restartActive(APSCallback<Crop> callback);

    /**
     * Stop the given crop.
     *
     * @param crop     Crop to be stopped
     * @param callback Callback notified
     */
    void stop(Crop crop, APSCallback<Crop> callback);

    /**
     * Stop all active crops currently running
     *
     * @param callback Callback notified
     */
    void stopAll(APSCallback<Crop> callback);

    /**
     * Update state for all active crops.
     */
    void updateCropsState(Preferences preferences);

    /**
     * Subscribe to the given crop.
     *
     * @param crop     Crop to be subscribed to
     * @param callback Callback notified
     */
    void subscribe(Crop crop, APSCallback<Crop> callback);

    /**
     * Unsubscribe the given crop.
     *
     * @param crop     Crop to be removed
     * @param callback Callback notified
     */
    void unsubscribe(Crop crop, APSCallback<Crop> callback);

    /**
     * Get the current subscriptions.
     *
     * @param callback Callback notified with subscriptions
     */
    void getSubscriptions(APSCallback<List<Crop>> callback);

    /**
     * Synchronise registered subscriptions with stored ones
     *
     * @param callback Callback notified with subscriptions
     */
    void synchroniseSubscriptions(APSCallback<Crop> callback);

    /**
     * Check if a crop is running.
     *
     * @param crop Crop to check
     * @return {@code true} if the crop is running, {@code false} otherwise
     */
    boolean isRunning(Crop crop);

    /**
     * Check if a crop is currently installed
     *
     * @param crop Crop to check
     * @return {@code true} if the crop is installed, {@code false} otherwise
     */
    boolean isInstalled(Crop crop);

    /**
     * Get all permissions that are needed from the given crop
     *
     * @param crop Crop to check permissions for
     * @return {@link Set} containing the needed permissions
     */
    Set<String> neededPermissions(Crop crop);

    /**
     * Get the needed permissions that are missing from the given crop
     *
     * @param crop Crop to check permissions for
     * @return {@link Set} containing the denied permissions
     */
    Set<String> deniedPermissions(Crop crop);
}
