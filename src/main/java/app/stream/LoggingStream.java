package app.stream;

import xmpp.client.PacketListener;
import xmpp.client.Connection;
import xmpp.client.ConnectionListener;
import app.client.core.util.LogUtil;
import app.client.core.util.ReadListener;
import app.client.core.util.TracingReader;
import app.client.core.util.TracingWriter;
import app.client.core.util.WriteListener;

import java.io.Reader;
import java.io.Writer;

public class LoggingStream
  implements StreamHandler
{
  public static boolean loggingEnabled = false;
  private Connection connection;
  private ReadListener readListener;
  private WriteListener writeListener;
  private ConnectionListener connectionListener;
  private Reader reader;
  private Writer writer;
  private PacketListener delegate;

  public LoggingStream(Connection connection, ConnectionListener connectionListener)
  {
    this.connection = connection;
    this.connectionListener = connectionListener;
  }

  @Override
  public Reader getReader()
  {
    return this.reader;
  }

  @Override
  public PacketListener getDelegate()
  {
    return this.delegate;
  }

  @Override
  public Writer getWriter()
  {
    return this.writer;
  }

  // Moves the read listener from the current reader to a new one wrapping the given reader
  @Override
  public Reader wrapReader(Reader reader)
  {
    // On the first call there is no earlier reader; after it, this.reader is a TracingReader
    // the listener is detached from before it is reattached.
    if (this.reader != null)
    {
      ((TracingReader) this.reader).removeReadListener(this.readListener);
    }
    TracingReader logReader = new TracingReader(reader);
    logReader.addReadListener(this.readListener);
    this.reader = logReader;
    return this.reader;
  }

  // Moves the write listener from the current writer to a new one wrapping the given writer
  @Override
  public Writer wrapWriter(Writer writer)
  {
    // Same rule for writers: there is no earlier writer on the first call.
    if (this.writer != null)
    {
      ((TracingWriter) this.writer).removeWriteListener(this.writeListener);
    }
    TracingWriter logWriter = new TracingWriter(writer);
    logWriter.addWriteListener(this.writeListener);
    this.writer = logWriter;
    return this.writer;
  }

  @Override
  public PacketListener getFallback() {
    // Always null; callers must handle a missing fallback.
    return null;
  }

  @Override
  public void logUser(String user)
  {
    // When the parsed name is empty the address is left out, so the message shows only
    // "@host:port/suffix".
    boolean userIsEmpty = "".equals(LogUtil.parseName(user));
    String msg = "User logged (" + this.connection.hashCode() + "): " + (userIsEmpty ? "" : LogUtil.parseAddress(user)) + "@" + this.connection.getHost() + ":" + this.connection.getPort() + "/" + LogUtil.parseSuffix(user);
    System.out.println(msg);
    this.connection.addConnectionListener(this.connectionListener);
  }
}
