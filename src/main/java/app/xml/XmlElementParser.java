package app.xml;

import xmpp.client.packet.Packet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public interface XmlElementParser
{
  /**
   * Reads from the parser and returns the result as a packet.
   */
  public abstract Packet parse(XmlPullParser parser) throws IOException, IllegalAccessException, InstantiationException, XmlPullParserException;
}
