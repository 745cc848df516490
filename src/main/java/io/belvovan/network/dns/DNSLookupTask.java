package io.belvovan.network.dns;

import io.belvovan.network.MeasurementError;
import io.belvovan.network.MeasurementTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Asks a DNS server over UDP for the records of a name (RFC 1035), or, with no server set, the
 * system's resolver for its addresses.
 */
public class DNSLookupTask extends MeasurementTask {
    private static final int DNS_PORT = 53;
    private static final int TIMEOUT_MS = 3000;
    private static final List<String> TYPES = Arrays.asList(
            null, "A", "NS", null, null, "CNAME", "SOA", null, null, null, null, null, "PTR", null, null, "MX", "TXT");
    private static final int TYPE_AAAA = 28;
    private static final String[] RCODES = {"NOERROR", "FORMERR", "SERVFAIL", "NXDOMAIN", "NOTIMP", "REFUSED"};

    private final DNSLookupConfig config;

    public DNSLookupTask(DNSLookupConfig config) {
        super("dns_lookup");
        this.config = config;
    }

    @Override
    protected DNSLookupResult measure() throws Exception {
        long start = System.currentTimeMillis();
        List<DNSRecord> records = config.getServer() == null ? resolve() : query();
        return new DNSLookupResult(getName(), System.currentTimeMillis() - start, records);
    }

    private List<DNSRecord> resolve() throws IOException {
        List<DNSRecord> records = new ArrayList<>();
        for (InetAddress address : InetAddress.getAllByName(config.getTarget())) {
            records.add(new DNSRecord(config.getTarget(), address instanceof Inet4Address ? "A" : "AAAA", "IN", 0,
                    address.getHostAddress()));
        }
        return records;
    }

    private static int typeCode(String type) throws MeasurementError {
        int code = "AAAA".equalsIgnoreCase(type) ? TYPE_AAAA : TYPES.indexOf(type.toUpperCase());
        if (code <= 0) {
            throw new MeasurementError("dns_lookup", "Unknown query type: " + type);
        }
        return code;
    }

    private static String typeName(int code) {
        return code == TYPE_AAAA ? "AAAA" : code < TYPES.size() && TYPES.get(code) != null ? TYPES.get(code) : "TYPE" + code;
    }

    private List<DNSRecord> query() throws Exception {
        String server = config.getServer();
        int port = DNS_PORT;
        int colon = server.lastIndexOf(':');
        if (colon > 0 && server.indexOf(':') == colon) {
            port = Integer.parseInt(server.substring(colon + 1));
            server = server.substring(0, colon);
        }
        int id = new Random().nextInt(0x10000);
        byte[] question = question(id);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            socket.send(new DatagramPacket(question, question.length, InetAddress.getByName(server), port));
            byte[] answer = new byte[4096];
            DatagramPacket packet = new DatagramPacket(answer, answer.length);
            socket.receive(packet);
            return parse(ByteBuffer.wrap(answer, 0, packet.getLength()), id);
        } catch (SocketTimeoutException e) {
            throw new MeasurementError(getName(), "No answer from " + config.getServer(), e);
        }
    }

    private byte[] question(int id) throws MeasurementError {
        if (!"IN".equalsIgnoreCase(config.getQclass())) {
            throw new MeasurementError(getName(), "Unknown query class: " + config.getQclass());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Header: id, recursion desired, one question.
        out.write(id >> 8);
        out.write(id);
        out.write(0x01);
        out.write(0x00);
        out.write(new byte[] {0, 1, 0, 0, 0, 0, 0, 0}, 0, 8);
        for (String label : config.getTarget().split("\\.")) {
            byte[] bytes = label.getBytes(StandardCharsets.US_ASCII);
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        out.write(0);
        int type = typeCode(config.getQtype());
        out.write(type >> 8);
        out.write(type);
        out.write(0);
        out.write(1);
        return out.toByteArray();
    }

    private List<DNSRecord> parse(ByteBuffer answer, int id) throws MeasurementError {
        if ((answer.getShort(0) & 0xffff) != id) {
            throw new MeasurementError(getName(), "Answer to another query");
        }
        int rcode = answer.get(3) & 0x0f;
        if (rcode != 0) {
            throw new MeasurementError(getName(), rcode < RCODES.length ? RCODES[rcode] : "RCODE " + rcode);
        }
        int questions = answer.getShort(4) & 0xffff;
        int answers = answer.getShort(6) & 0xffff;
        answer.position(12);
        for (int i = 0; i < questions; i++) {
            name(answer);
            answer.position(answer.position() + 4);
        }
        List<DNSRecord> records = new ArrayList<>();
        for (int i = 0; i < answers; i++) {
            String name = name(answer);
            int type = answer.getShort() & 0xffff;
            int klass = answer.getShort() & 0xffff;
            long ttl = answer.getInt() & 0xffffffffL;
            int length = answer.getShort() & 0xffff;
            int end = answer.position() + length;
            records.add(new DNSRecord(name, typeName(type), klass == 1 ? "IN" : "CLASS" + klass, ttl, data(answer, type, length)));
            answer.position(end);
        }
        return records;
    }

    private static String data(ByteBuffer answer, int type, int length) {
        byte[] bytes;
        switch (type) {
            case 1:
            case TYPE_AAAA:
                bytes = new byte[length];
                answer.get(bytes);
                try {
                    return InetAddress.getByAddress(bytes).getHostAddress();
                } catch (IOException e) {
                    return "";
                }
            case 2:
            case 5:
            case 12:
                return name(answer);
            case 15:
                int preference = answer.getShort() & 0xffff;
                return preference + " " + name(answer);
            case 16:
                StringBuilder text = new StringBuilder();
                int end = answer.position() + length;
                while (answer.position() < end) {
                    bytes = new byte[answer.get() & 0xff];
                    answer.get(bytes);
                    text.append(new String(bytes, StandardCharsets.UTF_8));
                }
                return text.toString();
            default:
                StringBuilder hex = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    hex.append(String.format("%02x", answer.get()));
                }
                return hex.toString();
        }
    }

    /**
     * A domain name at the buffer's position, following compression pointers; the position moves
     * past the name as it stands there.
     */
    private static String name(ByteBuffer buffer) {
        StringBuilder name = new StringBuilder();
        int position = buffer.position();
        int resume = -1;
        for (int length = buffer.get(position) & 0xff; length != 0; length = buffer.get(position) & 0xff) {
            if ((length & 0xc0) == 0xc0) {
                if (resume < 0) {
                    resume = position + 2;
                }
                position = ((length & 0x3f) << 8) | (buffer.get(position + 1) & 0xff);
                continue;
            }
            byte[] label = new byte[length];
            for (int i = 0; i < length; i++) {
                label[i] = buffer.get(position + 1 + i);
            }
            name.append(name.length() == 0 ? "" : ".").append(new String(label, StandardCharsets.US_ASCII));
            position += length + 1;
        }
        buffer.position(resume >= 0 ? resume : position + 1);
        return name.toString();
    }
}
