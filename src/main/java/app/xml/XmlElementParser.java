package app.xml;

import app.client.core.model.ParsedItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public interface XmlElementParser
{
  /**
   * Reads from the parser and returns the result as a ParsedItem.
   */
  public abstract ParsedItem parse(XmlPullParser parser) throws IOException, IllegalAccessException, InstantiationException, XmlPullParserException;
}
