package app.client.core.util;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in replacement (the XMPP library's debugger, app.client.core): a writer that tells its
 * listeners each piece of text written.
 */
public class TracingWriter extends Writer {
    private final Writer out;
    private final List<WriteListener> listeners = new CopyOnWriteArrayList<WriteListener>();

    public TracingWriter(Writer out) {
        this.out = out;
    }

    @Override
    public void write(char[] buf, int off, int len) throws IOException {
        out.write(buf, off, len);
        String text = new String(buf, off, len);
        for (WriteListener listener : listeners) {
            listener.write(text);
        }
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }

    public void addWriteListener(WriteListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeWriteListener(WriteListener listener) {
        listeners.remove(listener);
    }
}
