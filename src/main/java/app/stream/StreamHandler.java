package app.stream;

import a.a.a.b_2;

import java.io.Reader;
import java.io.Writer;

public abstract interface StreamHandler
{
  /**
   * Returns the replacement reader, which callers should use instead of the one passed in.
   */
  public abstract Reader wrapReader(Reader paramReader);

  public abstract Writer wrapWriter(Writer paramWriter);

  public abstract b_2 getFallback();

  public abstract void logUser(String paramString);

  public abstract Reader getReader();

  public abstract Writer getWriter();

  public abstract b_2 getDelegate();
}
