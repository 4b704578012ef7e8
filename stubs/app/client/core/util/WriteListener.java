package app.client.core.util;

/**
 * Stand-in replacement (the XMPP library's debugger, app.client.core): told of the text a
 * {@link TracingWriter} writes.
 */
public interface WriteListener {
    void write(String text);
}
