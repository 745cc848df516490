/*
 * Asks the server for a download burst with a single request packet carrying count, interval and
 * size. It then receives until every packet is in or a wait times out, and turns the receiver's
 * tallies into the result.
 */
package io.belvovan.network.udp;

import io.belvovan.network.MeasurementError;

import java.io.IOException;
import java.net.DatagramSocket;

/**
 * Asks the measurement server for a burst and counts what arrives of it.
 */
public class UDPDownloadBurstTask extends UDPBurstTask {

    public UDPDownloadBurstTask(UDPBurstConfig config) {
        super("udp_download_burst", config);
    }

    @Override
    protected UDPBurstResult burst(DatagramSocket socket, long start) throws IOException, MeasurementError {
        int count = config.getUdpBurstCount();
        send(socket, new UDPPacket(UDPPacket.DOWNLOAD_REQUEST, burst, 0, count, config.getUdpInterval(),
                config.getPacketSizeBytes(), 0));
        // The first packet may take the whole burst to arrive: with 100 packets 10 ms apart, the
        // first wait is 1000 + 100 * 10 = 2000 ms, and after that each gap may last TIMEOUT_MS.
        socket.setSoTimeout(TIMEOUT_MS + count * config.getUdpInterval());
        BurstReceiver receiver = new BurstReceiver();
        for (UDPPacket packet = receive(socket); packet != null; packet = receive(socket)) {
            receiver.receive(packet, System.nanoTime());
            socket.setSoTimeout(TIMEOUT_MS);
            if (receiver.received() == count) {
                break;
            }
        }
        // With nothing received there is no result, and this also keeps the ratio below from
        // dividing by zero.
        if (receiver.received() == 0) {
            throw new MeasurementError(getName(), "Nothing came from " + config.getTargetIp().getHostAddress());
        }
        // Example: 100 asked, 95 received and 5 out of order gives 5 lost and a ratio of 5 / 95,
        // about 0.053.
        return new UDPBurstResult(getName(), System.currentTimeMillis() - start, count, count - receiver.received(),
                (double) receiver.outOfOrder() / receiver.received(), receiver.jitter());
    }
}
