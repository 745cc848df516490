package io.belvovan.network.tcp;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A TCP throughput measurement against a measurement server: how long it lasts, how long the
 * slow start that it leaves out lasts, the period of each speed sample, and how much an upload
 * sends and in which sizes.
 */
public class TCPThroughputConfig {
    /** The measurement server's ports: it sends on the first and receives on the second. */
    public static final int PORT_DOWNLINK = 6001;
    public static final int PORT_UPLINK = 6002;

    private final InetAddress target;
    private float durationSec = 3f;
    private float slowStartPeriodSec = 0.5f;
    private float samplePeriodSec = 0.5f;
    private int dataLimitMbUp = 10;
    private int pktSizeUpBytes = 1400;

    public TCPThroughputConfig(String target) throws UnknownHostException {
        this.target = InetAddress.getByName(target);
    }

    public InetAddress getTarget() {
        return target;
    }

    float getDurationSec() {
        return durationSec;
    }

    float getSlowStartPeriodSec() {
        return slowStartPeriodSec;
    }

    public void setSlowStartPeriodSec(float slowStartPeriodSec) {
        this.slowStartPeriodSec = slowStartPeriodSec;
    }

    float getSamplePeriodSec() {
        return samplePeriodSec;
    }

    public void setSamplePeriodSec(float samplePeriodSec) {
        this.samplePeriodSec = samplePeriodSec;
    }

    public int getDataLimitMbUp() {
        return dataLimitMbUp;
    }

    public void setDataLimitMbUp(int dataLimitMbUp) {
        this.dataLimitMbUp = dataLimitMbUp;
    }

    int getPktSizeUpBytes() {
        return pktSizeUpBytes;
    }

    public void setPktSizeUpBytes(int pktSizeUpBytes) {
        this.pktSizeUpBytes = pktSizeUpBytes;
    }
}
