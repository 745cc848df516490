/*
 * Sends the burst's data packets, each stamped with its send time in nanoseconds and followed by a
 * pause of the interval. It then asks the server for a summary and reads the lost count, the
 * out-of-order share and the jitter from it.
 */
package io.belvovan.network.udp;

import io.belvovan.network.MeasurementError;

import java.io.IOException;
import java.net.DatagramSocket;

/**
 * Sends a burst to the measurement server, which tells what it received of it.
 */
public class UDPUploadBurstTask extends UDPBurstTask {

    public UDPUploadBurstTask(UDPBurstConfig config) {
        super("udp_upload_burst", config);
    }

    @Override
    protected UDPBurstResult burst(DatagramSocket socket, long start) throws IOException, MeasurementError {
        int count = config.getUdpBurstCount();
        for (int seq = 0; seq < count; seq++) {
            send(socket, new UDPPacket(UDPPacket.DATA, burst, seq, count, config.getUdpInterval(),
                    config.getPacketSizeBytes(), System.nanoTime()));
            pause(config.getUdpInterval());
        }
        send(socket, new UDPPacket(UDPPacket.SUMMARY_REQUEST, burst, 0, count, 0, UDPPacket.HEADER_SIZE, 0));
        // Waits up to the base timeout set in measure; any packet of this burst that is not a
        // SUMMARY fails the task.
        UDPPacket summary = receive(socket);
        if (summary == null || summary.type != UDPPacket.SUMMARY) {
            throw new MeasurementError(getName(), "No summary from " + config.getTargetIp().getHostAddress());
        }
        int received = summary.seq;
        // The summary's seq is the received count and its interval the out-of-order count: 50
        // sent, 48 received and 3 out of order gives 2 lost and 3 / 48 = 0.0625. Nothing received
        // gives a ratio of 0 rather than an error.
        return new UDPBurstResult(getName(), System.currentTimeMillis() - start, count, count - received,
                received == 0 ? 0 : (double) summary.interval / received, summary.time);
    }
}
