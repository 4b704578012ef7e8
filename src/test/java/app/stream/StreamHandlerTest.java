/*
 * Checks that both StreamHandler implementations pass stream data through unchanged and accept a
 * login line without throwing.
 */
package app.stream;

import static org.junit.Assert.assertEquals;

import xmpp.client.XmppConnection;
import xmpp.client.ConnectionConfiguration;

import com.obtatec.cloud.gpe.core.connection.packet.MessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.io.StringWriter;

import xmpp.sasl.SmackSessionHandler;

/** The connection's debug hooks: stream wrappers and the login line. */
@RunWith(RobolectricTestRunner.class)
public class StreamHandlerTest {

    @Test
    public void handlersWrapTheFirstStreamsAndLogTheUser() throws Exception {
        // The connection is only constructed, never connected; the handlers just need it as their
        // owner.
        XmppConnection connection = new XmppConnection(new ConnectionConfiguration("127.0.0.1", 5222));
        MessageHandler listener = new MessageHandler(null, null);
        for (StreamHandler handler : new StreamHandler[] {new LoggingStream(connection, listener),
                new SmackSessionHandler(connection, listener)}) {
            // Reading one char from the wrapped reader must give the first char of the input.
            assertEquals('<', handler.wrapReader(new StringReader("<a/>")).read());
            StringWriter out = new StringWriter();
            handler.wrapWriter(out).write("<b/>");
            assertEquals("<b/>", out.toString());
            // Passes as long as logUser returns without an exception.
            handler.logUser("user@127.0.0.1/push");
        }
    }
}
