/*
 * Runs one UDP burst against the measurement server on a fresh socket. measure opens the socket,
 * sets the base timeout and hands the socket with the start time to the subclass's burst, which
 * talks to the server through send and receive. An IOException from any step becomes a
 * MeasurementError naming the target, and try-with-resources closes the socket whichever way burst
 * ends. The random burst number stamps every packet sent and filters every packet received.
 */
package io.belvovan.network.udp;

import io.belvovan.network.MeasurementError;
import io.belvovan.network.MeasurementTask;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.Random;

/**
 * A burst of UDP packets with the measurement server, in one direction.
 */
abstract class UDPBurstTask extends MeasurementTask {
    /** How long to wait for what the other side sends, after what is expected of it. */
    static final int TIMEOUT_MS = 1000;
    protected final UDPBurstConfig config;
    /**
     * A nonnegative id in [0, Integer.MAX_VALUE) that receive matches, so stray datagrams of
     * another burst arriving on this socket are skipped.
     */
    protected final int burst = new Random().nextInt(Integer.MAX_VALUE);

    UDPBurstTask(String name, UDPBurstConfig config) {
        super(name);
        this.config = config;
    }

    @Override
    protected UDPBurstResult measure() throws Exception {
        // Wall-clock start, so the reported duration covers socket setup, all sends and every
        // wait, including a final timeout.
        long start = System.currentTimeMillis();
        try (DatagramSocket socket = new DatagramSocket()) {
            // The default wait for each receive; a subclass may change it for the rest of its
            // burst.
            socket.setSoTimeout(TIMEOUT_MS);
            return burst(socket, start);
        } catch (IOException e) {
            throw new MeasurementError(getName(), "Burst with " + config.getTargetIp().getHostAddress() + " failed: "
                    + e.getMessage(), e);
        }
    }

    protected abstract UDPBurstResult burst(DatagramSocket socket, long start) throws IOException, MeasurementError;

    /**
     * bytes() pads the packet to its size, and every packet goes to the fixed server PORT at the
     * configured target.
     */
    protected void send(DatagramSocket socket, UDPPacket packet) throws IOException {
        byte[] bytes = packet.bytes();
        socket.send(new DatagramPacket(bytes, bytes.length, config.getTargetIp(), UDPBurstConfig.PORT));
    }

    /**
     * The next packet of this burst, or null once nothing more comes in time.
     */
    protected UDPPacket receive(DatagramSocket socket) throws IOException {
        // One buffer serves every datagram, sized for the largest packet.
        byte[] buffer = new byte[UDPBurstConfig.MAX_PACKET_SIZE];
        DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
        while (true) {
            try {
                // Each foreign datagram restarts the wait, so a steady stream of them can keep
                // this loop waiting longer than the timeout.
                socket.receive(datagram);
            } catch (SocketTimeoutException e) {
                return null;
            }
            UDPPacket packet = UDPPacket.read(datagram);
            if (packet.burst == burst) {
                return packet;
            }
        }
    }

    protected static void pause(int millis) {
        try {
            // An interruption ends the pause early and sets the interrupt flag again, so any later
            // pause returns at once.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
