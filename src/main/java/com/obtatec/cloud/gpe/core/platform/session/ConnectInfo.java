/*
 * Immutable push server address with its port, protocol ability and learn time, built either from
 * stored fields or by parsing an address string.
 */
package com.obtatec.cloud.gpe.core.platform.session;

/**
 * A push server address: ip, port, protocol ability and when it was learned.
 */
public class ConnectInfo {
    private final String ip;
    private final int port;
    private final int protocolAbility;
    private final long timestamp;

    public ConnectInfo(String ip, int port, int protocolAbility, long timestamp) {
        this.ip = ip;
        this.port = port;
        this.protocolAbility = protocolAbility;
        this.timestamp = timestamp;
    }

    /**
     * From "host" or "host:port"; the port defaults to 5222 and the protocol ability to 1, as in
     * the address lists.
     */
    public ConnectInfo(String address) {
        // Splits at the last colon: "host:443" gives ip "host" and port 443, while "host" has no
        // colon and gets port 5222.
        int colon = address.lastIndexOf(':');
        this.ip = colon < 0 ? address : address.substring(0, colon);
        // A port that is not a number makes parseInt throw NumberFormatException.
        this.port = colon < 0 ? 5222 : Integer.parseInt(address.substring(colon + 1));
        this.protocolAbility = 1;
        // A parsed address carries no learn time, so it is 0.
        this.timestamp = 0;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getProtocolAbility() {
        return protocolAbility;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return ip + ":" + port + " (pa = " + protocolAbility + ", timestamp = " + timestamp + ")";
    }
}
