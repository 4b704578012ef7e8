package xmpp.sasl;

import xmpp.client.Connection;
import xmpp.client.ConnectionListener;
import xmpp.client.PacketListener;
import app.client.core.util.LogUtil;
import app.client.core.util.ReadListener;
import app.client.core.util.TracingReader;
import app.client.core.util.TracingWriter;
import app.client.core.util.WriteListener;
import app.stream.StreamHandler;
import com.obtatec.cloud.gpe.utils.Logger;

import java.io.Reader;
import java.io.Writer;

/**
 * Debug hook for the connection: wraps its reader and writer with listeners and logs user logins.
 */
public class SmackSessionHandler implements StreamHandler {
    public static boolean debugEnabled = false;
    private Reader reader;
    private Writer writer;
    private PacketListener delegate;
    private ConnectionListener connectionListener;
    private Connection connection;
    private ReadListener readListener;
    private WriteListener writeListener;

    public SmackSessionHandler(Connection connection, ConnectionListener connectionListener) {
        this.connection = connection;
        this.connectionListener = connectionListener;
    }

    @Override
    public Reader getReader() {

        return this.reader;
    }

    /**
     * The filter is detached from the wrapper of an earlier call, if any, before the new one is
     * built, so it stays attached to a single wrapper.
     */
    @Override
    public Reader wrapReader(Reader reader) {


        if (this.reader != null) {
            ((TracingReader) this.reader).removeReadListener(readListener);
        }
        TracingReader tracingReader = new TracingReader(reader);
        tracingReader.addReadListener(readListener);
        this.reader = tracingReader;


        return this.reader;
    }

    /**
     * Same wrapping order as the reader: detach from the old writer, then wrap the new one.
     */
    @Override
    public Writer wrapWriter(Writer writer) {


        if (this.writer != null) {
            ((TracingWriter) this.writer).removeWriteListener(writeListener);
        }
        TracingWriter tracingWriter = new TracingWriter(writer);
        tracingWriter.addWriteListener(writeListener);
        this.writer = tracingWriter;


        return this.writer;
    }

    @Override
    public void logUser(String username) {

        // When LogUtil.parseName returns an empty string, the log line leaves out the part before "@". The line
        // has the shape "User logged (<config hash>): <part>@<getHost()>:<getPort()>/<LogUtil.parseSuffix(username)>".
        boolean isG = "".equals(LogUtil.parseName(username));
        Logger.debug("SMACK",
                new StringBuilder().append("User logged (").append(this.connection.hashCode()).append("): ")
                        .append(isG ? "" : LogUtil.parseAddress(username)).append("@").append(this.connection.getHost())
                        .append(":").append(this.connection.getPort()).toString() + "/" + LogUtil.parseSuffix(username));
        this.connection.addConnectionListener(connectionListener);


    }

    @Override
    public Writer getWriter() {
        return this.writer;
    }

    @Override
    public PacketListener getDelegate() {
        return this.delegate;
    }

    /**
     * Always returns null here.
     */
    @Override
    public PacketListener getFallback() {
        return null;
    }
}
