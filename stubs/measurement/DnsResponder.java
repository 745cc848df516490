/*
 * Stand-in for a DNS server: on 127.0.0.1 and a free UDP port, it answers the A, AAAA, CNAME and
 * TXT questions for the names it is given, and NXDOMAIN for any other name. Tests start it
 * in-process.
 */
package measurement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DnsResponder {
    private static final Map<String, Integer> TYPES = new HashMap<>();

    static {
        TYPES.put("A", 1);
        TYPES.put("CNAME", 5);
        TYPES.put("TXT", 16);
        TYPES.put("AAAA", 28);
    }

    private final DatagramSocket socket;
    /** Records by lower-case name: {type, data}. */
    private final Map<String, List<String[]>> zone = new HashMap<>();

    public DnsResponder() throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread thread = new Thread(this::answer, "dns-responder");
        thread.setDaemon(true);
        thread.start();
    }

    /** "127.0.0.1:port", as the measurement library takes a server. */
    public String address() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    public synchronized DnsResponder add(String name, String type, String data) {
        zone.computeIfAbsent(name.toLowerCase(), n -> new ArrayList<>()).add(new String[] {type, data});
        return this;
    }

    public void stop() {
        socket.close();
    }

    private void answer() {
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            DatagramPacket query = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(query);
                byte[] reply = reply(ByteBuffer.wrap(query.getData(), 0, query.getLength()));
                socket.send(new DatagramPacket(reply, reply.length, query.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private synchronized byte[] reply(ByteBuffer query) throws IOException {
        int id = query.getShort(0) & 0xffff;
        query.position(12);
        StringBuilder name = new StringBuilder();
        for (int length = query.get() & 0xff; length != 0; length = query.get() & 0xff) {
            byte[] label = new byte[length];
            query.get(label);
            name.append(name.length() == 0 ? "" : ".").append(new String(label, StandardCharsets.US_ASCII));
        }
        int type = query.getShort() & 0xffff;
        int questionEnd = query.position() + 2;
        List<String[]> known = zone.get(name.toString().toLowerCase());
        List<String[]> answers = new ArrayList<>();
        if (known != null) {
            for (String[] record : known) {
                if (TYPES.get(record[0]) == type || record[0].equals("CNAME")) {
                    answers.add(record);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer header = ByteBuffer.allocate(12);
        // The flags word is fixed, so every reply has recursion desired set whatever the query
        // asked, whereas a DNS server copies that bit from the query into its reply.
        header.putShort((short) id).putShort((short) (0x8180 | (known == null ? 3 : 0)))
                .putShort((short) 1).putShort((short) answers.size()).putShort((short) 0).putShort((short) 0);
        out.write(header.array());
        out.write(query.array(), 12, questionEnd - 12);
        for (String[] record : answers) {
            byte[] data = data(record[0], record[1]);
            ByteBuffer answer = ByteBuffer.allocate(12 + data.length);
            // Every answer carries a fixed TTL of 300 seconds, as the zone keeps none, whereas a
            // DNS server gives each record the TTL its zone sets.
            answer.putShort((short) 0xc00c).putShort(TYPES.get(record[0]).shortValue()).putShort((short) 1)
                    .putInt(300).putShort((short) data.length).put(data);
            out.write(answer.array());
        }
        return out.toByteArray();
    }

    private static byte[] data(String type, String value) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (type.equals("A") || type.equals("AAAA")) {
            out.write(InetAddress.getByName(value).getAddress());
        } else if (type.equals("TXT")) {
            byte[] text = value.getBytes(StandardCharsets.UTF_8);
            out.write(text.length);
            out.write(text);
        } else {
            for (String label : value.split("\\.")) {
                out.write(label.length());
                out.write(label.getBytes(StandardCharsets.US_ASCII));
            }
            out.write(0);
        }
        return out.toByteArray();
    }
}
