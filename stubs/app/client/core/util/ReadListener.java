package app.client.core.util;

/**
 * Stand-in replacement (the XMPP library's debugger, app.client.core): told of the text a
 * {@link TracingReader} reads.
 */
public interface ReadListener {
    void read(String text);
}
