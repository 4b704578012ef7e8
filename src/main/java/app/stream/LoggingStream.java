package app.stream;

import a.a.a.b_2;
import a.a.a.j;
import a.a.a.w;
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
  private j user;
  private ReadListener readListener;
  private WriteListener writeListener;
  private w session;
  private Reader reader;
  private Writer writer;
  private b_2 delegate;

  @Override
  public Reader getReader()
  {
    return this.reader;
  }

  @Override
  public b_2 getDelegate()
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
    ((TracingReader) this.reader).removeReadListener(this.readListener);
    // The cast above requires this.reader to be a non-null TracingReader, so the listener is
    // detached before it is reattached.
    TracingReader logReader = new TracingReader(reader);
    logReader.addReadListener(this.readListener);
    this.reader = logReader;
    return this.reader;
  }

  // Moves the write listener from the current writer to a new one wrapping the given writer
  @Override
  public Writer wrapWriter(Writer writer)
  {
    ((TracingWriter) this.writer).removeWriteListener(this.writeListener);
    // Same rule for writers: this.writer must already be a TracingWriter.
    TracingWriter logWriter = new TracingWriter(writer);
    logWriter.addWriteListener(this.writeListener);
    this.writer = logWriter;
    return this.writer;
  }

  @Override
  public b_2 getFallback() {
    // Always null; callers must handle a missing fallback.
    return null;
  }

  @Override
  public void logUser(String user)
  {
    // When the parsed name is empty the address is left out, so the message shows only
    // "@host:port/suffix".
    boolean userIsEmpty = "".equals(LogUtil.parseName(user));
    String msg = "User logged (" + this.user.hashCode() + "): " + (userIsEmpty ? "" : LogUtil.parseAddress(user)) + "@" + this.user.l() + ":" + this.user.n() + "/" + LogUtil.parseSuffix(user);
    System.out.println(msg);
    this.user.a(this.session);
  }
}
