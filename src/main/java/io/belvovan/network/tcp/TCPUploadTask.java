package io.belvovan.network.tcp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Random;

/**
 * Measures how fast data reaches the measurement server, sent in packets of the configured
 * size up to the configured volume.
 */
public class TCPUploadTask extends TCPThroughputTask {

    public TCPUploadTask(TCPThroughputConfig config) {
        super("tcp_upload", config, TCPThroughputConfig.PORT_UPLINK);
    }

    @Override
    protected void transfer(Socket socket) throws IOException {
        OutputStream out = socket.getOutputStream();
        byte[] packet = new byte[config.getPktSizeUpBytes()];
        new Random().nextBytes(packet);
        long limit = config.getDataLimitMbUp() * 1024L * 1024L;
        while (!over() && total() < limit) {
            int size = (int) Math.min(packet.length, limit - total());
            out.write(packet, 0, size);
            moved(size);
        }
        out.flush();
    }
}
