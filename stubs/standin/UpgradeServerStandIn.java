package standin;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in of the app upgrade server (not the real service): {@code /appupgrade/check} answers the
 * newest published version as JSON (empty object while none is published), {@code
 * /appupgrade/file} serves its package file. The upgrade client finds it through the system
 * property {@code appupgrade.server}, set here to this host.
 */
public final class UpgradeServerStandIn {

    private static JSONObject release = new JSONObject();
    private static byte[] file = new byte[0];

    private UpgradeServerStandIn() {
    }

    static void register(String baseUrl) {
        final String root = baseUrl + "/appupgrade";
        System.setProperty("appupgrade.server", root);
        ServerHost.route("/appupgrade/check", exchange -> {
            byte[] body;
            synchronized (UpgradeServerStandIn.class) {
                body = release.toJSONString().getBytes(StandardCharsets.UTF_8);
            }
            ServerHost.reply(exchange, 200, "application/json; charset=utf-8", body);
        });
        ServerHost.route("/appupgrade/file", exchange -> {
            byte[] body;
            synchronized (UpgradeServerStandIn.class) {
                body = file;
            }
            ServerHost.reply(exchange, body.length == 0 ? 404 : 200, "application/vnd.android.package-archive", body);
        });
    }

    /** publishes a version: its name, whether it is forced, its notes and its package file */
    public static synchronized void publish(String version, boolean force, String notes, byte[] apk) throws IOException {
        release = new JSONObject();
        release.put("version", version);
        release.put("force", force);
        release.put("notes", notes);
        release.put("size", apk.length);
        release.put("url", ServerHost.start() + "/appupgrade/file");
        file = apk;
    }
}
