package xmpp.sasl;

import a.a.a.d.f;
import a.a.a.d.g;
import a.a.a.d.h;
import a.a.a.d.i;
import a.a.a.j;
import a.a.a.w;

import java.io.Reader;
import java.io.Writer;

/**
 * Debug hook for the connection: wraps its reader and writer with listeners and logs user logins.
 */
public class SmackSessionHandler implements a.a.a.g.b_2 {
    public static boolean debugEnabled = false;
    private Reader reader;
    private Writer writer;
    private a.a.a.b_2 smackConnection;
    private w rosterHolder;
    private j sessionConfig;
    private h readerFilter;
    private i writerFilter;

    @Override
    public Reader a() {

        return this.reader;
    }

    /**
     * Expects a wrapper from an earlier call to be in place already. The filter is detached from
     * the old wrapper before the new one is built, so it stays attached to a single wrapper.
     */
    @Override
    public Reader a(Reader reader) {


        ((a.a.a.d.j) this.reader).b(readerFilter);
        a.a.a.d.j tracingReader = new a.a.a.d.j(reader);
        tracingReader.a(readerFilter);
        this.reader = tracingReader;


        return this.reader;
    }

    /**
     * Same wrapping order as the reader: detach from the old writer, then wrap the new one.
     */
    @Override
    public Writer a(Writer writer) {


        ((f) this.writer).b(writerFilter);
        f tracingWriter = new f(writer);
        tracingWriter.a(writerFilter);
        this.writer = tracingWriter;


        return this.writer;
    }

    @Override
    public void a(String username) {

        // When g.a returns an empty string, the log line leaves out the part before "@". The line
        // has the shape "User logged (<config hash>): <part>@<l()>:<n()>/<g.c(username)>".
        boolean isG = "".equals(g.a(username));
        com.obtatec.cloud.gpe.utils.Logger.log("SMACK",
                new StringBuilder().append("User logged (").append(this.sessionConfig.hashCode()).append("): ")
                        .append(isG ? "" : g.d(username)).append("@").append(this.sessionConfig.l())
                        .append(":").append(this.sessionConfig.n()).toString() + "/" + g.c(username));
        this.sessionConfig.a(rosterHolder);


    }

    @Override
    public Writer b() {
        return this.writer;
    }

    @Override
    public a.a.a.b_2 c() {
        return this.smackConnection;
    }

    /**
     * Always returns null here.
     */
    @Override
    public a.a.a.b_2 d() {
        return null;
    }
}
