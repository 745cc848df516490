package io.belvovan.network.udp;

import java.net.DatagramPacket;
import java.nio.ByteBuffer;

/**
 * A packet of the burst protocol that the tasks and the measurement server speak. Data packets
 * carry their sequence number and the sender's clock; a download request carries the burst's
 * count, size and interval; a summary carries what the server received of an upload.
 */
public final class UDPPacket {
    public static final int DATA = 1;
    public static final int DOWNLOAD_REQUEST = 2;
    public static final int SUMMARY_REQUEST = 3;
    public static final int SUMMARY = 4;
    /** type, burst, seq, count, interval, size: six ints, then a long. */
    public static final int HEADER_SIZE = 32;

    public int type;
    public int burst;
    /** The sequence number of a data packet; the packets received, in a summary. */
    public int seq;
    public int count;
    /** Milliseconds between packets; the out-of-order packets received, in a summary. */
    public int interval;
    public int size;
    /** The sender's clock, in nanoseconds; the jitter in microseconds, in a summary. */
    public long time;

    public UDPPacket(int type, int burst, int seq, int count, int interval, int size, long time) {
        this.type = type;
        this.burst = burst;
        this.seq = seq;
        this.count = count;
        this.interval = interval;
        this.size = size;
        this.time = time;
    }

    public static UDPPacket read(DatagramPacket packet) {
        ByteBuffer buffer = ByteBuffer.wrap(packet.getData(), packet.getOffset(), packet.getLength());
        return new UDPPacket(buffer.getInt(), buffer.getInt(), buffer.getInt(), buffer.getInt(), buffer.getInt(),
                buffer.getInt(), buffer.getLong());
    }

    /**
     * The packet, padded to its size.
     */
    public byte[] bytes() {
        ByteBuffer buffer = ByteBuffer.allocate(Math.max(size, HEADER_SIZE));
        buffer.putInt(type).putInt(burst).putInt(seq).putInt(count).putInt(interval).putInt(size).putLong(time);
        return buffer.array();
    }
}
