/*
 * Implements all four SocketFactory overloads. Each logs the requested remote address and port,
 * plus the local bind address and port where given, and then returns a new PushSocket built from
 * the same arguments. TAG is reused by FramedPacketInputStream for its read-error log.
 */
package com.obtatec.cloud.gpe.connection;

import com.obtatec.cloud.gpe.utils.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;

public class LoggingSocketFactory extends SocketFactory {
    static final String TAG = LoggingSocketFactory.class.getSimpleName();

    @Override
    public Socket createSocket(final String host, final int port) throws IOException {
        // The log line is written before the socket is created, so it appears even when the
        // connect fails; any IOException from the PushSocket constructor reaches the caller
        // unchanged.
        Logger.info("host: " + host + ", port: " + port);
        return new PushSocket(host, port);
    }

    @Override
    public Socket createSocket(final String host, final int port, final InetAddress localHost,
            final int localPort) throws IOException {
        Logger.info("host: " + host + ", port: " + port + ", localHost: " + localHost + ", localPort: " + localPort);
        return new PushSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(final InetAddress host, final int port) throws IOException {
        Logger.info("host: " + host + ", port: " + port);
        return new PushSocket(host, port);
    }

    @Override
    public Socket createSocket(final InetAddress address, final int port,
            final InetAddress localAddress, final int localPort) throws IOException {
        Logger.info("address: " + address + ", port: " + port + ", localAddress: " + localAddress + ", localPort: "
                + localPort);
        return new PushSocket(address, port, localAddress, localPort);
    }

}
