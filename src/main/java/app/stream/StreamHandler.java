/*
 * Contract for wrapping a connection's reader and writer and logging a user, and for exposing the
 * wrapped streams plus the delegate and fallback packet listeners.
 */
package app.stream;

import xmpp.client.PacketListener;

import java.io.Reader;
import java.io.Writer;

public abstract interface StreamHandler
{
  public abstract Reader wrapReader(Reader paramReader);

  public abstract Writer wrapWriter(Writer paramWriter);

  public abstract PacketListener getFallback();

  public abstract void logUser(String paramString);

  public abstract Reader getReader();

  public abstract Writer getWriter();

  public abstract PacketListener getDelegate();
}
