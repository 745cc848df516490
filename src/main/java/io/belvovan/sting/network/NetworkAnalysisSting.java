/*
 * Runs one-shot network measurements on request and answers each one through a promise; the
 * measurements are DNS lookup, ping, traceroute, and TCP and UDP throughput. Every request method
 * follows the same order. It gets a promise from the factory for the params, attaches the callback
 * with onSuccess, builds a task config from the params map, and starts the task with a response
 * handler whose onPostExecute resolves the promise. The handler also receives the seeds and the
 * network type read when the request starts. TCP and UDP tests target the first address returned
 * by MLabNS, while DNS, ping and traceroute take a required target parameter.
 */
package io.belvovan.sting.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import io.belvovan.dart.future.BELVOVANPromise;
import io.belvovan.dart.future.BELVOVANPromiseFactory;
import io.belvovan.dart.future.JSPromise;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.networkanalysis.NetworkAnalysisDartSkel;
import io.belvovan.dart.networkanalysis.NetworkAnalysisData;
import io.belvovan.dart.networkanalysis.NetworkAnalysisNetworkType;
import io.belvovan.dart.networkanalysis.NetworkAnalysisSeed;
import io.belvovan.network.MLabNS;
import io.belvovan.network.MeasurementConfigException;
import io.belvovan.network.dns.DNSLookupConfig;
import io.belvovan.network.dns.DNSLookupTask;
import io.belvovan.network.ping.ICMPConfig;
import io.belvovan.network.ping.ICMPTask;
import io.belvovan.network.ping.TracerouteConfig;
import io.belvovan.network.ping.TracerouteTask;
import io.belvovan.network.tcp.TCPDownloadTask;
import io.belvovan.network.tcp.TCPThroughputConfig;
import io.belvovan.network.tcp.TCPUploadTask;
import io.belvovan.network.udp.UDPBurstConfig;
import io.belvovan.network.udp.UDPDownloadBurstTask;
import io.belvovan.network.udp.UDPUploadBurstTask;
import io.belvovan.sting.lib.Sensor;
import io.belvovan.sting.network.analysis.OnDNSTaskResponse;
import io.belvovan.sting.network.analysis.OnICMPTaskResponse;
import io.belvovan.sting.network.analysis.OnTCPTaskResponse;
import io.belvovan.sting.network.analysis.OnTracerouteTaskResponse;
import io.belvovan.sting.network.analysis.OnUDPTaskResponse;

import java.net.UnknownHostException;
import java.security.InvalidParameterException;
import java.util.EnumSet;
import java.util.Map;

public class NetworkAnalysisSting extends NetworkAnalysisDartSkel {

    // Mandatory fields in Network Analysis module descriptor
    /* descriptor for the Listen & Publish Sting */
    public static final Sensor SENSOR_DESCRIPTION = new Sensor(
            // Name
            "Network analysis v2",
            // Type
            "networkAnalysis",
            // Description
            "Enables some network analysis tasks.",
            // Icon resource
            R.drawable.aps_network);

    /* Logger tag */
    private static final String TAG = "NetworkAnalysisSting";

    /* Accessor to information about the current network state */
    private final ConnectivityManager connectivityManager;

    /* Promise creator for event provider answers */
    private final BELVOVANPromiseFactory<NetworkAnalysisData> promiseFactory;

    /**
     * Every NetworkAnalysisSeed is passed to the base class. The connectivity service is looked up
     * once here and reused by each networkType call.
     */
    protected NetworkAnalysisSting(EventBus bus, Context applicationContext,
                BELVOVANPromiseFactory<NetworkAnalysisData> promiseFactory) {
        super(bus, EnumSet.allOf(NetworkAnalysisSeed.class));
        this.connectivityManager = (ConnectivityManager) applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        this.promiseFactory = promiseFactory;
    }

    /**
     * Maps the active network to the module's enum. No active network gives NONE, and WiFi and
     * WiMAX both give WIFI. Mobile is refined by subtype, and dummy, proxy or any other type stays
     * UNKNOWN. For example, an active Ethernet link yields ETHERNET.
     */
    private NetworkAnalysisNetworkType findCurrentNetworkType() {
        NetworkAnalysisNetworkType netType = NetworkAnalysisNetworkType.UNKNOWN;
        // getActiveNetworkInfo returns null when no network is active, and that is the only path
        // that yields NONE.
        final NetworkInfo netInfo = this.connectivityManager.getActiveNetworkInfo();
        if (netInfo != null) {
            switch (netInfo.getType()) {
                case ConnectivityManager.TYPE_BLUETOOTH:
                    netType = NetworkAnalysisNetworkType.BLUETOOTH;
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    netType = NetworkAnalysisNetworkType.ETHERNET;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_WIMAX:
                    netType = NetworkAnalysisNetworkType.WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    netType = findMobileNetworkType(netInfo);
                    break;
                case ConnectivityManager.TYPE_DUMMY:
                case ConnectivityManager.TYPE_PROXY:
                default:
                    break;
            }
        } else {
            netType = NetworkAnalysisNetworkType.NONE;
        }
        return netType;
    }

    /**
     * Groups the radio subtype into generations. CDMA, 1xRTT, EDGE, GPRS and iDEN count as 2G. The
     * EVDO variants, the HSPA family, eHRPD and UMTS count as 3G, and LTE alone counts as 4G. Any
     * other subtype, including the explicit unknown one, gives MOB_UNKNOWN.
     */
    private NetworkAnalysisNetworkType findMobileNetworkType(NetworkInfo netInfo) {
        NetworkAnalysisNetworkType netType;
        switch (netInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                netType = NetworkAnalysisNetworkType.MOB_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                netType = NetworkAnalysisNetworkType.MOB_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                netType = NetworkAnalysisNetworkType.MOB_4G;
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                netType = NetworkAnalysisNetworkType.MOB_UNKNOWN;
                break;
        }
        return netType;
    }

    /**
     * Only target is required. Server, type and class are applied when present; otherwise the
     * config keeps its own values. InvalidParameterException is unchecked, so a missing target
     * propagates out of onDnsRequest before any task starts.
     */
    private DNSLookupConfig getDNSConfig(Map<String, Object> params) {
        final String target = (String) params.get("target");
        if (target == null) {
            throw new InvalidParameterException("Required parameter: target");
        }

        final String server = (String) params.get("server");
        final String qType = (String) params.get("type");
        final String qClass = (String) params.get("class");

        final DNSLookupConfig config = new DNSLookupConfig(target);
        if (server != null) {
            config.setServer(server);
        }
        if (qType != null) {
            config.setQtype(qType);
        }
        if (qClass != null) {
            config.setQclass(qClass);
        }
        return config;
    }

    private ICMPConfig getPingConfig(Map<String, Object> params) {
        final String target = (String) params.get("target");
        if (target == null) {
            throw new InvalidParameterException("Required parameter: target");
        }

        // ttl is read as a Double and truncated, so 64.9 gives a TTL of 64. A value of another
        // type makes the cast throw ClassCastException.
        final Double ttl = (Double) params.get("ttl");

        final ICMPConfig config = new ICMPConfig(target);
        if (ttl != null) {
            config.setTtl(ttl.intValue());
        }
        return config;
    }

    /**
     * The target comes from the caller, not from params. Each optional value is applied only when
     * present. Volume becomes the upload data limit in whole MB, and size becomes the upload
     * packet size in bytes. Period and slowStart become the sample and slow-start periods in
     * seconds, as floats.
     */
    private TCPThroughputConfig getTCPConfig(String target, Map<String, Object> params) {
        final Double volume = (Double) params.get("volume");
        final Double size = (Double) params.get("size");
        final Double period = (Double) params.get("period");
        final Double slowStart = (Double) params.get("slowStart");

        try {
            final TCPThroughputConfig config = new TCPThroughputConfig(target);
            if (volume != null) {
                config.setDataLimitMbUp(volume.intValue());
            }
            if (period != null) {
                config.setSamplePeriodSec(period.floatValue());
            }
            if (size != null) {
                config.setPktSizeUpBytes(size.intValue());
            }
            if (slowStart != null) {
                config.setSlowStartPeriodSec(slowStart.floatValue());
            }
            Log.v(TAG, "Upload limit? " + config.getDataLimitMbUp());
            return config;
        } catch (UnknownHostException e) {
            Log.e(TAG, "Error on configuration", e);
            throw new IllegalArgumentException(e);
        }
    }

    private TracerouteConfig getTracerouteConfig(Map<String, Object> params) {
        final String target = (String) params.get("target");
        if (target == null) {
            throw new InvalidParameterException("Required parameter: target");
        }

        final Double ttl = (Double) params.get("ttl");

        final TracerouteConfig config = new TracerouteConfig(target);
        if (ttl != null) {
            // For traceroute, ttl sets the maximum TTL instead of a single TTL. A value of 30.0
            // caps the probes at 30.
            config.setTtlMax(ttl.intValue());
        }

        return config;
    }

    /**
     * Size is required and truncated to an int for the config constructor; count and interval are
     * optional. The same target handling as the TCP builder applies.
     */
    private UDPBurstConfig getUDPConfig(String target, Map<String, Object> params) {
        final Double size = (Double) params.get("size");
        if (size == null) {
            throw new InvalidParameterException("Required parameters: size²");
        }
        final Double count = (Double) params.get("count");
        final Double interval = (Double) params.get("interval");

        try {
            final UDPBurstConfig config = new UDPBurstConfig(target, size.intValue());
            if (count != null) {
                config.setUdpBurstCount(count.intValue());
            }
            if (interval != null) {
                // Interval is multiplied by 1000 before truncation, so 0.25 becomes 250 and 0.0004
                // becomes 0.
                config.setUdpInterval((int) (interval * 1000));
            }
            return config;
        } catch (MeasurementConfigException e) {
            Log.e(TAG, "Error on configuration", e);
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String networkType() {
        // Recomputed on every call, so each request sees the network that is active at that
        // moment. The result is the enum's toString.
        return findCurrentNetworkType().toString();
    }

    @Override
    public JSPromise onDnsRequest(Map<String, Object> params, Object callback) {
        // The promise is created and the callback attached before the config is parsed. A
        // parameter error therefore throws from this method after the promise exists but before
        // any task runs.
        final BELVOVANPromise<NetworkAnalysisData> promise = promiseFactory.get(params);
        promise.onSuccess(callback);
        final DNSLookupConfig config = getDNSConfig(params);

        // networkType() is evaluated here, when the request starts, so the handler receives that
        // network even if it changes while the lookup runs.
        new DNSLookupTask(config).call(new OnDNSTaskResponse(seeds(), networkType(), config) {
            @Override
            protected void onPostExecute(NetworkAnalysisData result) {
                Log.d(TAG, "Resolving DNS request");
                // resolve runs when the task completes, after this method has already returned the
                // promise.
                promise.resolve(result);
            }
        });

        return promise;
    }

    @Override
    public JSPromise onPingRequest(Map<String, Object> params, Object callback) {
        final BELVOVANPromise<NetworkAnalysisData> promise = promiseFactory.get(params);
        promise.onSuccess(callback);
        final ICMPConfig config = getPingConfig(params);

        new ICMPTask(config).call(new OnICMPTaskResponse(seeds(), networkType(), config) {
            @Override
            protected void onPostExecute(NetworkAnalysisData result) {
                Log.d(TAG, "Resolving Ping request");
                promise.resolve(result);
            }
        });
        return promise;
    }

    @Override
    public JSPromise onTcpDownload(Map<String, Object> params, Object callback) {
        final BELVOVANPromise<NetworkAnalysisData> promise = promiseFactory.get(params);
        promise.onSuccess(callback);

        // TODO: What target -> this value must be an MLab server
        final String serverAddress = MLabNS.retrieveMLabIPs().get(0);
        // serverAddress is the first entry of a list fetched from MLabNS on every request. An
        // empty list makes get(0) throw IndexOutOfBoundsException before the config is built.
        final TCPThroughputConfig config = getTCPConfig(serverAddress, params);

        // Download and upload share getTCPConfig, so volume and size, which it applies as upload
        // values, are set on the download config as well.
        new TCPDownloadTask(config).call(new OnTCPTaskResponse(seeds(), networkType(), config) {
            @Override
            protected void onPostExecute(NetworkAnalysisData result) {
                Log.d(TAG, "Resolving TCP Download request");
                promise.resolve(result);
            }
        });
        return promise;
    }

    /**
     * Same path as onTcpDownload, differing only in the task class and the log text.
     */
    @Override
    public JSPromise onTcpUpload(Map<String, Object> params, Object callback) {
        final BELVOVANPromise<NetworkAnalysisData> promise = promiseFactory.get(params);
        promise.onSuccess(callback);

        // TODO: What target -> this value must be an MLab server
        final String serverAddress = MLabNS.retrieveMLabIPs().get(0);
        final TCPThroughputConfig config = getTCPConfig(serverAddress, params);

        new TCPUploadTask(config).call(new OnTCPTaskResponse(seeds(), networkType(), config) {
            @Override
            protected void onPostExecute(NetworkAnalysisData result) {
                Log.d(TAG, "Resolving TCP Upload request");
                promise.resolve(result);
            }
        });
        return promise;
    }

    @Override
    public JSPromise onTracerouteRequest(Map<String, Object> params, Object callback) {
        final BELVOVANPromise<NetworkAnalysisData> promise = promiseFactory.get(params);
        promise.onSuccess(callback);
        // Unlike the TCP and UDP methods, the target comes from params here rather than from
        // MLabNS.
        final TracerouteConfig config = getTracerouteConfig(params);

        new TracerouteTask(config).call(new OnTracerouteTaskResponse(seeds(), networkType(), config) {
            @Override
            protected void onPostExecute(NetworkAnalysisData result) {
                Log.d(TAG, "Resolving Traceroute request");
                promise.resolve(result);
            }
        });
        return promise;
    }

    @Override
    public JSPromise onUdpDownload(Map<String, Object> params, Object callback) {
        final BELVOVANPromise<NetworkAnalysisData> promise = promiseFactory.get(params);
        promise.onSuccess(callback);
        // TODO: What target -> this value must be an MLab server
        final String serverAddress = MLabNS.retrieveMLabIPs().get(0);
        // Both UDP directions build their config through getUDPConfig, so size is required for
        // either one.
        final UDPBurstConfig config = getUDPConfig(serverAddress, params);

        new UDPDownloadBurstTask(config).call(new OnUDPTaskResponse(seeds(), networkType(), config) {
            @Override
            protected void onPostExecute(NetworkAnalysisData result) {
                Log.d(TAG, "Resolving UDP Download request");
                promise.resolve(result);
            }
        });
        return promise;
    }

    /**
     * Mirrors onUdpDownload, with UDPUploadBurstTask in place of the download task.
     */
    @Override
    public JSPromise onUdpUpload(Map<String, Object> params, Object callback) {
        final BELVOVANPromise<NetworkAnalysisData> promise = promiseFactory.get(params);
        promise.onSuccess(callback);

        // TODO: What target -> this value must be an MLab server
        final String serverAddress = MLabNS.retrieveMLabIPs().get(0);
        final UDPBurstConfig config = getUDPConfig(serverAddress, params);

        new UDPUploadBurstTask(config).call(new OnUDPTaskResponse(seeds(), networkType(), config) {
            @Override
            protected void onPostExecute(NetworkAnalysisData result) {
                Log.d(TAG, "Resolving UDP Upload request");
                promise.resolve(result);
            }
        });
        return promise;
    }
}
