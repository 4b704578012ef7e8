package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the app server's recommend and feedback requests, not the real service, served by
 * {@link AppServerStandIn}'s handler: {@code upgrade/q_import} (the client import settings held in
 * {@link #IMPORTS}), {@code q_app_prom} (the promoted apps held in {@link #PROMOTIONS}, a page at a
 * time) and {@code s_usr_adv} (keeps each advice in {@link #ADVICES}). Replies are JSON.
 */
public final class RecommendStandIn {

    public static final List<Map<String, String>> IMPORTS = new ArrayList<>();

    public static final List<Map<String, String>> PROMOTIONS = new ArrayList<>();

    public static final List<String> ADVICES = new ArrayList<>();

    private RecommendStandIn() {
    }

    static void register(String baseUrl) {
        IMPORTS.add(AppServerStandIn.rec("id", "2001", "name", "更多页导量", "etime", "2099-12-31 23:59:59", "type", "1",
                "pgnm", "com.iflytek.ringdiyclient", "title", "酷音铃声完整版", "tips", "海量铃声，随心设置",
                "okbtn", "立即下载", "cancelbtn", "以后再说", "url", baseUrl + "/files/Client.apk"));
        IMPORTS.add(AppServerStandIn.rec("id", "2002", "name", "发现页导量", "etime", "2099-12-31 23:59:59", "type", "3",
                "pgnm", "com.iflytek.ringdiyclient", "title", "马上更新完整版", "tips", "24小时热门资源实时更新",
                "okbtn", "立即升级", "cancelbtn", "不想升级", "url", baseUrl + "/files/Client.apk"));
        PROMOTIONS.add(AppServerStandIn.rec("id", "3001", "name", "酷音铃声", "desc", "热门铃声天天更新",
                "linkurl", baseUrl + "/apps/kuyin", "reddot", "1"));
        PROMOTIONS.add(AppServerStandIn.rec("id", "3002", "name", "讯飞输入法", "desc", "说话就能打字",
                "linkurl", baseUrl + "/apps/input", "reddot", "0"));
        AppServerStandIn.ROUTES.put("upgrade/q_import", p -> {
            JSONObject reply = status();
            reply.put("data", IMPORTS);
            return reply.toJSONString();
        });
        AppServerStandIn.ROUTES.put("q_app_prom", p -> {
            int size = p.get("pgsize") == null ? 20 : Integer.parseInt(p.get("pgsize"));
            int page = p.get("page") == null ? 0 : Integer.parseInt(p.get("page"));
            int from = Math.min(page * size, PROMOTIONS.size());
            JSONObject result = status();
            result.put("pgid", "prom");
            result.put("total", PROMOTIONS.size());
            JSONObject reply = new JSONObject();
            reply.put("result", result);
            reply.put("lproms", PROMOTIONS.subList(from, Math.min(from + size, PROMOTIONS.size())));
            return reply.toJSONString();
        });
        AppServerStandIn.ROUTES.put("s_usr_adv", p -> {
            ADVICES.add(p.get("desc"));
            JSONObject reply = new JSONObject();
            reply.put("result", status());
            return reply.toJSONString();
        });
    }

    private static JSONObject status() {
        JSONObject status = new JSONObject();
        status.put("status", "success");
        status.put("returncode", "0000");
        status.put("returndesc", "");
        return status;
    }
}
