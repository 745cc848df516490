/*
 * Measures the APM sting's downloads, uploads and scans against a JDK HttpServer on the loopback
 * address and a free port. Setup adds /file, which streams SIZE bytes with no declared length, and
 * /upload, which counts each byte it reads into received. It then builds the stings with
 * NetworkStingModule, registers an Events recorder on the bus and requires the apm sting for
 * crop-1. Each test calls the sting with an empty callback object and reads the ApmData carried by
 * the EventListenerTriggered event on the matching topic.
 */
package io.belvovan.sdk.core.sting;

import static io.belvovan.sdk.Calls.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import io.belvovan.dart.apm.ApmDart;
import io.belvovan.dart.apm.ApmData;
import io.belvovan.dart.apm.UploadCompletedFilter;
import io.belvovan.dart.lib.events.EventListenerTriggered;
import io.belvovan.sting.network.NetworkStingModule;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The APM sting's measurements, against an HTTP server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ApmStingTest {

    /**
     * Number of bytes /file writes; the download test expects exactly this size.
     */
    private static final int SIZE = 100000;
    private final CoreStingsTest.Events events = new CoreStingsTest.Events();
    private final AtomicLong received = new AtomicLong();
    private HttpServer http;
    private ApmDart apm;

    @Before
    public void start() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/file", exchange -> {
            // Binary content with no declared length.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < SIZE; i++) {
                    // write(int) keeps only the low eight bits, so the content repeats byte
                    // values. Only the count of 100000 matters.
                    out.write(i);
                }
            }
        });
        http.createContext("/upload", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                while (in.read() >= 0) {
                    received.incrementAndGet();
                }
            }
            // -1 tells the server the response has no body.
            exchange.sendResponseHeaders(200, -1);
        });
        http.start();
        StingsUnderTest stings = new StingsUnderTest(RuntimeEnvironment.getApplication(), new NetworkStingModule());
        stings.component.bus().register(events);
        apm = (ApmDart) stings.manager.require("apm", "crop-1");
    }

    @After
    public void stop() {
        http.stop(0);
    }

    /**
     * The wait ends only when exactly one event for the topic has arrived. The method returns that
     * event's data and throws AssertionError if no match is found.
     */
    private ApmData published(String topic) throws Exception {
        until(topic, () -> events.triggered(topic) == 1);
        for (EventListenerTriggered<?, ?> event : events.of(EventListenerTriggered.class)) {
            if (event.topic().equals(topic)) {
                return (ApmData) event.data();
            }
        }
        throw new AssertionError(topic);
    }

    @Test
    public void aDownloadIsTimedWithTheSizeOfItsBytes() throws Exception {
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/file";
        apm.onDownloadCompleted(url, new Object());
        ApmData download = published("apm:download:completed");
        assertEquals(url, download.url);
        assertEquals(SIZE, download.size, 0);
        assertTrue(download.time > 0);

        // A second download of one URL, asked while the first runs, is published too.
        AtomicInteger calls = new AtomicInteger();
        // The first /slow request sleeps 300 ms and later ones sleep 1000 ms, so the second
        // download is asked for while the first is still waiting.
        http.createContext("/slow", exchange -> {
            try {
                Thread.sleep(calls.incrementAndGet() == 1 ? 300 : 1000);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        String slow = "http://127.0.0.1:" + http.getAddress().getPort() + "/slow";
        apm.onDownloadCompleted(slow, new Object());
        until("the first request arrives", () -> calls.get() == 1);
        apm.onDownloadCompleted(slow, new Object());
        // The expected total of three is the /file download plus both /slow downloads.
        until("both downloads are published", () -> events.triggered("apm:download:completed") == 3);
    }

    @Test
    public void anUploadOfTheAskedSizeIsTimedAndASecondRequestForItStartsNothing() throws Exception {
        // Keyed by the labels, as a script's object is.
        Map<String, Object> upload = new HashMap<>();
        // The url holds host, port and path with no scheme, and the protocol is given as a
        // separate entry.
        upload.put("url", "127.0.0.1:" + http.getAddress().getPort() + "/upload");
        upload.put("protocol", "http");
        // The asserts below show that a size of 1.0 leads to 1024 * 1024 bytes being sent and
        // received.
        upload.put("size", 1.0);
        apm.onUploadCompleted(labels(upload), new Object());
        // The second identical call comes at once and is expected only to log that it was skipped.
        apm.onUploadCompleted(labels(upload), new Object());

        ApmData sent = published("apm:upload:completed");
        assertEquals(1024 * 1024, sent.size, 0);
        assertEquals("the server received the payload", 1024 * 1024, received.get());
        // The published url has no port, and a suffix follows upload-.
        assertTrue(sent.url.startsWith("127.0.0.1/upload-"));
        assertTrue(sent.time > 0);
        boolean skipped = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("APS/apm")) {
            // |= keeps skipped true once any log item matches.
            skipped |= item.msg.startsWith("Multiple call to same upload");
        }
        assertTrue("the second request started nothing", skipped);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Map<UploadCompletedFilter, Object> labels(Map<String, Object> map) {
        // The raw cast changes only the static type: the keys stay Strings, as in an object passed
        // from a script.
        return (Map) map;
    }

    @Test
    public void aScanPublishesTheHopsToTheHost() throws Exception {
        // The loopback host is one hop away, so the scan should publish a single hop and a ttl of
        // 1.
        apm.onScanCompleted("127.0.0.1", new Object());
        ApmData scan = published("apm:scan:completed");
        List<?> hops = scan.hops;
        assertEquals(1, hops.size());
        assertEquals(Integer.valueOf(1), scan.ttl);
    }
}
