package a.a.a.f;

import app.xml.XmlElementParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in replacement for the SDK's XMPP library (obfuscated name a.a.a.f.c): the IQ providers,
 * one parser per child element name and namespace.
 */
public class c {
    private static final c INSTANCE = new c();
    private final Map<String, XmlElementParser> providers = new ConcurrentHashMap<String, XmlElementParser>();

    public static c a() {
        return INSTANCE;
    }

    /** Adds the parser of IQ child elements with this name and namespace. */
    public void a(String element, String namespace, XmlElementParser provider) {
        providers.put(element + ' ' + namespace, provider);
    }

    public void b(String element, String namespace) {
        providers.remove(element + ' ' + namespace);
    }

    public XmlElementParser getProvider(String element, String namespace) {
        return providers.get(element + ' ' + namespace);
    }
}
