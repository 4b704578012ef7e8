package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in of the app server's statistics address ({@code stat} under
 * {@link AppServerStandIn#PATH}), not the real service: keeps each statistic it is sent, its type
 * code and fields, in {@link #RECEIVED}, and answers 200.
 */
public final class StatServerStandIn {

    public static final String PATH = AppServerStandIn.PATH + "stat";

    private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    /** The statistics received, oldest first: "type" and the stat's fields. */
    public static final List<Map<String, String>> RECEIVED = new ArrayList<>();

    private StatServerStandIn() {
    }

    static void register() {
        ServerHost.route(PATH, StatServerStandIn::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(ServerHost.readBody(exchange), StandardCharsets.UTF_8);
        Matcher type = Pattern.compile("<type>([^<]*)</type>").matcher(body);
        Matcher stat = Pattern.compile("<stat>(.*?)</stat>").matcher(body);
        if (!type.find() || !stat.find()) {
            ServerHost.reply(exchange, 400, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> received = new LinkedHashMap<>();
        received.put("type", type.group(1));
        for (Matcher m = FIELD.matcher(stat.group(1)); m.find(); ) {
            received.put(m.group(1), m.group(2));
        }
        synchronized (RECEIVED) {
            RECEIVED.add(received);
        }
        ServerHost.reply(exchange, 200, "text/xml; charset=utf-8", new byte[0]);
    }
}
