package app.client.core.util;

import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in replacement (the XMPP library's debugger, app.client.core): a reader that tells its
 * listeners each piece of text it reads.
 */
public class TracingReader extends Reader {
    private final Reader in;
    private final List<ReadListener> listeners = new CopyOnWriteArrayList<ReadListener>();

    public TracingReader(Reader in) {
        this.in = in;
    }

    @Override
    public int read(char[] buf, int off, int len) throws IOException {
        int count = in.read(buf, off, len);
        if (count > 0) {
            String text = new String(buf, off, count);
            for (ReadListener listener : listeners) {
                listener.read(text);
            }
        }
        return count;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    public void addReadListener(ReadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeReadListener(ReadListener listener) {
        listeners.remove(listener);
    }
}
