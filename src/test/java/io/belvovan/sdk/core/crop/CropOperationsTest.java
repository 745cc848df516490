/*
 * Exercises the store, crop subscriptions, permissions, subscription synchronisation and privacy
 * preferences through BELVOVAN.Sdk against a local HiveServer. Each test starts a new server and
 * an SDK built with no sting packages beyond the SDK's own. It then creates and logs in one
 * account, so every call has a session unless the test logs out. Results are compared as sets of
 * slugs, so the order the hive returns does not matter. Two private helpers make raw HTTP calls
 * with the SDK's headers, letting a test change the account's subscriptions as another device
 * would.
 */
package io.belvovan.sdk.core.crop;

import static io.belvovan.sdk.Calls.done;
import static io.belvovan.sdk.Calls.error;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import hive.HiveServer;

import io.belvovan.sdk.BELVOVAN;
import io.belvovan.sdk.configuration.SdkConfigurationModule;
import io.belvovan.sdk.core.crop.exception.CropNotFoundException;
import io.belvovan.sdk.core.preferences.Preferences;
import io.belvovan.sdk.core.store.Crop;
import io.belvovan.sdk.core.store.StoreOptions;
import io.belvovan.sdk.push.RegistrationIntentService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.RetrofitError;

/**
 * The store, installed crops and privacy preferences through BELVOVAN.Sdk, against the hive
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CropOperationsTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private HiveServer hive;
    private BELVOVAN.Sdk sdk;

    @Before
    public void start() throws Exception {
        hive = new HiveServer(0, "sdk-key", "access-key", "bee-app");
        sdk = new BELVOVAN(application,
                new SdkConfigurationModule(hive.url(), "sdk-key", "access-key", "bee-app")).sdk();
        done(cb -> sdk.bee().createBee("ann@example.org", "secret", cb));
        done(cb -> sdk.bee().login("ann@example.org", "secret", cb));
    }

    @After
    public void stop() {
        hive.stop();
    }

    private static Set<String> slugsOf(List<Crop> crops) {
        Set<String> found = new HashSet<>();
        for (Crop crop : crops) {
            found.add(crop.getSlug());
        }
        return found;
    }

    @Test
    public void theStoreListsWhatTheDeviceCanRunFindsByNameAndGivesOneCrop() {
        List<Crop> runnable = done(cb -> sdk.store().findAllCrops(cb));
        assertEquals("daily-light needs a light sting", new HashSet<>(Arrays.asList(
                "wifi-survey", "noise-walk", "step-counter", "street-survey", "commute-diary")),
                // street-noise needs the visualization package, which this app does not give
                slugsOf(runnable));
        // The plain listing leaves long descriptions empty; passing StoreOptions(true) below fills
        // them in.
        assertEquals("", runnable.get(0).getLongDescription());

        List<Crop> deep = done(cb -> sdk.store().findAllCrops(new StoreOptions(true), cb));
        assertFalse(deep.get(0).getLongDescription().isEmpty());

        // The name search returns daily-light even though the plain listing leaves it out, so the
        // search is not limited to crops this device can run.
        List<Crop> named = done(cb -> sdk.store().findAllCrops("Daily", cb));
        assertEquals(Collections.singleton("daily-light"), slugsOf(named));

        Crop one = done(cb -> sdk.store().findSpecificCrop("noise-walk", cb));
        // A single crop carries its location under crops/ and the stings its script uses, in that
        // order.
        assertEquals("crops/noise-walk", one.getLocation());
        assertEquals(Arrays.asList("location", "recorder"), one.getUsedStings());

        RetrofitError unknown = (RetrofitError) error(cb -> sdk.store().findSpecificCrop("nothing", cb));
        assertEquals(404, unknown.getResponse().getStatus());
    }

    @Test
    public void aCropIsSubscribedUpdatedListedAndUnsubscribed() {
        Crop installed = done(cb -> sdk.crops().installOrUpdate("wifi-survey", cb));
        assertTrue(sdk.crops().isInstalled(installed));
        // Installing subscribes the crop and starts RegistrationIntentService for the topic
        // /topics/ followed by the slug; getNextStartedService takes started intents off the queue
        // one at a time.
        Intent registration = shadowOf(application).getNextStartedService();
        assertEquals(RegistrationIntentService.ACTION_REGISTER, registration.getAction());
        assertEquals("/topics/wifi-survey", registration.getStringExtra("topic"));

        // Installing a crop that is already installed returns it with the same slug, and the
        // subscription list afterwards still holds one entry.
        Crop updated = done(cb -> sdk.crops().installOrUpdate("wifi-survey", cb));
        assertEquals(installed.getSlug(), updated.getSlug());
        done(cb -> sdk.crops().update(installed.getSlug(), cb));
        List<Crop> subscriptions = done(cb -> sdk.crops().getSubscriptions(cb));
        assertEquals(Collections.singleton("wifi-survey"), slugsOf(subscriptions));

        done(cb -> sdk.crops().unsubscribe(installed, cb));
        assertFalse(sdk.crops().isInstalled(installed));
        // getNextStartedService removes each intent it returns, so finding the unsubscribe action
        // here shows that the second install and the update started no registration service.
        assertEquals(RegistrationIntentService.ACTION_UNSUBSCRIBE, shadowOf(application).getNextStartedService().getAction());
        assertTrue(error(cb -> sdk.crops().unsubscribe(installed, cb)) instanceof CropNotFoundException);
    }

    @Test
    public void permissionsFollowTheStingsACropUses() {
        Crop walk = done(cb -> sdk.store().findSpecificCrop("noise-walk", cb));
        Set<String> location = new HashSet<>(Arrays.asList(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION));
        // noise-walk uses the location and recorder stings; only location adds permissions in this
        // setup, coarse and fine, and both start denied.
        assertEquals(location, sdk.crops().neededPermissions(walk));
        assertEquals(location, sdk.crops().deniedPermissions(walk));
        // Granting fine location through the shadow application leaves only coarse in the denied
        // set, so each permission is checked on its own.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(Collections.singleton(Manifest.permission.ACCESS_COARSE_LOCATION),
                sdk.crops().deniedPermissions(walk));
    }

    @Test
    public void synchronisingFollowsTheSubscriptionsOnTheHive() throws Exception {
        Crop survey = done(cb -> sdk.crops().installOrUpdate("wifi-survey", cb));
        // Another device of the same bee drops wifi-survey and subscribes to noise-walk.
        String token = login("ann@example.org", "secret");
        // The raw GET lists the account's subscriptions and the regex keeps the subscriptionUrl
        // value; the leading .* is greedy, so with several entries it would pick the last, but
        // only wifi-survey is subscribed here.
        String keys = call("GET", "/v1/bee/crops", token);
        String subscription = keys.replaceAll(".*\"subscriptionUrl\":\"([^\"]+)\".*", "$1");
        // Deleting that URL and posting to noise-walk change the hive's subscriptions without the
        // SDK knowing, so its local state is stale until it synchronises.
        call("DELETE", "/v1/" + subscription, token);
        call("POST", "/v1/crops/noise-walk", token);

        // The callback gives the first crop handled, which is the dropped one; the added crop may
        // not be listed yet when it fires, which is why the loop below exists.
        Crop first = done(cb -> sdk.crops().synchroniseSubscriptions(cb));
        assertEquals("the dropped crop is removed first", "wifi-survey", first.getSlug());
        assertFalse(sdk.crops().isInstalled(survey));
        List<Crop> subscriptions = done(cb -> sdk.crops().getSubscriptions(cb));
        long end = System.currentTimeMillis() + 10000;
        // The list is read again, with the main looper run between reads, until it is no longer
        // empty or 10 s have passed.
        while (subscriptions.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            subscriptions = done(cb -> sdk.crops().getSubscriptions(cb));
        }
        assertEquals(Collections.singleton("noise-walk"), slugsOf(subscriptions));
    }

    @Test
    public void privacyPreferencesAreSavedAndStopWhatADisabledSensorFeeds() {
        // The five sensors are the SDK's own stings, since no sting package was added.
        assertEquals(5, sdk.preferences().retrieveAvailableSensors().size());
        Preferences preferences = done(cb -> sdk.preferences().retrievePreferences(cb));
        assertTrue(preferences.privacyPreferences.disabledSensors.isEmpty());

        preferences.privacyPreferences.disabledSensors.add("wifi");
        Object saved = done(cb -> sdk.preferences().savePreferences(preferences, cb));
        // Saving completes with a null result on success.
        assertNull(saved);
        Preferences read = done(cb -> sdk.preferences().retrievePreferences(cb));
        assertEquals(Collections.singletonList("wifi"), read.privacyPreferences.disabledSensors);

        Crop survey = done(cb -> sdk.crops().installOrUpdate("wifi-survey", cb));
        done(cb -> sdk.crops().start(survey, cb));
        assertTrue(sdk.crops().isRunning(survey));
        // Applying the saved preferences stops a running crop fed by a disabled sensor, as
        // wifi-survey is by wifi.
        sdk.crops().updateCropsState(read);
        assertFalse("wifi is disabled", sdk.crops().isRunning(survey));
    }

    @Test
    public void theStoreAndSubscriptionsNeedASession() {
        done(cb -> sdk.bee().logout(cb));
        assertEquals(401, ((RetrofitError) error(cb -> sdk.store().findAllCrops(cb))).getResponse().getStatus());
        assertEquals(401, ((RetrofitError) error(cb -> sdk.crops().installOrUpdate("wifi-survey", cb)))
                .getResponse().getStatus());
    }

    /**
     * Builds an HTTP Basic value from email:password in Base64 with NO_WRAP, so the value has no
     * line break. It posts this to the login path and cuts the token value out of the JSON reply.
     */
    private String login(String email, String password) throws IOException {
        String basic = android.util.Base64.encodeToString((email + ":" + password).getBytes(), android.util.Base64.NO_WRAP);
        String session = call("POST", "/v1/login", "Basic " + basic);
        return session.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
    }

    /** A raw hive call, as another device of the bee would make it. */
    private String call(String method, String path, String authorization) throws IOException {
        // Each request carries the SDK key, the access key and the given Authorization value,
        // matching what the SDK itself sends.
        HttpURLConnection connection = (HttpURLConnection) new URL(hive.url() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty(HiveServer.SDK_KEY_HEADER, "sdk-key");
        connection.setRequestProperty("CropAccessToken", "access-key");
        connection.setRequestProperty("Authorization", authorization);
        // POST requests send an empty JSON object as the body; other methods send none.
        if (method.equals("POST")) {
            connection.setDoOutput(true);
            connection.getOutputStream().write("{}".getBytes());
        }
        // Any status of 300 or more fails the test, with the path and code in the message.
        assertTrue(path + " answered " + connection.getResponseCode(), connection.getResponseCode() < 300);
        // The \A delimiter matches only at the start of input, so one next() returns the whole
        // body, and an empty body gives an empty string.
        try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in).useDelimiter("\\A")) {
            return body.hasNext() ? body.next() : "";
        }
    }
}
