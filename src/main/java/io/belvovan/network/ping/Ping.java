package io.belvovan.network.ping;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One run of the system's ping, and what its output tells.
 */
final class Ping {
    private static final Pattern HEADER = Pattern.compile("^PING (\\S+) \\(([^)]+)\\)");
    private static final Pattern REPLY = Pattern.compile("bytes from (?:(\\S+) \\()?([0-9a-fA-F.:]+)\\)?: .*ttl=(\\d+)");
    private static final Pattern EXCEEDED = Pattern.compile("^From (?:(\\S+) \\()?([0-9a-fA-F.:]+)\\)?.*Time to live exceeded");
    private static final Pattern RTT = Pattern.compile("= ([\\d.]+)/([\\d.]+)/([\\d.]+)/([\\d.]+) ms");

    /** The target's name and address, as ping resolved them. */
    String hostname;
    String ip;
    /** Who answered, and the TTL of its answer: the target, or a router whose TTL ran out. */
    String replyName;
    String replyIp;
    Integer replyTtl;
    boolean exceeded;
    Rtt rtt;
    String error;

    private Ping() {
    }

    static Ping run(String target, int count, int ttl, int timeoutSec) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(Arrays.asList("ping", "-n", "-c", String.valueOf(count), "-t",
                String.valueOf(ttl), "-W", String.valueOf(timeoutSec)));
        if (count > 1) {
            command.addAll(Arrays.asList("-i", "0.2"));
        }
        command.add(target);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        Ping ping = new Ping();
        try (BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line = output.readLine(); line != null; line = output.readLine()) {
                ping.read(line);
            }
        }
        process.waitFor();
        return ping;
    }

    private void read(String line) {
        Matcher matcher;
        if ((matcher = HEADER.matcher(line)).find()) {
            hostname = matcher.group(1);
            ip = matcher.group(2);
        } else if (replyIp == null && (matcher = REPLY.matcher(line)).find()) {
            replyName = matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
            replyIp = matcher.group(2);
            replyTtl = Integer.valueOf(matcher.group(3));
        } else if (replyIp == null && (matcher = EXCEEDED.matcher(line)).find()) {
            replyName = matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
            replyIp = matcher.group(2);
            exceeded = true;
        } else if ((matcher = RTT.matcher(line)).find()) {
            rtt = new Rtt(Double.parseDouble(matcher.group(1)), Double.parseDouble(matcher.group(2)),
                    Double.parseDouble(matcher.group(3)), Double.parseDouble(matcher.group(4)));
        } else if (line.startsWith("ping: ")) {
            error = line.substring("ping: ".length());
        }
    }
}
