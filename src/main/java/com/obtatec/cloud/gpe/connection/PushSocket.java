/*
 * Wraps the socket's raw input in a FramedPacketInputStream the first time it is asked for, and
 * returns that same wrapper after that. The output stream is the socket's own.
 */
package com.obtatec.cloud.gpe.connection;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * The push connection's socket: what it reads comes frame by frame through a
 * FramedPacketInputStream; what it writes goes out as written.
 */
class PushSocket extends Socket {
    private InputStream input;

    PushSocket(String host, int port) throws IOException {
        super(host, port);
    }

    PushSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        super(host, port, localHost, localPort);
    }

    PushSocket(InetAddress host, int port) throws IOException {
        super(host, port);
    }

    PushSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        super(address, port, localAddress, localPort);
    }

    @Override
    public synchronized InputStream getInputStream() throws IOException {
        // Because the wrapper is made once, under the lock, every caller on any thread reads
        // through the same one.
        if (input == null) {
            input = new FramedPacketInputStream(super.getInputStream());
        }
        return input;
    }
}
