package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in of the app's server (ClientProxyService), not the real service. Each request name of
 * http/protocol is a route under {@link #PATH}; the request's XML parameters (any nesting) and URL
 * query are read into one map and answered from the users, rings and other records held here,
 * as XML {@code <result>} or, when the URL asks {@code fmt=json}, gzipped JSON.
 */
public final class AppServerStandIn {

    public static final String PATH = "/ClientProxyService/";

    private static final Pattern LEAF = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)]]>|([^<]*))</\\1>");

    static final Map<String, Function<Map<String, String>, String>> ROUTES = new HashMap<>();

    /** Users by id; the first one is the phone's own account. */
    static final Map<String, Map<String, String>> USERS = new LinkedHashMap<>();

    /** Every request received: its name and parameters. */
    public static final List<Map<String, String>> RECEIVED = new ArrayList<>();

    private static int nextId = 20000;

    private AppServerStandIn() {
    }

    static {
        USERS.put("10001", rec("id", "10001", "account", "13800000001", "nickname", "酷音用户", "picurl",
                "http://127.0.0.1/head/10001.png", "acctype", "1", "caller", "13800000001", "opttype", "1",
                "money", "100", "frezzmoney", "0", "enjoy", "3", "diyringstatus", "0"));
        ROUTES.put("config", p -> {
            Map<String, String> user = userOf(p);
            return xml(success("") + el("sid", "s" + (++nextId)) + el("uid", "u" + nextId)
                    + el("caller", user == null ? "" : user.get("caller")) + el("loginstatus", user == null ? "0" : "1")
                    + el("autologin", "1") + el("searchhint", "热门铃声") + (user == null ? "" : el("accountinfo", fields(user))));
        });
        ROUTES.put("login", p -> {
            Map<String, String> user = null;
            for (Map<String, String> u : USERS.values()) {
                if (u.get("account").equals(p.get("account")) && u.get("acctype").equals(p.get("acctype"))) {
                    user = u;
                }
            }
            if (user == null && p.get("account") != null) {
                user = rec("id", String.valueOf(++nextId), "account", p.get("account"), "acctype", p.get("acctype"),
                        "nickname", p.get("nickname"), "picurl", p.get("picurl"), "money", "0", "opttype", "0");
                USERS.put(user.get("id"), user);
            }
            return user == null ? xml(failure("2001", "缺少账号")) : xml(success("登录成功") + el("accountinfo", fields(user)));
        });
        ROUTES.put("modifyuserinfo", p -> {
            Map<String, String> user = userOf(p);
            if (user == null) {
                return xml(failure("2002", "用户不存在"));
            }
            user.put("nickname", p.get("nickname"));
            return xml(success("修改成功") + el("accountinfo", fields(user)));
        });
    }

    /** Adds the routes to the stand-in host. */
    static void register() {
        ServerHost.route(PATH, AppServerStandIn::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        Matcher m = LEAF.matcher(new String(ServerHost.readBody(exchange), StandardCharsets.UTF_8));
        while (m.find()) {
            params.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
        Function<Map<String, String>, String> route = ROUTES.get(name);
        if (route == null) {
            ServerHost.reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String text;
        synchronized (AppServerStandIn.class) {
            Map<String, String> received = new LinkedHashMap<>(params);
            received.put("request", name);
            RECEIVED.add(received);
            text = route.apply(params);
        }
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        if ("json".equals(params.get("fmt"))) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(body);
            }
            body = zipped.toByteArray();
        }
        ServerHost.reply(exchange, 200, "text/xml; charset=utf-8", body);
    }

    static Map<String, String> rec(String... keyValues) {
        Map<String, String> rec = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            rec.put(keyValues[i], keyValues[i + 1]);
        }
        return rec;
    }

    /** The user the request names by "userid", null when it names none or an unknown one. */
    static Map<String, String> userOf(Map<String, String> p) {
        return p.containsKey("userid") ? USERS.get(p.get("userid")) : null;
    }

    static String el(String tag, String content) {
        return content == null ? "" : "<" + tag + ">" + content + "</" + tag + ">";
    }

    static String fields(Map<String, String> rec) {
        StringBuilder xml = new StringBuilder();
        rec.forEach((k, v) -> xml.append(el(k, v == null ? null : v.replace("&", "&amp;").replace("<", "&lt;"))));
        return xml.toString();
    }

    static String success(String desc) {
        return el("status", "success") + el("returncode", "0000") + el("returndesc", desc);
    }

    static String failure(String code, String desc) {
        return el("status", "failure") + el("returncode", code) + el("returndesc", desc);
    }

    static String xml(String content) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result>" + content + "</result>";
    }
}
