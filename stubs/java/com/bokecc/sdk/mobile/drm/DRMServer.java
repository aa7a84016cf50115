// Stand-in for the bokecc video SDK's local DRM proxy: a loopback HTTP listener that has no video to serve.
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * start() opens one loopback listener per process (later servers share it) that answers every
 * request with 404. getPort() is its port, or 0 before start() or when the port could not be opened.
 */
public class DRMServer {
    private static ServerSocket listener;

    private int port;

    public void start() {
        port = openListener();
    }

    public int getPort() {
        return port;
    }

    private static synchronized int openListener() {
        if (listener == null) {
            try {
                listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                return 0;
            }
            Thread thread = new Thread(DRMServer::serve, "DRMServer");
            thread.setDaemon(true);
            thread.start();
        }
        return listener.getLocalPort();
    }

    private static void serve() {
        while (true) {
            try (Socket socket = listener.accept()) {
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("US-ASCII"));
                out.flush();
            } catch (IOException e) {
                return;
            }
        }
    }
}
