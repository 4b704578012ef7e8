package xmpp.client.provider;

import app.xml.XmlElementParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in replacement for the push SDK's XMPP client library: the IQ providers, one parser per
 * child element name and namespace.
 */
public class ProviderManager {
    private static final ProviderManager INSTANCE = new ProviderManager();
    private final Map<String, XmlElementParser> providers = new ConcurrentHashMap<String, XmlElementParser>();

    public static ProviderManager getInstance() {
        return INSTANCE;
    }

    /** Adds the parser of IQ child elements with this name and namespace. */
    public void addIQProvider(String element, String namespace, XmlElementParser provider) {
        providers.put(element + ' ' + namespace, provider);
    }

    public void removeIQProvider(String element, String namespace) {
        providers.remove(element + ' ' + namespace);
    }

    public XmlElementParser getProvider(String element, String namespace) {
        return providers.get(element + ' ' + namespace);
    }
}
