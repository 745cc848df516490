/*
 * Drives the networkAnalysis sting through a script engine and checks what each request hands back
 * to the script. start() points the servers lookup property at the loopback address and brings up
 * a local measurement server and a DNS responder that holds an A and a TXT record for one name. It
 * then binds the SDK library into the engine, so the script can require the sting and the log.
 * Each test evaluates script calls: request() wraps one call with a callback that logs a chosen
 * expression, and the test reads that line back under the log tag of the crop id given to the
 * library. stop() shuts both servers and clears the property, so later tests see no override.
 */
package io.belvovan.sdk.core.sting;

import static io.belvovan.sdk.Calls.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.belvovan.network.MLabNS;
import io.belvovan.sdk.core.script.APSLibrary;
import io.belvovan.sting.network.NetworkStingModule;

import java.util.ArrayList;
import java.util.List;

import javax.script.ScriptContext;
import javax.script.ScriptEngine;

import measurement.DnsResponder;
import measurement.MeasurementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The network analysis sting, from a crop script, against the measurement server and DNS
 * stand-ins on 127.0.0.1. Each request resolves its promise, whose callback logs what the script
 * reads of the data.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStingsTest {

    private ScriptEngine engine;
    private MeasurementServer server;
    private DnsResponder dns;

    @Before
    public void start() throws Exception {
        // Set before the sting graph is built, so the servers lookup reads the loopback address
        // when requests run; stop() clears it again.
        System.setProperty(MLabNS.SERVERS_PROPERTY, "127.0.0.1");
        server = new MeasurementServer();
        dns = new DnsResponder().add("hive.test", "A", "127.0.0.1").add("hive.test", "TXT", "bee");
        StingsUnderTest stings = new StingsUnderTest(RuntimeEnvironment.getApplication(), new NetworkStingModule());
        engine = stings.component.engine();
        // The crop id given here fixes the log tag "Crop/crop-1" that logs() reads, so changing
        // one means changing the other.
        engine.getContext().setAttribute("belvovan", new APSLibrary("crop-1", stings.manager), ScriptContext.ENGINE_SCOPE);
        engine.eval(APSLibrary.DEFINE_REQUIRE_METHOD + "var net = require('networkAnalysis'); var log = require('log');");
    }

    @After
    public void stop() throws Exception {
        server.stop();
        dns.stop();
        System.clearProperty(MLabNS.SERVERS_PROPERTY);
    }

    /** Runs the request with a callback that logs the expression of data, and waits for it. */
    private String request(String call, String params, String expression) throws Exception {
        // Counting first lets the wait below notice only lines added by this call, and makes
        // logs().get(before) the first of them.
        int before = logs().size();
        // The empty string prefix turns whatever the expression yields into a string before
        // log.info, so numbers and booleans are compared as text; for example true + ' ' + 64 logs
        // "true 64".
        engine.eval("net." + call + "(" + params + ", function (data) { log.info('' + (" + expression + ")); });");
        // Requests resolve asynchronously, so this polls until the callback has logged.
        until(call + " resolves", () -> logs().size() > before);
        return logs().get(before);
    }

    private static List<String> logs() {
        List<String> messages = new ArrayList<>();
        // Only messages under the crop's tag count; lines under any other tag in the shadow log
        // are ignored.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crop/crop-1")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void theNetworkTypeIsTheActiveNetworks() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network info is faked, and networkType() is expected to name its type,
        // WIFI here.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        engine.eval("log.info(net.networkType());");
        // Index 0 assumes that nothing else logged under the tag earlier in this test.
        assertEquals("WIFI", logs().get(0));
    }

    @Test
    public void aDnsRequestGetsTheServersRecordsOrItsError() throws Exception {
        String server = "'" + dns.address() + "'";
        // No type is given, so the first record is expected to be the A record, and data.ip is
        // expected to echo the DNS server that was asked.
        assertEquals("127.0.0.1 " + dns.address(),
                request("onDnsRequest", "{target: 'hive.test', server: " + server + "}", "data.records.get(0).data + ' ' + data.ip"));
        assertEquals("bee", request("onDnsRequest", "{target: 'hive.test', type: 'TXT', server: " + server + "}",
                "data.records.get(0).data"));
        // A name the responder does not hold comes back as an NXDOMAIN error in data, not as an
        // exception.
        assertEquals("NXDOMAIN", request("onDnsRequest", "{target: 'nothing.test', server: " + server + "}", "data.error"));
    }

    @Test
    public void pingAndTracerouteReachTheLocalHost() throws Exception {
        // A TTL of 64 and a non-negative average round trip are expected from the loopback host.
        assertEquals("127.0.0.1 64 true", request("onPingRequest", "{target: '127.0.0.1'}",
                "data.ip + ' ' + data.ttl + ' ' + (data.rtt.avg >= 0)"));
        // With a TTL cap of 5, the loopback host is one hop away, so the route holds one entry.
        assertEquals("1 127.0.0.1", request("onTracerouteRequest", "{target: '127.0.0.1', ttl: 5}",
                "data.traceroute.size() + ' ' + data.ip"));
        // The .invalid top-level name is reserved and never resolves, so ping must report some
        // error; only that an error is present is checked.
        assertTrue(request("onPingRequest", "{target: 'nothing.invalid'}", "data.error").length() > 0);
    }

    @Test
    public void tcpTransfersMeasureTheirThroughput() throws Exception {
        // A 0.2 second period after a 0.1 second slow start must still yield more than one speed
        // sample.
        assertEquals("true true", request("onTcpDownload", "{period: 0.2, slowStart: 0.1}",
                "(data.speed > 0) + ' ' + (data.speeds.size() > 1)"));
        // The script divides data.size by 16, and the string "64" means data.size is exactly 1024,
        // since any other value would log a fraction or another integer.
        assertEquals("true 64", request("onTcpUpload", "{volume: 1, size: 1000}",
                "(data.speed > 0) + ' ' + data.size / 16"));
    }

    @Test
    public void udpBurstsCountWhatArrives() throws Exception {
        // A burst of 100-byte packets from the local server is expected to arrive as 16 packets
        // with no loss and no reordering.
        assertEquals("16 0 0", request("onUdpDownload", "{size: 100}",
                "data.packetCount + ' ' + data.lossRatio + ' ' + data.outOfOrderRatio"));
        assertEquals("8 0", request("onUdpUpload", "{size: 100, count: 8, interval: 0.002}",
                "data.packetCount + ' ' + data.lossRatio"));
    }

    @Test
    public void requestsFailAsTheCodeSays() throws Exception {
        // The sting's proxy hands the script the sting's own exception.
        engine.eval("try { net.onPingRequest({}, function () {}); }"
                + " catch (e) { log.info('' + e.javaException.getMessage()); }");
        // The message goes first, so a failing assertion shows what the script actually logged.
        assertTrue(logs().get(0), logs().get(0).contains("Required parameter: target"));

        // With the measurement server down, transfers report their errors through data rather than
        // by throwing.
        server.stop();
        assertTrue(request("onTcpDownload", "{}", "data.error").contains("failed"));
        assertTrue(request("onUdpUpload", "{size: 100}", "data.error").contains("No summary"));
        engine.eval("try { net.onUdpDownload({size: 8}, function () {}); }"
                + " catch (e) { log.info('' + e.javaException.getMessage()); }");
        // Index 3 counts on exactly three earlier lines: the missing target message and the two
        // error lines. A packet size of 8 is thrown at call time, which is why the try block
        // catches it.
        assertTrue(logs().get(3), logs().get(3).contains("Packet size"));
    }
}
