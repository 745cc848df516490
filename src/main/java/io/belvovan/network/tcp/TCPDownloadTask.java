package io.belvovan.network.tcp;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Measures how fast the measurement server's data arrives.
 */
public class TCPDownloadTask extends TCPThroughputTask {

    public TCPDownloadTask(TCPThroughputConfig config) {
        super("tcp_download", config, TCPThroughputConfig.PORT_DOWNLINK);
    }

    @Override
    protected void transfer(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        byte[] buffer = new byte[8192];
        while (!over()) {
            int read;
            try {
                read = in.read(buffer);
            } catch (SocketTimeoutException e) {
                continue;
            }
            if (read < 0) {
                return;
            }
            moved(read);
        }
    }
}
