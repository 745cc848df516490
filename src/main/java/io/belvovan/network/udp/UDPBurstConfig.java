package io.belvovan.network.udp;

import io.belvovan.network.MeasurementConfigException;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A UDP burst with the measurement server: how many packets, of which size, how many
 * milliseconds apart.
 */
public class UDPBurstConfig {
    /** The measurement server's UDP port. */
    public static final int PORT = 31341;
    /** The largest payload that crosses an Ethernet link in one piece. */
    static final int MAX_PACKET_SIZE = 1472;

    private final InetAddress targetIp;
    private final int packetSizeBytes;
    private int udpBurstCount = 16;
    private int udpInterval = 1;

    public UDPBurstConfig(String target, int packetSizeBytes) throws MeasurementConfigException {
        if (packetSizeBytes < UDPPacket.HEADER_SIZE || packetSizeBytes > MAX_PACKET_SIZE) {
            throw new MeasurementConfigException("Packet size must lie in " + UDPPacket.HEADER_SIZE + " to "
                    + MAX_PACKET_SIZE + " bytes: " + packetSizeBytes);
        }
        try {
            this.targetIp = InetAddress.getByName(target);
        } catch (UnknownHostException e) {
            throw new MeasurementConfigException("Unknown measurement server: " + target, e);
        }
        this.packetSizeBytes = packetSizeBytes;
    }

    public InetAddress getTargetIp() {
        return targetIp;
    }

    int getPacketSizeBytes() {
        return packetSizeBytes;
    }

    int getUdpBurstCount() {
        return udpBurstCount;
    }

    public void setUdpBurstCount(int udpBurstCount) throws MeasurementConfigException {
        if (udpBurstCount <= 0) {
            throw new MeasurementConfigException("A burst has at least one packet: " + udpBurstCount);
        }
        this.udpBurstCount = udpBurstCount;
    }

    int getUdpInterval() {
        return udpInterval;
    }

    /**
     * @param udpInterval milliseconds between two packets
     */
    public void setUdpInterval(int udpInterval) throws MeasurementConfigException {
        if (udpInterval < 0) {
            throw new MeasurementConfigException("The interval cannot be negative: " + udpInterval);
        }
        this.udpInterval = udpInterval;
    }
}
