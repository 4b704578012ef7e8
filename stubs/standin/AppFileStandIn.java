package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of the file server app packages are downloaded from (not the real service): the
 * package of each app, promoted app and import setting of {@link AppServerStandIn} and
 * {@link RecommendStandIn}, and the client's own (/files/client.apk), at the path of its link:
 * {@link #SIZE} bytes made from the file's name, sent in blocks at a modem's pace and resumed from
 * a {@code Range: bytes=N-} header (206). {@link #drop} has the next connections for a file cut
 * halfway through what they send.
 */
public final class AppFileStandIn {

    public static final int SIZE = 128 * 1024;

    private static final int BLOCK = 1024;

    /** Connections still to cut, by file name. */
    private static final Map<String, Integer> DROPS = new ConcurrentHashMap<>();

    private AppFileStandIn() {
    }

    static void register() {
        Set<String> links = new LinkedHashSet<>();
        links.add(ServerHost.baseUrl() + "/files/client.apk");
        for (Map<String, String> app : AppServerStandIn.APPS) {
            links.add(app.get("linkurl"));
        }
        for (Map<String, String> promotion : RecommendStandIn.PROMOTIONS) {
            links.add(promotion.get("linkurl"));
        }
        for (Map<String, String> appImport : RecommendStandIn.IMPORTS) {
            links.add(appImport.get("url"));
        }
        for (String link : links) {
            String path = URI.create(link).getPath();
            ServerHost.route(path, exchange -> serve(exchange, path.substring(path.lastIndexOf('/') + 1)));
        }
    }

    /** Cuts the next {@code times} connections for the file of this name halfway. */
    public static void drop(String name, int times) {
        DROPS.put(name, times);
    }

    /** The bytes of the file of this name. */
    public static byte[] content(String name) {
        byte[] data = new byte[SIZE];
        for (int i = 0; i < SIZE; i++) {
            data[i] = (byte) (name.charAt(i % name.length()) + i / BLOCK);
        }
        return data;
    }

    private static void serve(HttpExchange exchange, String name) throws IOException {
        byte[] data = content(name);
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (SIZE - 1) + "/" + SIZE);
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, SIZE - from);
        boolean cut = DROPS.merge(name, -1, Integer::sum) >= 0;
        int end = cut ? from + (SIZE - from) / 2 : SIZE;
        // a cut connection is closed short of its length
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = from; i < end; i += BLOCK) {
                out.write(data, i, Math.min(BLOCK, end - i));
                out.flush();
                Thread.sleep(2);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
