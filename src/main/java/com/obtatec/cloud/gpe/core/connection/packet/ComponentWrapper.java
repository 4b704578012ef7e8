/*
 * Walks the answer's child element with a pull parser while keeping the path of open element
 * names. For each leaf element it passes the parent's name, the element's name and its text to the
 * component's setField.
 */
package com.obtatec.cloud.gpe.core.connection.packet;

import xmpp.client.packet.Packet;
import app.xml.XmlElementParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The IQ provider of one component type: reads the answer's child element into the component
 * itself (shared, as PacketFactory hands it out in gpe mode) or into a new one of its class.
 */
public class ComponentWrapper implements XmlElementParser {

    private final Component component;
    private final boolean shared;

    public ComponentWrapper(Component component, boolean shared) {
        this.component = component;
        this.shared = shared;
    }

    @Override
    public Packet parse(XmlPullParser parser) throws IOException, IllegalAccessException, InstantiationException,
            XmlPullParserException {
        // In shared mode every answer writes into the same object, so fields an answer lacks keep
        // their earlier values. Otherwise the class's no-argument constructor makes a fresh
        // component.
        Component result = shared ? component : component.getClass().newInstance();
        int depth = parser.getDepth();
        List<String> path = new ArrayList<String>();
        path.add(parser.getName());
        StringBuilder text = new StringBuilder();
        boolean leaf = false;
        // The loop ends at the END_TAG at the starting depth, which is the child element's own
        // closing tag.
        for (int e = parser.next(); e != XmlPullParser.END_TAG || parser.getDepth() != depth; e = parser.next()) {
            if (e == XmlPullParser.START_TAG) {
                path.add(parser.getName());
                text.setLength(0);
                // leaf is set at each start tag and cleared at each end tag, so an element is
                // reported only if no element opened inside it. In
                // <action><actionid>a1</actionid></action>, actionid reports ("action",
                // "actionid", "a1") and action reports nothing.
                leaf = true;
            } else if (e == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (e == XmlPullParser.END_TAG) {
                String name = path.remove(path.size() - 1);
                if (leaf) {
                    result.setField(path.get(path.size() - 1), name, text.toString());
                }
                leaf = false;
            }
        }
        return result;
    }
}
