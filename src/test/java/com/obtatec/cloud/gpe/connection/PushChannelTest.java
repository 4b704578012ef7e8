package com.obtatec.cloud.gpe.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import a.a.a.ag;
import a.a.a.b_2;
import a.a.a.e_2;
import a.a.a.f_2;
import a.a.a.h;
import a.a.a.q;
import a.a.a.a.n;
import a.a.a.a.v;
import a.a.a.a.w;
import a.a.a.a.x;
import app.xml.XmlElementParser;
import standin.PushServerStandIn;
import standin.ServerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The push channel: the XMPP library over the SDK's framed socket, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {

    /** A request IQ with one child element; replies are read back into its fields. */
    static class Query extends x {
        final String element;
        final String body;
        final Map<String, String> fields = new HashMap<>();

        Query(String element, String body) {
            this.element = element;
            this.body = body;
            setType("set");
        }

        @Override
        public String getChildElementXML() {
            return "<" + element + " xmlns=\"gpe:" + element + "\">" + body + "</" + element + ">";
        }
    }

    static final XmlElementParser PARSER = parser -> {
        Query reply = new Query(parser.getName(), "");
        for (int e = parser.next(); e != XmlPullParser.END_TAG; e = parser.next()) {
            if (e == XmlPullParser.START_TAG) {
                reply.fields.put(parser.getName(), parser.nextText());
            }
        }
        return reply;
    };

    private static Query request(h channel, Query query) {
        a.a.a.f.c.a().a(query.element, "gpe:" + query.element, PARSER);
        f_2 collector = channel.a(new a.a.a.b.c(query.f()));
        channel.a(query);
        v reply = collector.a(5000);
        collector.a();
        assertNotNull("no reply to " + query.element, reply);
        assertEquals(query.f(), reply.f());
        return reply instanceof Query ? (Query) reply : null;
    }

    /** Connects through the SDK's socket factory and logs in with a fresh account. */
    private static h login() throws Exception {
        q options = new q("127.0.0.1", portOfStandIn());
        options.a(new LoggingSocketFactory());
        h channel = new h(options);
        channel.j();
        assertTrue(channel.c());
        Query account = request(channel, new Query("login", "<clientid>dev#com.example.app</clientid>"));
        e_2.a("PLAIN");
        channel.a(account.fields.get("username"), account.fields.get("password"));
        return channel;
    }

    private static int portOfStandIn() throws Exception {
        ServerHost.start();
        return PushServerStandIn.start();
    }

    @Test
    public void logsInAndGetsRepliesMatchedById() throws Exception {
        h channel = login();
        Query heartbeat = new Query("heartbeat", "");
        heartbeat.setType("get");
        request(channel, heartbeat);
        Query registered = request(channel, new Query("register", "<packagename>com.example.app</packagename>"));
        assertEquals("com.example.app", registered.fields.get("packagename"));
        assertTrue(registered.fields.get("rid").length() > 0);
        channel.q();
        assertFalse(channel.c());
    }

    @Test
    public void pushedMessageArrivesWithDbidRidAndPackage() throws Exception {
        h channel = login();
        String rid = request(channel, new Query("register", "<packagename>com.example.app</packagename>")).fields.get("rid");
        LinkedBlockingQueue<v> received = new LinkedBlockingQueue<>();
        // the register reply may still be on its way to the listeners
        b_2 listener = packet -> {
            if (packet instanceof w) {
                received.add(packet);
            }
        };
        channel.a(listener, null);
        assertTrue(PushServerStandIn.notify(rid, "notification", "db-1", "hello"));
        w message = (w) received.poll(5, TimeUnit.SECONDS);
        assertEquals(n.notification, message.a());
        assertEquals("db-1", message.p());
        assertEquals(rid, message.s());
        assertEquals("com.example.app", message.q());
        assertEquals("hello", new String(Base64.getDecoder().decode(message.c()), StandardCharsets.UTF_8));
        channel.q();
    }

    @Test
    public void errorsCarryTheirCode() throws Exception {
        h channel = login();
        LinkedBlockingQueue<v> received = new LinkedBlockingQueue<>();
        channel.a(received::add, null);
        // an unknown rid: 404, as a plain IQ with the error
        request(channel, new Query("unregister", "<rid>no-such-rid</rid>"));
        v error = received.poll(5, TimeUnit.SECONDS);
        assertEquals(404, error.i().a());
        channel.q();

        // a wrong password: the login fails, after an error 402
        q options = new q("127.0.0.1", portOfStandIn());
        options.a(new LoggingSocketFactory());
        h stranger = new h(options);
        stranger.j();
        LinkedBlockingQueue<v> errors = new LinkedBlockingQueue<>();
        stranger.a(errors::add, null);
        try {
            stranger.a("nobody", "wrong");
            fail("logged in with a wrong password");
        } catch (ag expected) {
            assertEquals(402, errors.poll(5, TimeUnit.SECONDS).i().a());
        }
        stranger.q();
    }

    @Test
    public void droppedConnectionIsReportedAsAnError() throws Exception {
        h channel = login();
        LinkedBlockingQueue<Exception> closed = new LinkedBlockingQueue<>();
        channel.a(new a.a.a.w() {
            @Override
            public void a() {
            }

            @Override
            public void a(Exception e) {
                closed.add(e);
            }

            @Override
            public void b() {
            }
        });
        PushServerStandIn.dropConnections();
        assertNotNull(closed.poll(5, TimeUnit.SECONDS));
        assertFalse(channel.c());
    }

    @Test
    public void framesAreReadOneByOneAsXmlOrBer() throws Exception {
        byte[] xml = "<iq id=\"1\"/>".getBytes(StandardCharsets.UTF_8);
        // <a x="1">t</a> in BER
        byte[] ber = {0x30, 0x10, 0x0C, 1, 'a', 0x31, 8, 0x30, 6, 0x0C, 1, 'x', 0x0C, 1, '1', 0x0C, 1, 't'};
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        wire.write('?');
        wire.write(new byte[]{'~', 0, (byte) xml.length});
        wire.write(xml);
        wire.write(new byte[]{'~', 0, (byte) ber.length});
        wire.write(ber);
        InputStream in = new FramedPacketInputStream(new ByteArrayInputStream(wire.toByteArray()));
        assertEquals("<iq id=\"1\"/>", readFrame(in));
        assertEquals("<a x=\"1\">t</a>", readFrame(in));
        assertEquals("", readFrame(in));
    }

    private static String readFrame(InputStream in) throws Exception {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            frame.write(b);
        }
        return frame.toString("UTF-8");
    }
}
