package com.belvovan.bee.ui;

import static io.belvovan.sdk.Calls.done;
import static io.belvovan.sdk.Calls.error;
import static io.belvovan.sdk.Calls.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;

import com.belvovan.bee.BeeApplication;
import com.belvovan.bee.R;

import hive.HiveServer;

import io.belvovan.sdk.BELVOVAN;
import io.belvovan.sdk.core.preferences.Preferences;
import io.belvovan.sdk.core.store.Crop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Bee app's screens, from its launcher Activity, against the hive stand-in on the port the
 * app's settings name.
 */
@RunWith(RobolectricTestRunner.class)
public class BeeAppTest {

    private HiveServer hive;
    private BELVOVAN.Sdk sdk;

    @Before
    public void start() throws Exception {
        hive = new HiveServer(8080, "sdk-key", "access-key", "bee-app");
        sdk = ((BeeApplication) RuntimeEnvironment.getApplication()).sdk();
        done(cb -> sdk.bee().createBee("ann@example.org", "secret", cb));
    }

    @After
    public void stop() {
        hive.stop();
    }

    private static void type(MainActivity app, int field, String text) {
        ((EditText) app.findViewById(field)).setText(text);
    }

    /**
     * Clicks, then runs the main looper: the bound listeners take no other click until it runs.
     */
    private static void click(MainActivity app, int view) {
        app.findViewById(view).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static boolean showing(MainActivity app, int view) {
        return app.findViewById(view) != null;
    }

    private static MainActivity signedIn() {
        done(cb -> ((BeeApplication) RuntimeEnvironment.getApplication()).sdk().bee().login("ann@example.org", "secret", cb));
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void loginLeadsToTheSettings() throws Exception {
        MainActivity app = Robolectric.setupActivity(MainActivity.class);
        type(app, R.id.signInPseudo, "ann@example.org");
        type(app, R.id.signInPassword, "secret");
        click(app, R.id.signInLoginBtn);
        until("the settings show", () -> showing(app, R.id.settings_manage_sensor_link));
        assertTrue(sdk.bee().isConnected());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStays() throws Exception {
        MainActivity app = Robolectric.setupActivity(MainActivity.class);
        type(app, R.id.signInPseudo, "ann@example.org");
        type(app, R.id.signInPassword, "guess");
        click(app, R.id.signInLoginBtn);
        EditText password = app.findViewById(R.id.signInPassword);
        until("the error shows", () -> password.getError() != null);
        assertTrue(showing(app, R.id.signInLoginBtn));
        assertFalse(sdk.bee().isConnected());
    }

    @Test
    public void forgotPasswordSendsAResetForTheTypedEmail() throws Exception {
        MainActivity app = Robolectric.setupActivity(MainActivity.class);
        click(app, R.id.forgot_password_button);
        assertNotNull("no email typed", ((EditText) app.findViewById(R.id.signInPseudo)).getError());

        type(app, R.id.signInPseudo, "ann@example.org");
        click(app, R.id.forgot_password_button);
        until("the hive sends the reset", () -> hive.passwordResets().contains("ann@example.org"));
        until("the app says so", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("A password reset was sent to ann@example.org", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerCreatesTheAccountAndSignsItIn() throws Exception {
        MainActivity app = Robolectric.setupActivity(MainActivity.class);
        click(app, R.id.signInRegisterBtn);
        type(app, R.id.registerEmailEditText, "bob@example.org");
        type(app, R.id.registerPasswordEditText, "pass");
        type(app, R.id.registerPasswordRepeatEditText, "pass");
        click(app, R.id.registerSignUpBtn);
        until("the settings show", () -> showing(app, R.id.settings_manage_sensor_link));
        assertTrue(sdk.bee().isConnected());
    }

    @Test
    public void registerSendsNothingWithAMismatchOrAnEmptyField() throws Exception {
        MainActivity app = Robolectric.setupActivity(MainActivity.class);
        click(app, R.id.signInRegisterBtn);
        type(app, R.id.registerEmailEditText, "bob@example.org");
        type(app, R.id.registerPasswordEditText, "pass");
        type(app, R.id.registerPasswordRepeatEditText, "past");
        click(app, R.id.registerSignUpBtn);
        assertEquals("The passwords differ", ((EditText) app.findViewById(R.id.registerPasswordRepeatEditText)).getError());
        type(app, R.id.registerEmailEditText, "");
        type(app, R.id.registerPasswordRepeatEditText, "pass");
        click(app, R.id.registerSignUpBtn);
        assertEquals("Required", ((EditText) app.findViewById(R.id.registerEmailEditText)).getError());
        assertEquals(401, ((retrofit.RetrofitError) error(cb -> sdk.bee().login("bob@example.org", "pass", cb)))
                .getResponse().getStatus());

        click(app, R.id.registerSignInBtn);
        assertTrue(showing(app, R.id.signInLoginBtn));
    }

    @Test
    public void privacyListsTheSensorsWithTheSavedChoicesAndSavesThem() throws Exception {
        Preferences saved = new Preferences();
        saved.privacyPreferences.disabledSensors.add("notification");
        MainActivity app = signedIn();
        done(cb -> sdk.preferences().savePreferences(saved, cb));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Crop walk = done(cb -> sdk.crops().installOrUpdate("noise-walk", cb));
        done(cb -> sdk.crops().start(walk, cb));

        click(app, R.id.settings_manage_sensor_link);
        RecyclerView list = app.findViewById(R.id.sensors_list);
        until("the sensors and choices show", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return list.getAdapter() != null
                    && list.getAdapter().getItemCount() == sdk.preferences().retrieveAvailableSensors().size()
                    && list.getChildCount() > 0 && !switchFor(list, "Notification").isChecked();
        });
        assertFalse(app.findViewById(R.id.sensors_list_empty).isShown());

        switchFor(list, "Geolocation").performClick();
        click(app, R.id.sensors_list_save);
        until("the crop that uses the location stops", () -> !sdk.crops().isRunning(walk));
        Preferences now = done(sdk.preferences()::retrievePreferences);
        assertTrue(now.privacyPreferences.disabledSensors.contains("location"));
        assertTrue(now.privacyPreferences.disabledSensors.contains("notification"));
    }

    private static SwitchCompat switchFor(RecyclerView list, String sensor) {
        for (int i = 0; i < list.getChildCount(); i++) {
            SwitchCompat toggle = (SwitchCompat) list.getChildAt(i);
            if (toggle.getText().toString().equals(sensor)) {
                return toggle;
            }
        }
        throw new AssertionError("no switch for " + sensor);
    }

    @Test
    public void settingsLeadToTheAccessibilitySettings() throws Exception {
        MainActivity app = signedIn();
        click(app, R.id.settings_accessibility_link);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
