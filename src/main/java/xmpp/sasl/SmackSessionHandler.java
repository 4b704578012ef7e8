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
    private PacketListener smackConnection;
    private ConnectionListener rosterHolder;
    private Connection sessionConfig;
    private ReadListener readerFilter;
    private WriteListener writerFilter;

    public SmackSessionHandler(Connection sessionConfig, ConnectionListener rosterHolder) {
        this.sessionConfig = sessionConfig;
        this.rosterHolder = rosterHolder;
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
            ((TracingReader) this.reader).removeReadListener(readerFilter);
        }
        TracingReader tracingReader = new TracingReader(reader);
        tracingReader.addReadListener(readerFilter);
        this.reader = tracingReader;


        return this.reader;
    }

    /**
     * Same wrapping order as the reader: detach from the old writer, then wrap the new one.
     */
    @Override
    public Writer wrapWriter(Writer writer) {


        if (this.writer != null) {
            ((TracingWriter) this.writer).removeWriteListener(writerFilter);
        }
        TracingWriter tracingWriter = new TracingWriter(writer);
        tracingWriter.addWriteListener(writerFilter);
        this.writer = tracingWriter;


        return this.writer;
    }

    @Override
    public void logUser(String username) {

        // When LogUtil.parseName returns an empty string, the log line leaves out the part before "@". The line
        // has the shape "User logged (<config hash>): <part>@<getHost()>:<getPort()>/<LogUtil.parseSuffix(username)>".
        boolean isG = "".equals(LogUtil.parseName(username));
        Logger.debug("SMACK",
                new StringBuilder().append("User logged (").append(this.sessionConfig.hashCode()).append("): ")
                        .append(isG ? "" : LogUtil.parseAddress(username)).append("@").append(this.sessionConfig.getHost())
                        .append(":").append(this.sessionConfig.getPort()).toString() + "/" + LogUtil.parseSuffix(username));
        this.sessionConfig.addConnectionListener(rosterHolder);


    }

    @Override
    public Writer getWriter() {
        return this.writer;
    }

    @Override
    public PacketListener getDelegate() {
        return this.smackConnection;
    }

    /**
     * Always returns null here.
     */
    @Override
    public PacketListener getFallback() {
        return null;
    }
}
