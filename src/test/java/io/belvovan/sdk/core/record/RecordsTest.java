/*
 * Saves records and media for installed crops and checks what the local HiveServer receives at
 * each crop version's upload address. Each test starts a new server and SDK, creates and logs in
 * an account, and installs the crops it uses. Records come from one of two paths. Either a running
 * crop script is fired through its scheduled alarms, or the save helper stores them directly and
 * sync pushes them. sync waits for the export to end before the assertions read the server.
 */
package io.belvovan.sdk.core.record;

import static io.belvovan.sdk.Calls.done;
import static io.belvovan.sdk.Calls.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.google.gson.JsonObject;

import hive.HiveServer;

import io.belvovan.sdk.BELVOVAN;
import io.belvovan.sdk.adapter.DatabaseHelper;
import io.belvovan.sdk.configuration.SdkConfigurationModule;
import io.belvovan.sdk.core.statistics.StatisticsDatabase;
import io.belvovan.sdk.core.store.Crop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Records saved by crops and uploaded to the collect URL of their subscription on the hive
 * stand-in. Each test uses its own crop, since the upload limit a 413 lowers is kept per crop.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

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

    private Crop install(String slug) {
        return done(cb -> sdk.crops().installOrUpdate(slug, cb));
    }

    /**
     * Saves count records for the slug at the given version, each a map holding its index and a
     * string of size 'n' characters, so size sets roughly how large each record is.
     */
    private void save(String slug, int version, int count, int size) {
        char[] noise = new char[size];
        java.util.Arrays.fill(noise, 'n');
        for (int i = 0; i < count; i++) {
            Map<String, Object> data = new HashMap<>();
            data.put("index", i);
            data.put("noise", new String(noise));
            sdk.records().save(new Record(new RecordInfo("", version), slug, data, "2026-12-16T12:00:00+0000"));
        }
    }

    private void sync(String slug) throws InterruptedException {
        // join() blocks until the export has ended, whether the uploads succeeded or failed, so
        // the assertions see the server's final state.
        sdk.records().exportForId(slug, "2026-12-16T12:00:00+0000", Collections.<String, Object>emptyMap()).join();
    }

    @Test
    public void aCropScriptSavesRecordsAndSyncsThem() throws Exception {
        WifiManager wifi = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        // An empty scan list and a DHCP info object are set on the shadow WifiManager before the
        // crop starts, so its wifi sting has values to read.
        shadowOf(wifi).setScanResults(new ArrayList<android.net.wifi.ScanResult>());
        shadowOf(wifi).setDhcpInfo(new android.net.DhcpInfo());
        Crop survey = install("wifi-survey");
        done(cb -> sdk.crops().start(survey, cb));

        AlarmManager alarms = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        // Sending each scheduled alarm's PendingIntent runs the crop's timed work at once; the
        // record then uploads asynchronously, so the test polls with until.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            alarm.operation.send();
        }
        until("the record reaches the hive", () -> hive.records("wifi-survey", survey.getVersion()).size() == 1);
        JsonObject saved = hive.records("wifi-survey", survey.getVersion()).get(0);
        assertTrue(saved.has("recordDate"));
        assertEquals("a string the script joins is saved as its text",
                "wifi " + saved.get("ssid").getAsString(), saved.get("network").getAsString());

        StatisticsDatabase statistics = new StatisticsDatabase(new DatabaseHelper(application));
        // The statistics are read through a separate StatisticsDatabase on the same helper and
        // polled, because the upload count can lag the upload itself.
        until("the upload is counted", () -> statistics.retrieve("wifi-survey").tracesUploaded() == 1);
        assertEquals(0, statistics.retrieve("wifi-survey").tracesToUpload());
    }

    @Test
    public void eachVersionOfACropGoesToItsOwnUrl() throws Exception {
        install("daily-light");
        install("noise-walk");
        save("daily-light", 1, 3, 10);
        save("daily-light", 2, 2, 10);
        save("noise-walk", 7, 4, 10);

        // Only daily-light is exported: its versions 1 and 2 go to separate addresses, holding 3
        // and 2 records, while noise-walk's version 7 records reach neither.
        sync("daily-light");
        assertEquals(3, hive.records("daily-light", 1).size());
        assertEquals(2, hive.records("daily-light", 2).size());
        assertTrue("another crop's version is not synced", hive.records("daily-light", 7).isEmpty());
        assertTrue(hive.records("noise-walk", 7).isEmpty());
    }

    @Test
    public void aTooLargeBatchIsHalvedAndARecordTooLargeAloneIsDropped() throws Exception {
        install("noise-walk");
        // 500 records of about 170 bytes are over the stand-in's 64 KiB; 250 are not.
        save("noise-walk", 1, 600, 120);
        // At about 170 bytes each, 600 records come to roughly 102,000 bytes; 500 give 85,000,
        // over 65,536, and 250 give 42,500, under it. This extra record alone holds
        // MAX_UPLOAD_BYTES of text, so it exceeds the limit at any batch size.
        save("noise-walk", 1, 1, HiveServer.MAX_UPLOAD_BYTES);

        sync("noise-walk");
        assertEquals(600, hive.records("noise-walk", 1).size());
        // The second sync adds nothing, so the oversized record was removed during the first
        // rather than kept for a retry.
        sync("noise-walk");
        assertEquals("the record too large was dropped, not sent", 600, hive.records("noise-walk", 1).size());
    }

    @Test
    public void recordsStayUntilTheHiveAcceptsThem() throws Exception {
        install("step-counter");
        save("step-counter", 1, 5, 10);
        // With the server stopped the export fails, and the saved records remain for the next
        // export.
        hive.stop();
        sync("step-counter");
        hive.restart();
        assertTrue(hive.records("step-counter", 1).isEmpty());

        sync("step-counter");
        assertEquals(5, hive.records("step-counter", 1).size());
    }

    @Test
    public void aMediaFileIsUploadedAndThenDeleted() throws Exception {
        install("wifi-survey");
        MediaRecord media = new MediaRecord("wifi-survey");
        byte[] content = new byte[256];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        // The bytes 0 to 255 in order make any change to the content show up in the comparison;
        // write stores them in a file for the crop.
        media.write(application, content);

        sdk.records().exportMediaForId("wifi-survey").join();
        assertArrayEquals(content, hive.media("wifi-survey", media.id));
        assertFalse(media.containsMedia(application));
    }
}
