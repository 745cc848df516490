/*
 * Lists the fields a network-analysis snapshot can carry, each with a label, a single-bit int
 * value used in data masks and the Java class of its value. Seeds can be parsed from masks or
 * label strings into an EnumSet. NetworkAnalysisDartSkel tests each seed against the mask when it
 * builds NetworkAnalysisData.
 */
package io.belvovan.dart.networkanalysis;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;
import io.belvovan.network.ping.Rtt;

import java.util.EnumSet;
import java.util.List;

public enum NetworkAnalysisSeed implements Seed {
    /**
     * Entry order sets the bits: TIMESTAMP is 1, NETWORKTYPE 2 and JITTER (ordinal 17) 131072.
     */
    TIMESTAMP("timestamp", Long.class), NETWORKTYPE("networkType", NetworkAnalysisNetworkType.class), ERROR(
            "error",
            String.class),
    TASK("task", String.class), IP("ip", String.class), DURATION("duration", Long.class), HOSTNAME(
            "hostname",
            String.class),
    TTL("ttl", Integer.class), RTT("rtt", Rtt.class), TRACEROUTE("traceroute", List.class), SPEED(
            "speed",
            Float.class),
    SPEEDS("speeds", List.class), SIZE("size", Float.class), RECORDS("records", List.class), PACKETCOUNT(
            "packetCount",
            Integer.class),
    OUTOFORDERRATIO("outOfOrderRatio", Float.class), LOSSRATIO("lossRatio", Float.class), JITTER(
            "jitter",
            Long.class);

    public static final EnumSet<NetworkAnalysisSeed> parse(final int... masks) {
        final EnumSet<NetworkAnalysisSeed> l = EnumSet.noneOf(NetworkAnalysisSeed.class);
        for (final int mask : masks) {
            for (final NetworkAnalysisSeed v : NetworkAnalysisSeed.values()) {
                if (v.matches(mask)) {
                    l.add(v);
                }
            }
        }
        return l;
    }

    /**
     * Labels match ignoring case; unknown or null names are skipped and repeats collapse, so
     * ("IP", "ip", "x") yields just IP.
     */
    public static final EnumSet<NetworkAnalysisSeed> parse(final String... names) {
        final EnumSet<NetworkAnalysisSeed> l = EnumSet.noneOf(NetworkAnalysisSeed.class);
        for (final String name : names) {
            for (final NetworkAnalysisSeed v : NetworkAnalysisSeed.values()) {
                if (v.equals(name)) {
                    l.add(v);
                }
            }
        }
        return l;
    }

    private final int value;
    private final String label;
    /**
     * NETWORKTYPE declares the enum class, though the snapshot field holds its label as a String.
     */
    private final Class type;

    private NetworkAnalysisSeed(final String label, final Class type) {
        // Java reduces an int shift count modulo 32, so a 33rd entry would get bit 1 and collide
        // with TIMESTAMP.
        value = 1 << ordinal();
        this.label = label;
        this.type = type;
    }

    public final boolean equals(final String value) {
        return label.equalsIgnoreCase(value);
    }

    @Override
    public final boolean matches(final int mask) {
        return BitMask.matches(value, mask);
    }

    @Override
    public final String toString() {
        return label;
    }

    public Class type() {
        return type;
    }

    @Override
    public int value() {
        return value;
    }
}
