package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.Map;

/**
 * Stand-in of the file server the app packages are downloaded from (not the real service): each
 * app of {@link AppServerStandIn} has its package at the path of its link URL, the client's own
 * at /files/client.apk, {@link #SIZE}
 * bytes made from its id, sent in blocks at a modem's pace and resumed from a
 * {@code Range: bytes=N-} header (206).
 */
public final class AppFileStandIn {

    public static final int SIZE = 256 * 1024;

    private static final int BLOCK = 4096;

    private AppFileStandIn() {
    }

    static void register() {
        for (Map<String, String> app : AppServerStandIn.APPS) {
            String appId = app.get("appid");
            ServerHost.route(URI.create(app.get("linkurl")).getPath(), exchange -> serve(exchange, appId));
        }
        ServerHost.route("/files/client.apk", exchange -> serve(exchange, "client"));
    }

    /** The package bytes of an app. */
    public static byte[] content(String appId) {
        byte[] data = new byte[SIZE];
        for (int i = 0; i < SIZE; i++) {
            data[i] = (byte) (appId.charAt(i % appId.length()) + i / BLOCK);
        }
        return data;
    }

    private static void serve(HttpExchange exchange, String appId) throws IOException {
        byte[] data = content(appId);
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (SIZE - 1) + "/" + SIZE);
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, SIZE - from);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = from; i < SIZE; i += BLOCK) {
                out.write(data, i, Math.min(BLOCK, SIZE - i));
                out.flush();
                Thread.sleep(2);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
