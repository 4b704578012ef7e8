package standin;

import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in push server on this machine (127.0.0.1, a free port); not the real service. It serves
 * the address list at /nds/config.do (JSON: configVer, prt, k, gpusIps) and speaks the push
 * protocol over TCP: it reads the client's XML stream and writes each stream element as one frame
 * ('~', 2-byte big-endian length, body): XML, or BER for the messages it pushes. It gives accounts
 * (login IQ), takes SASL PLAIN logins, answers heartbeat, register, unregister, tags and operation
 * result IQs, and pushes a notification to a registered app when {@link #notify} is called.
 * <p>Requests (iq get/set) and their results; a failed one is an iq error with only
 * {@code <error code="..."/>} in it. Before login only the login IQ is answered (else 403).
 * <ul>
 * <li>{@code <login xmlns="gpe:login"><clientid/></login>} gives {@code <username/><password/>};</li>
 * <li>SASL PLAIN; a wrong account gets an iq error 402, then the SASL failure;</li>
 * <li>{@code <heartbeat xmlns="gpe:heartbeat"/>} gives an empty result (a heartbeat with a
 * {@code <timestamp/>} in the answer would tell the client to stay away that many seconds);</li>
 * <li>{@code <register xmlns="gpe:register"><packagename/><rid/></register>} gives the package
 * and its rid of 16 characters, from the package's hash and a count (kept if the rid given is
 * already that package's); no package: 405;</li>
 * <li>{@code <unregister xmlns="gpe:unregister"><rid/></unregister>}; unknown rid: 404;</li>
 * <li>{@code <tags xmlns="gpe:tags" action="set|del"><rid/><tag/>...</tags>} gives
 * {@code <succeeded><tag/>...</succeeded><failed><tag/>...</failed>}; unknown rid: 404, more than
 * 20 tags: 413; a tag fails if empty or over 32 characters, or, to delete, not held;</li>
 * <li>{@code <action xmlns="gpe:action"><actionid/>...</action>}, an operation's result, gives its
 * actionid, kept in {@link #ACTIONS}; no actionid: 405;</li>
 * <li>pushed: {@code <message id type="notification|push" dbid rid package><body>Base64</body>}.</li>
 * </ul>
 */
public final class PushServerStandIn {
    static final int MAX_TAGS = 20;
    static final int MAX_TAG_LENGTH = 32;
    private static ServerSocket server;
    private static final AtomicInteger COUNTER = new AtomicInteger();
    /** username to password */
    private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<String, String>();
    /** rid to package */
    private static final Map<String, String> RIDS = new ConcurrentHashMap<String, String>();
    /** rid to the account that registered it */
    private static final Map<String, String> OWNERS = new ConcurrentHashMap<String, String>();
    /** rid to tags */
    private static final Map<String, Set<String>> TAGS = new ConcurrentHashMap<String, Set<String>>();
    /** the action ids of the operation results answered, in order */
    public static final List<String> ACTIONS = new CopyOnWriteArrayList<String>();
    private static final List<Session> SESSIONS = new CopyOnWriteArrayList<Session>();

    private PushServerStandIn() {
    }

    /** Starts the server once (and its address list route on ServerHost); returns its port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread acceptor = new Thread(PushServerStandIn::accept, "push-standin");
            acceptor.setDaemon(true);
            acceptor.start();
            ServerHost.route("/nds/config.do", exchange -> ServerHost.reply(exchange, 200, "application/json",
                    ("{\"configVer\":1,\"prt\":30000,\"k\":240000,\"gpusIps\":[{\"gpusIp\":\"127.0.0.1\",\"port\":"
                            + server.getLocalPort() + ",\"pa\":1}]}").getBytes(StandardCharsets.UTF_8)));
        }
        return server.getLocalPort();
    }

    /**
     * Pushes a message (type "notification" or "push") with this dbid to the app that holds the
     * rid, through the open connection of the account that registered it; the body goes Base64
     * coded. False if that account has no open connection.
     */
    public static boolean notify(String rid, String type, String dbid, String body) throws IOException {
        for (Session session : SESSIONS) {
            if (session.user != null && session.user.equals(OWNERS.get(rid))) {
                El message = new El("message").attr("id", "m" + COUNTER.incrementAndGet()).attr("type", type)
                        .attr("dbid", dbid).attr("rid", rid).attr("package", RIDS.get(rid));
                message.add(new El("body").text(Base64.getEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8))));
                session.send(message.ber());
                return true;
            }
        }
        return false;
    }

    /** Drops every open connection, as a server restart would. */
    public static void dropConnections() throws IOException {
        for (Session session : SESSIONS) {
            session.socket.close();
        }
    }

    private static void accept() {
        try {
            while (true) {
                Session session = new Session(server.accept());
                Thread thread = new Thread(session, "push-standin-session");
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException e) {
            // server closed
        }
    }

    /** One client connection. */
    private static final class Session implements Runnable {
        final Socket socket;
        private volatile String user;

        Session(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            SESSIONS.add(this);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                // Only auth and iq get/set elements are acted on; message and presence stanzas
                // from the client get no answer, where an XMPP server would route them or answer
                // with an error.
                for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "stream:stream".equals(parser.getName())) {
                        openStream();
                    } else if (event == XmlPullParser.START_TAG) {
                        handle(El.read(parser));
                    } else if (event == XmlPullParser.END_TAG) {
                        send("</stream:stream>".getBytes(StandardCharsets.UTF_8));
                        break;
                    }
                }
            } catch (Exception e) {
                // the client went away
            } finally {
                SESSIONS.remove(this);
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // closed
                }
            }
        }

        private void openStream() throws IOException {
            send(("<stream:stream xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" id=\"s"
                    + COUNTER.incrementAndGet() + "\" from=\"127.0.0.1\" version=\"1.0\">").getBytes(StandardCharsets.UTF_8));
            El features = new El("stream:features");
            // After login the restarted stream offers no features at all, so no resource is ever
            // bound; an XMPP server would offer resource binding here before the session is used.
            if (user == null) {
                features.add(new El("mechanisms").attr("xmlns", "urn:ietf:params:xml:ns:xmpp-sasl")
                        .add(new El("mechanism").text("PLAIN")));
            }
            send(features.xml().getBytes(StandardCharsets.UTF_8));
        }

        private void handle(El in) throws IOException {
            if ("auth".equals(in.name)) {
                // The authorization identity, the first field of the PLAIN message, is never
                // checked; only the username and password are, where a SASL PLAIN server would
                // refuse an identity it cannot authorize.
                String[] plain = new String(Base64.getDecoder().decode(in.text), StandardCharsets.UTF_8).split("\0", -1);
                if ("PLAIN".equals(in.attrs.get("mechanism")) && plain.length == 3 && plain[2].equals(ACCOUNTS.get(plain[1]))) {
                    user = plain[1];
                    send("<success xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\"/>".getBytes(StandardCharsets.UTF_8));
                } else {
                    sendXml(new El("iq").attr("id", "e" + COUNTER.incrementAndGet()).attr("type", "error")
                            .add(new El("error").attr("code", "402").attr("type", "auth")));
                    send("<failure xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\"><not-authorized/></failure>"
                            .getBytes(StandardCharsets.UTF_8));
                }
            } else if ("iq".equals(in.name) && ("get".equals(in.attrs.get("type")) || "set".equals(in.attrs.get("type")))) {
                El query = in.children.isEmpty() ? new El("") : in.children.get(0);
                El reply = new El("iq").attr("id", in.attrs.get("id")).attr("type", "result");
                // The legacy jabber:iq:auth login is accepted before login alongside SASL PLAIN,
                // so a client that skips SASL can still log in here.
                int error = user == null && !"login".equals(query.name) && !"jabber:iq:auth".equals(query.attrs.get("xmlns"))
                        ? 403 : answer(query, reply);
                if (error != 0) {
                    reply = new El("iq").attr("id", in.attrs.get("id")).attr("type", "error")
                            .add(new El("error").attr("code", String.valueOf(error)));
                }
                sendXml(reply);
            }
        }

        /** Fills the result of a request; or returns its error code. */
        private int answer(El query, El reply) {
            El out = new El(query.name).attr("xmlns", query.attrs.get("xmlns"));
            String rid = query.childText("rid");
            switch (query.name) {
                case "login":
                    String username = "u" + COUNTER.incrementAndGet();
                    String password = Long.toHexString(Double.doubleToLongBits(Math.random()));
                    ACCOUNTS.put(username, password);
                    out.add(new El("username").text(username)).add(new El("password").text(password));
                    break;
                case "query":
                    if (!"jabber:iq:auth".equals(query.attrs.get("xmlns"))) {
                        return 501;
                    }
                    String name = query.childText("username");
                    String known = name == null ? null : ACCOUNTS.get(name);
                    if (known == null || !known.equals(query.childText("password"))) {
                        return 402;
                    }
                    user = name;
                    return 0;
                case "heartbeat":
                    return 0;
                case "register":
                    String packageName = query.childText("packagename");
                    if (packageName == null || packageName.isEmpty()) {
                        return 405;
                    }
                    if (rid == null || !packageName.equals(RIDS.get(rid))) {
                        rid = String.format("%08x%08x", packageName.hashCode(), COUNTER.incrementAndGet());
                        RIDS.put(rid, packageName);
                    }
                    OWNERS.put(rid, user);
                    out.add(new El("packagename").text(packageName)).add(new El("rid").text(rid));
                    break;
                case "unregister":
                    if (rid == null || RIDS.remove(rid) == null) {
                        return 404;
                    }
                    OWNERS.remove(rid);
                    TAGS.remove(rid);
                    out.add(new El("rid").text(rid));
                    break;
                case "tags":
                    if (rid == null || !RIDS.containsKey(rid)) {
                        return 404;
                    }
                    List<String> tags = query.childTexts("tag");
                    if (tags.size() > MAX_TAGS) {
                        return 413;
                    }
                    Set<String> held = TAGS.computeIfAbsent(rid, key -> ConcurrentHashMap.newKeySet());
                    El succeeded = new El("succeeded");
                    El failed = new El("failed");
                    for (String tag : tags) {
                        boolean ok;
                        if ("del".equals(query.attrs.get("action"))) {
                            ok = held.remove(tag);
                        } else {
                            ok = !tag.isEmpty() && tag.length() <= MAX_TAG_LENGTH;
                            if (ok) {
                                held.add(tag);
                            }
                        }
                        (ok ? succeeded : failed).add(new El("tag").text(tag));
                    }
                    out.attr("action", query.attrs.get("action")).add(new El("rid").text(rid)).add(succeeded).add(failed);
                    break;
                case "action":
                    String actionId = query.childText("actionid");
                    if (actionId == null || actionId.isEmpty()) {
                        return 405;
                    }
                    ACTIONS.add(actionId);
                    out.add(new El("actionid").text(actionId));
                    break;
                default:
                    return 501;
            }
            reply.add(out);
            return 0;
        }

        private void sendXml(El element) throws IOException {
            send(element.xml().getBytes(StandardCharsets.UTF_8));
        }

        /** Writes one frame: '~', the length in two bytes, the body. */
        void send(byte[] body) throws IOException {
            synchronized (socket) {
                OutputStream out = socket.getOutputStream();
                out.write(new byte[]{'~', (byte) (body.length >> 8), (byte) body.length});
                out.write(body);
                out.flush();
            }
        }
    }

    /** An element read from the client or sent to it. */
    private static final class El {
        final String name;
        final Map<String, String> attrs = new LinkedHashMap<String, String>();
        final List<El> children = new ArrayList<El>();
        String text = "";

        El(String name) {
            this.name = name;
        }

        El attr(String key, String value) {
            if (value != null) {
                attrs.put(key, value);
            }
            return this;
        }

        El add(El child) {
            children.add(child);
            return this;
        }

        El text(String text) {
            this.text = text;
            return this;
        }

        String childText(String child) {
            for (El c : children) {
                if (c.name.equals(child)) {
                    return c.text;
                }
            }
            return null;
        }

        List<String> childTexts(String child) {
            List<String> texts = new ArrayList<String>();
            for (El c : children) {
                if (c.name.equals(child)) {
                    texts.add(c.text);
                }
            }
            return texts;
        }

        /** Reads the element the parser stands at, to its end tag. */
        static El read(XmlPullParser parser) throws Exception {
            El el = new El(parser.getName());
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                el.attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    el.children.add(read(parser));
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                }
            }
            el.text = text.toString();
            return el;
        }

        String xml() {
            StringBuilder sb = new StringBuilder("<").append(name);
            for (Map.Entry<String, String> a : attrs.entrySet()) {
                sb.append(' ').append(a.getKey()).append("=\"").append(TextUtils.htmlEncode(a.getValue())).append('"');
            }
            if (children.isEmpty() && text.isEmpty()) {
                return sb.append("/>").toString();
            }
            sb.append('>').append(TextUtils.htmlEncode(text));
            for (El child : children) {
                sb.append(child.xml());
            }
            return sb.append("</").append(name).append('>').toString();
        }

        /** The element in BER, as BinaryXmppUtils reads it. */
        byte[] ber() {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            tlv(content, 0x0C, name.getBytes(StandardCharsets.UTF_8));
            if (!attrs.isEmpty()) {
                ByteArrayOutputStream set = new ByteArrayOutputStream();
                for (Map.Entry<String, String> a : attrs.entrySet()) {
                    ByteArrayOutputStream pair = new ByteArrayOutputStream();
                    tlv(pair, 0x0C, a.getKey().getBytes(StandardCharsets.UTF_8));
                    tlv(pair, 0x0C, a.getValue().getBytes(StandardCharsets.UTF_8));
                    tlv(set, 0x30, pair.toByteArray());
                }
                tlv(content, 0x31, set.toByteArray());
            }
            if (!text.isEmpty()) {
                tlv(content, 0x0C, text.getBytes(StandardCharsets.UTF_8));
            }
            for (El child : children) {
                byte[] ber = child.ber();
                content.write(ber, 0, ber.length);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            tlv(out, 0x30, content.toByteArray());
            return out.toByteArray();
        }

        private static void tlv(ByteArrayOutputStream out, int tag, byte[] value) {
            out.write(tag);
            if (value.length < 0x80) {
                out.write(value.length);
            } else {
                out.write(0x82);
                out.write(value.length >> 8);
                out.write(value.length);
            }
            out.write(value, 0, value.length);
        }
    }
}
