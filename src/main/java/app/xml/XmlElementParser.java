package app.xml;

import a.a.a.a.v;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public interface XmlElementParser
{
  /**
   * Reads from the parser and returns the result as a packet.
   */
  public abstract v parse(XmlPullParser parser) throws IOException, IllegalAccessException, InstantiationException, XmlPullParserException;
}
