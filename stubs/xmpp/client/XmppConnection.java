package xmpp.client;

import android.text.TextUtils;
import android.util.Xml;
import app.xml.XmlElementParser;
import xmpp.client.filter.PacketIDFilter;
import xmpp.client.packet.IQ;
import xmpp.client.packet.Message;
import xmpp.client.packet.MessageType;
import xmpp.client.packet.Packet;
import xmpp.client.packet.XmppError;
import xmpp.client.provider.ProviderManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in replacement for the push SDK's XMPP client library: an XMPP connection over TCP. It
 * writes plain XML; it reads the socket's input one frame at a time (a frame ends where a read
 * returns -1, as the SDK's FramedPacketInputStream gives it), one stream element per frame, and
 * hands the packets to the listeners on its reader thread.
 */
public class XmppConnection extends Connection {
    private Socket socket;
    private Writer writer;
    private volatile boolean connected;
    private final Object featuresLock = new Object();
    private List<String> mechanisms;

    public XmppConnection(ConnectionConfiguration config) {
        super(config);
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void connect() throws XmppException {
        try {
            socket = config.socketFactory.createSocket(config.host, config.port);
            writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
            final InputStream in = socket.getInputStream();
            connected = true;
            Thread reader = new Thread("xmpp-reader " + config.host + ":" + config.port) {
                @Override
                public void run() {
                    read(in);
                }
            };
            reader.setDaemon(true);
            reader.start();
        } catch (IOException e) {
            close(null);
            throw new XmppException("Can't connect to " + config.host + ":" + config.port, e);
        }
        try {
            openStream();
        } catch (XmppException e) {
            close(null);
            throw e;
        }
    }

    @Override
    public void login(String username, String password) throws XmppException {
        if (!connected) {
            throw new IllegalStateException("Not connected to server.");
        }
        if (config.saslEnabled) {
            sasl.authenticate(username, password, mechanisms);
            openStream();
        } else {
            IQ auth = new IQ() {
                @Override
                public String getChildElementXML() {
                    return "<query xmlns=\"jabber:iq:auth\"><username>" + TextUtils.htmlEncode(username)
                            + "</username><password>" + TextUtils.htmlEncode(password) + "</password></query>";
                }
            };
            auth.setType("set");
            PacketCollector collector = createPacketCollector(new PacketIDFilter(auth.getPacketID()));
            sendPacket(auth);
            Packet reply = collector.nextResult(XmppSettings.getReplyTimeout());
            collector.cancel();
            if (reply == null || reply.getError() != null) {
                throw new XmppException("Login failed: " + (reply == null ? "no answer" : reply.getError().getCode()), null);
            }
        }
        if (config.sendPresence) {
            send("<presence/>");
        }
        for (ConnectionListener listener : connectionListeners) {
            listener.loggedIn();
        }
    }

    @Override
    public void sendPacket(Packet packet) {
        send(packet.toXML());
        for (TrafficListener listener : trafficListeners) {
            listener.packetSent();
        }
    }

    @Override
    public void disconnect() {
        if (connected) {
            send("</stream:stream>");
            close(null);
        }
    }

    private void send(String xml) {
        if (!connected) {
            throw new IllegalStateException("Not connected to server.");
        }
        try {
            write(xml);
        } catch (IOException e) {
            close(e);
        }
    }

    @Override
    synchronized void write(String xml) throws IOException {
        if (config.debug) {
            System.out.println("SENT " + xml);
        }
        writer.write(xml);
        writer.flush();
    }

    /** Sends the stream header and waits for the server's stream features. */
    private void openStream() throws XmppException {
        synchronized (featuresLock) {
            mechanisms = null;
        }
        send("<stream:stream" + Packet.attr("to", config.serviceName) + " xmlns=\"jabber:client\""
                + " xmlns:stream=\"http://etherx.jabber.org/streams\" version=\"1.0\"" + Packet.attr("key", config.key)
                + Packet.attr("pa", String.valueOf(config.ability)) + ">");
        synchronized (featuresLock) {
            long end = System.currentTimeMillis() + XmppSettings.getReplyTimeout();
            try {
                for (long left = XmppSettings.getReplyTimeout(); mechanisms == null && connected && left > 0; left = end - System.currentTimeMillis()) {
                    featuresLock.wait(left);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (mechanisms == null) {
                throw new XmppException("No stream features from " + config.host, null);
            }
        }
    }

    /** Closes the socket once and tells the listeners: closed, or closed by the error. */
    private void close(Exception error) {
        synchronized (this) {
            if (socket == null) {
                return;
            }
            connected = false;
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            socket = null;
        }
        synchronized (featuresLock) {
            featuresLock.notifyAll();
        }
        for (ConnectionListener listener : connectionListeners) {
            if (error == null) {
                listener.connectionClosed();
            } else {
                listener.connectionClosedOnError(error);
            }
        }
    }

    private void read(InputStream in) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        try {
            while (connected) {
                frame.reset();
                for (int b; (b = in.read()) != -1; ) {
                    frame.write(b);
                }
                if (frame.size() == 0) {
                    throw new EOFException("Stream closed by " + config.host);
                }
                String xml = frame.toString("UTF-8");
                if (config.debug) {
                    System.out.println("RECV " + xml);
                }
                if (xml.startsWith("</stream:stream")) {
                    close(null);
                } else {
                    parseFrame(xml);
                }
            }
        } catch (Exception e) {
            if (connected) {
                close(e);
            }
        }
    }

    private void parseFrame(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        String name = parser.getName();
        if ("stream:features".equals(name)) {
            List<String> offered = new ArrayList<String>();
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "mechanism".equals(parser.getName())) {
                    offered.add(parser.nextText());
                }
            }
            synchronized (featuresLock) {
                mechanisms = offered;
                featuresLock.notifyAll();
            }
        } else if ("challenge".equals(name)) {
            sasl.challenge(parser.nextText());
        } else if ("success".equals(name)) {
            sasl.success();
        } else if ("failure".equals(name)) {
            parser.next();
            sasl.authenticationFailed(parser.getEventType() == XmlPullParser.START_TAG ? parser.getName() : null);
        } else if ("iq".equals(name)) {
            processPacket(parseIQ(parser));
        } else if ("message".equals(name)) {
            processPacket(parseMessage(parser));
        }
    }

    private static Packet parseIQ(XmlPullParser parser) throws Exception {
        String id = parser.getAttributeValue(null, "id");
        String type = parser.getAttributeValue(null, "type");
        Packet packet = null;
        XmppError error = null;
        int depth = parser.getDepth();
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT
                && (parser.getDepth() > depth || event != XmlPullParser.END_TAG); event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
                if ("error".equals(parser.getName())) {
                    error = parseError(parser);
                } else if (packet == null) {
                    XmlElementParser provider = ProviderManager.getInstance().getProvider(parser.getName(),
                            parser.getAttributeValue(null, "xmlns"));
                    if (provider != null) {
                        packet = provider.parse(parser);
                    }
                }
            }
        }
        if (packet == null) {
            packet = new IQ();
        }
        if (packet instanceof IQ) {
            ((IQ) packet).setType(type);
        }
        packet.setPacketID(id);
        packet.setError(error);
        return packet;
    }

    private static Packet parseMessage(XmlPullParser parser) throws Exception {
        Message message = new Message();
        message.setPacketID(parser.getAttributeValue(null, "id"));
        String type = parser.getAttributeValue(null, "type");
        message.setType(type == null ? MessageType.normal : MessageType.valueOf(type));
        message.setDbid(parser.getAttributeValue(null, "dbid"));
        message.setRid(parser.getAttributeValue(null, "rid"));
        message.setPackageName(parser.getAttributeValue(null, "package"));
        int depth = parser.getDepth();
        for (int event = parser.next(); parser.getDepth() > depth || event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "body".equals(parser.getName())) {
                message.setBody(parser.nextText());
            } else if (event == XmlPullParser.START_TAG && "error".equals(parser.getName())) {
                message.setError(parseError(parser));
            }
        }
        return message;
    }

    private static XmppError parseError(XmlPullParser parser) {
        String code = parser.getAttributeValue(null, "code");
        return new XmppError(code == null ? 0 : Integer.parseInt(code));
    }
}
