/*
 * Stand-in for a measurement server of the M-Lab kind, which can't be reached here: on
 * 127.0.0.1, a TCP source (it sends until the client closes), a TCP sink (it reads until the
 * client closes), and a UDP burst responder, on the ports the measurement library uses. Tests
 * start it in-process.
 */
package measurement;

import io.belvovan.network.tcp.TCPThroughputConfig;
import io.belvovan.network.udp.BurstReceiver;
import io.belvovan.network.udp.UDPBurstConfig;
import io.belvovan.network.udp.UDPPacket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class MeasurementServer {
    private final ServerSocket source;
    private final ServerSocket sink;
    private final DatagramSocket bursts;
    private final Map<Integer, BurstReceiver> uploads = new ConcurrentHashMap<>();
    private final List<Thread> acceptors = new ArrayList<>();
    private volatile boolean running = true;

    public MeasurementServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        source = new ServerSocket();
        source.setReuseAddress(true);
        source.bind(new InetSocketAddress(loopback, TCPThroughputConfig.PORT_DOWNLINK));
        sink = new ServerSocket();
        sink.setReuseAddress(true);
        sink.bind(new InetSocketAddress(loopback, TCPThroughputConfig.PORT_UPLINK));
        bursts = new DatagramSocket(new InetSocketAddress(loopback, UDPBurstConfig.PORT));
        accept(source, true);
        accept(sink, false);
        thread(this::answerBursts);
    }

    /** Closes the servers, and returns once no connection is accepted any more. */
    public void stop() throws IOException, InterruptedException {
        running = false;
        source.close();
        sink.close();
        bursts.close();
        for (Thread acceptor : acceptors) {
            acceptor.join();
        }
    }

    private static Thread thread(Runnable work) {
        Thread thread = new Thread(work, "measurement-server");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private void accept(final ServerSocket server, final boolean send) {
        acceptors.add(thread(() -> {
            while (running) {
                try {
                    final Socket client = server.accept();
                    thread(() -> serve(client, send));
                } catch (IOException e) {
                    return;
                }
            }
        }));
    }

    private static void serve(Socket client, boolean send) {
        byte[] buffer = new byte[8192];
        new Random().nextBytes(buffer);
        try (Socket socket = client; InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
            if (send) {
                while (true) {
                    out.write(buffer);
                }
            }
            while (in.read(buffer) >= 0) {
                // discard
            }
        } catch (IOException e) {
            // the client closed
        }
    }

    private void answerBursts() {
        byte[] buffer = new byte[2048];
        while (running) {
            DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
            try {
                bursts.receive(datagram);
                UDPPacket packet = UDPPacket.read(datagram);
                SocketAddress client = datagram.getSocketAddress();
                if (packet.type == UDPPacket.DATA) {
                    uploads.computeIfAbsent(packet.burst, b -> new BurstReceiver()).receive(packet, System.nanoTime());
                } else if (packet.type == UDPPacket.SUMMARY_REQUEST) {
                    BurstReceiver receiver = uploads.remove(packet.burst);
                    if (receiver == null) {
                        receiver = new BurstReceiver();
                    }
                    send(client, new UDPPacket(UDPPacket.SUMMARY, packet.burst, receiver.received(), packet.count,
                            receiver.outOfOrder(), UDPPacket.HEADER_SIZE, receiver.jitter()));
                } else if (packet.type == UDPPacket.DOWNLOAD_REQUEST) {
                    for (int seq = 0; seq < packet.count; seq++) {
                        send(client, new UDPPacket(UDPPacket.DATA, packet.burst, seq, packet.count, packet.interval,
                                packet.size, System.nanoTime()));
                        Thread.sleep(packet.interval);
                    }
                }
            } catch (IOException | InterruptedException e) {
                return;
            }
        }
    }

    private void send(SocketAddress client, UDPPacket packet) throws IOException {
        byte[] bytes = packet.bytes();
        bursts.send(new DatagramPacket(bytes, bytes.length, client));
    }
}
