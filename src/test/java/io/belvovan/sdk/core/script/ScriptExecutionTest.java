/*
 * Drives crop scripts end to end under Robolectric. Each SDK test builds the SDK against a local
 * HiveServer, creates and logs in a user, and installs a crop by slug. It then starts, restarts or
 * stops the crop and checks its running state, its log lines, the reports the hive keeps or the
 * foreground notification of ExecutionService. Setup gives the Wi-Fi shadow an empty scan and
 * blank DHCP info before any SDK exists, and teardown stops the hive. Two tests skip the SDK and
 * take the ScriptEngine straight from a Dagger component to check promise callbacks, timeouts and
 * error positions.
 */
package io.belvovan.sdk.core.script;

import static io.belvovan.sdk.Calls.done;
import static io.belvovan.sdk.Calls.error;
import static io.belvovan.sdk.Calls.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import hive.HiveServer;

import io.belvovan.crop.api.CropContext;
import io.belvovan.dart.future.BELVOVANPromise;
import io.belvovan.dart.log.LogData;
import io.belvovan.sdk.APSComponent;
import io.belvovan.sdk.BELVOVAN;
import io.belvovan.sdk.DaggerAPSComponent;
import io.belvovan.sdk.DependenciesModule;
import io.belvovan.sdk.configuration.ScriptConfigurationModule;
import io.belvovan.sdk.configuration.SdkConfigurationModule;
import io.belvovan.sdk.core.crop.exception.CropNotStartedException;
import io.belvovan.sdk.core.script.engine.ScriptExecutor;
import io.belvovan.sdk.core.script.engine.rhino.FunctionExecutor;
import io.belvovan.sdk.core.script.exceptionReport.ScriptExecutionException;
import io.belvovan.sdk.core.script.service.ExecutionService;
import io.belvovan.sdk.core.sting.DaggerStingComponent;
import io.belvovan.sdk.core.store.Crop;

import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * Crop scripts run from CropOperations, in-process and in the execution service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceHostApplication.class)
public class ScriptExecutionTest {

    private final ServiceHostApplication application = (ServiceHostApplication) RuntimeEnvironment.getApplication();
    private HiveServer hive;

    @Before
    public void startTheHive() throws Exception {
        // Port 0 lets the server take any free port, which sdk() reads back through hive.url().
        // The three keys are the same ones sdk() hands to SdkConfigurationModule.
        hive = new HiveServer(0, "sdk-key", "access-key", "bee-app");
        WifiManager wifi = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        // Empty scan results and a blank DhcpInfo are in place on the Wi-Fi shadow before any test
        // builds an SDK or starts a crop.
        shadowOf(wifi).setScanResults(new ArrayList<android.net.wifi.ScanResult>());
        shadowOf(wifi).setDhcpInfo(new android.net.DhcpInfo());
    }

    @After
    public void stopTheHive() {
        hive.stop();
    }

    /**
     * Builds a fresh SDK for one test. useExecutionService chooses between running scripts
     * in-process and running them in ExecutionService. The other two ScriptConfigurationModule
     * arguments are passed as they stand. The SDK is stored on the application because its
     * serviceInjector() reads that field.
     */
    private BELVOVAN.Sdk sdk(boolean useExecutionService) {
        BELVOVAN.Sdk sdk = new BELVOVAN(application,
                new SdkConfigurationModule(hive.url(), "sdk-key", "access-key", "bee-app"),
                new ScriptConfigurationModule(useExecutionService, 5000, true)).sdk();
        application.sdk = sdk;
        // The user is created before the login, so every crop call afterwards runs as a logged-in
        // user.
        done(cb -> sdk.bee().createBee("ann@example.org", "secret", cb));
        done(cb -> sdk.bee().login("ann@example.org", "secret", cb));
        return sdk;
    }

    /**
     * Sends the PendingIntent of every alarm scheduled so far, as if each went off. Alarms
     * scheduled after this loop are not sent.
     */
    private void fireAlarms() throws Exception {
        AlarmManager alarms = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            alarm.operation.send();
        }
    }

    /**
     * Matches by prefix, so a message that only begins with the text counts. It returns false when
     * the tag has no log items.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anInstalledCropRunsItsScriptAndItsCallbacksUntilStopped() throws Exception {
        BELVOVAN.Sdk sdk = sdk(false);
        // installOrUpdate hands back the Crop for the slug, and every later call in the test takes
        // that object.
        Crop survey = done(cb -> sdk.crops().installOrUpdate("wifi-survey", cb));
        done(cb -> sdk.crops().start(survey, cb));
        assertTrue(sdk.crops().isRunning(survey));

        fireAlarms();
        // The wifi-survey script's timer callback is expected to log a line starting with saved
        // under Crop/wifi-survey once its alarm has been sent.
        until("the timer callback logs", () -> logged("Crop/wifi-survey", "saved"));

        done(cb -> sdk.crops().restart(survey, cb));
        assertTrue(sdk.crops().isRunning(survey));
        done(cb -> sdk.crops().stop(survey, cb));
        assertFalse(sdk.crops().isRunning(survey));
        // Stopping a crop that is no longer running fails with CropNotStartedException rather than
        // passing silently.
        assertTrue(error(cb -> sdk.crops().stop(survey, cb)) instanceof CropNotStartedException);

        done(cb -> sdk.crops().start(survey, cb));
        // With only wifi-survey started, stopAll reports that crop and leaves it not running.
        Crop stopped = done(cb -> sdk.crops().stopAll(cb));
        assertEquals("wifi-survey", stopped.getSlug());
        assertFalse(sdk.crops().isRunning(survey));
    }

    @Test
    public void aPromiseRunsTheScriptCallbackWhenResolved() throws Exception {
        APSComponent component = DaggerAPSComponent.builder().dependenciesModule(new DependenciesModule(application)).build();
        ScriptEngine engine = component.engine();
        // The eval result is the function itself, used as the callback. It sleeps 300 ms and then
        // sets the script variable resolved.
        Object callback = engine.eval("var resolved = false; (function (data) { java.lang.Thread.sleep(300); resolved = true; })");

        // The promise factory is reached with crop-1 pushed on CropContext. Popping in finally
        // means a failure leaves no crop on the context.
        CropContext.push("crop-1");
        BELVOVANPromise<LogData> promise;
        try {
            promise = DaggerStingComponent.builder().aPSComponent(component).build().promiseFactory().get(2000);
        } finally {
            CropContext.pop();
        }
        promise.onSuccess(callback);
        promise.resolve(new LogData());
        // If resolve ran the callback before returning, the 300 ms sleep would already be over and
        // resolved would already be true. This check fails in that case.
        assertFalse("resolving does not wait for the callback", Boolean.TRUE.equals(engine.get("resolved")));
        until("the callback ran", () -> Boolean.TRUE.equals(engine.get("resolved")));
    }

    @Test
    public void aScriptThatThrowsIsReportedToTheCrop() throws Exception {
        BELVOVAN.Sdk sdk = sdk(false);
        Crop counter = done(cb -> sdk.crops().installOrUpdate("step-counter", cb));
        // The step-counter script fails at start. The failure reaches the callback as a
        // ScriptException, and the crop is not left running.
        Exception failure = error(cb -> sdk.crops().start(counter, cb));
        assertTrue(failure instanceof ScriptException);
        assertFalse(sdk.crops().isRunning(counter));

        until("the hive keeps the report", () -> hive.reports().size() == 1);
        assertEquals("step-counter", hive.reports().get(0).get("crop").getAsString());
        // The single report names the crop, and its text mentions stepCount.
        assertTrue(hive.reports().get(0).toString().contains("stepCount"));
    }

    @Test
    public void aReportMadeOfflineIsSentWhenTheNetworkComesBack() throws Exception {
        BELVOVAN.Sdk sdk = sdk(false);
        Crop counter = done(cb -> sdk.crops().installOrUpdate("step-counter", cb));
        // With the hive down, the report made when start fails cannot be delivered.
        hive.stop();
        error(cb -> sdk.crops().start(counter, cb));
        // A receiver registered for CONNECTIVITY_ACTION is how the test sees that the failed
        // report was kept.
        until("the failed report waits for the network", () -> !shadowOf(application)
                .getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());

        hive.restart();
        // After the restart, the connectivity broadcast leads to the kept report being sent. The
        // receiver is then expected to be unregistered.
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until("the kept report is sent", () -> hive.reports().size() == 1);
        until("the receiver is gone", () -> shadowOf(application)
                .getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
    }

    @Test
    public void inServiceModeTheNotificationPausesAndResumesTheCrops() throws Exception {
        BELVOVAN.Sdk sdk = sdk(true);
        // The service is created directly and its binder is given to the shadow, so the SDK's
        // bindService to ExecutionService reaches this instance.
        ExecutionService service = Robolectric.buildService(ExecutionService.class).create().get();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, ExecutionService.class), service.onBind(new Intent()));
        Crop survey = done(cb -> sdk.crops().installOrUpdate("wifi-survey", cb));
        done(cb -> sdk.crops().start(survey, cb));
        until("the service runs the crop", () -> sdk.crops().isRunning(survey));
        until("the service is in the foreground", () -> shadowOf(service).getLastForegroundNotification() != null);

        Notification running = shadowOf(service).getLastForegroundNotification();
        // While the crop runs, the first action on the foreground notification is Pause.
        assertEquals("Pause", running.actions[0].title.toString());
        // Starts recorded earlier are dropped, so the getNextStartedService call below returns the
        // intent sent by the action.
        drain();
        running.actions[0].actionIntent.send();
        // Sending the action only records a start intent in the shadow. Handing that intent to
        // onStartCommand by hand is what delivers it, here with start id 1 and later 2.
        service.onStartCommand(shadowOf(application).getNextStartedService(), 0, 1);
        until("the crop is paused", () -> !sdk.crops().isRunning(survey));
        assertTrue(shadowOf(service).isForegroundStopped());
        // When paused, the service has left the foreground, and the notification with id 1234
        // offers Resume instead.
        Notification paused = shadowOf(application.getSystemService(android.app.NotificationManager.class))
                .getNotification(1234);
        assertEquals("Resume", paused.actions[0].title.toString());

        drain();
        paused.actions[0].actionIntent.send();
        service.onStartCommand(shadowOf(application).getNextStartedService(), 0, 2);
        until("the crop runs again", () -> sdk.crops().isRunning(survey));
        until("the service is in the foreground again", () -> !shadowOf(service).isForegroundStopped());
        assertEquals("Pause", shadowOf(service).getLastForegroundNotification().actions[0].title.toString());
    }

    /** Forgets the services started so far. */
    private void drain() {
        // The loop body is empty: each call takes one recorded start off the shadow's queue until
        // none are left.
        while (shadowOf(application).getNextStartedService() != null) {
            // next
        }
    }

    @Test
    public void aScriptRunsWithinItsTimeoutAndItsErrorsKeepTheirPlace() throws Exception {
        ScriptEngine engine = DaggerAPSComponent.builder().dependenciesModule(new DependenciesModule(application))
                .build().engine();
        // Both executors return the script's value. A JavaScript number comes back as a Number, so
        // it is compared through doubleValue.
        assertEquals(3.0, ((Number) new ScriptExecutor(engine, engine.getContext(), "1 + 2").execute(1000)).doubleValue(), 0);
        assertEquals(3.0, ((Number) new FunctionExecutor(engine, "(function () { return 1 + 2; })").execute(1000)).doubleValue(), 0);
        // The script returns the thread it ran on. The wait below then checks that this worker
        // thread ends after the call.
        Thread worker = (Thread) new ScriptExecutor(engine, engine.getContext(), "java.lang.Thread.currentThread()").execute(1000);
        until("the worker thread ends", () -> !worker.isAlive());

        try {
            // A 5000 ms sleep against a 100 ms limit must fail with ScriptExecutionException
            // caused by a TimeoutException.
            new ScriptExecutor(engine, engine.getContext(), "java.lang.Thread.sleep(5000)").execute(100);
            throw new AssertionError("the script outlived its timeout");
        } catch (ScriptExecutionException expected) {
            assertTrue(expected.getCause() instanceof TimeoutException);
        }

        ScriptException direct = null;
        try {
            // The same two-line source run by eval directly gives the reference line and column.
            // The ScriptExecutor error must carry the same position and mention boom.
            engine.eval("var a = 1;\nboom();");
        } catch (ScriptException e) {
            direct = e;
        }
        try {
            new ScriptExecutor(engine, engine.getContext(), "var a = 1;\nboom();").execute(1000);
            throw new AssertionError("the script threw");
        } catch (ScriptException expected) {
            assertEquals(direct.getLineNumber(), expected.getLineNumber());
            assertEquals(direct.getColumnNumber(), expected.getColumnNumber());
            assertTrue(expected.getMessage(), expected.getMessage().contains("boom"));
        }
    }
}
