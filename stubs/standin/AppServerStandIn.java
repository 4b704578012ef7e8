package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in of the app's server (ClientProxyService), not the real service. Each request name of
 * http/protocol is a route under {@link #PATH}; the request's XML parameters (any nesting) and URL
 * query are read into one map and answered from the users, rings, categories, keywords, apps and
 * other records held here, as XML {@code <result>} or JSON {@code {"result":{...},...}}, gzipped
 * when the URL asks {@code fmt=json}. Lists are paged by "page" (from 0) and "pgsize"/"pagesize".
 */
public final class AppServerStandIn {

    public static final String PATH = "/ClientProxyService/";

    private static final Pattern LEAF = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)]]>|([^<]*))</\\1>");

    static final Map<String, Function<Map<String, String>, String>> ROUTES = new HashMap<>();

    /** Users by id; 10001 is the phone's own account. */
    static final Map<String, Map<String, String>> USERS = new LinkedHashMap<>();

    static final List<Map<String, String>> RINGS = new ArrayList<>();

    static final List<Map<String, String>> CATEGORIES = new ArrayList<>();

    static final List<Map<String, String>> APPS = new ArrayList<>();

    static final List<Map<String, String>> KEYWORDS = new ArrayList<>();

    /** Activity entries (dym): user, kind (1 made, 2 liked, 3 shared, 4 downloaded), ring. */
    static final List<Map<String, String>> ACTIVITY = new ArrayList<>();

    /** Works saved by users, and the tasks that make them colour rings. */
    static final List<Map<String, String>> WORKS = new ArrayList<>();

    static final List<Map<String, String>> TASKS = new ArrayList<>();

    static final List<Map<String, String>> COMMENTS = new ArrayList<>();

    /** Feedback users sent, and the analytics events received. */
    static final List<Map<String, String>> ADVICES = new ArrayList<>();

    public static final List<Map<String, String>> EVENTS = new ArrayList<>();

    /** Every request received: its parameters and its name under "request". */
    public static final List<Map<String, String>> RECEIVED = new ArrayList<>();

    /** The user of each session id handed out by "config". */
    static final Map<String, String> SESSIONS = new HashMap<>();

    /** Accounts bound to users: userid, acctype, account, nickname, picurl. */
    static final List<Map<String, String>> BINDS = new ArrayList<>();

    /** The audio served under /files/ (each ring's, made by "diy_ring_by_tts", uploaded to "v5/u_wk"), by name. */
    static final Map<String, byte[]> FILES = new HashMap<>();

    /** The body of the request being answered. */
    private static byte[] body;

    /** Blocks received of each uploaded file, by its path. */
    static final Map<String, Integer> UPLOADS = new HashMap<>();

    /** The newest client version, offered to older clients by "updateclient". */
    static final String LATEST_VERSION = "1.1";

    private static final String[] SINGERS = {"周杰伦", "王菲", "陈奕迅", "孙燕姿"};

    private static int nextId = 20000;

    private AppServerStandIn() {
    }

    static {
        String files = ServerHost.baseUrl() + "/files/";
        USERS.put("10001", rec("id", "10001", "account", "13800000001", "nickname", "酷音用户", "picurl",
                files + "head10001.png", "acctype", "1", "caller", "13800000001", "opttype", "1",
                "money", "100", "frezzmoney", "0", "enjoy", "3", "diyringstatus", "0", "ringstatus", "1"));
        for (int i = 1; i <= 4; i++) {
            CATEGORIES.add(rec("id", "c" + i, "title", "分类" + i, "picurl", files + "c" + i + ".png", "type", "1",
                    "desc", "第" + i + "类铃声"));
            APPS.add(rec("appid", "a" + i, "appname", "应用" + i, "appicon", files + "a" + i + ".png",
                    "appdesc", "好用的应用" + i, "linkurl", files + "a" + i + ".apk", "downloads", "0"));
        }
        for (int i = 1; i <= 24; i++) {
            FILES.put("r" + i + ".wav", speak("铃声" + i, i % 4));
            RINGS.add(rec("id", "r" + i, "title", "铃声" + i, "singer", SINGERS[i % 4], "audiourl",
                    files + "r" + i + ".wav", "picurl", files + "r" + i + ".png", "createdtime",
                    String.format("2016-01-%02d 10:00:00", i), "categoryid", "c" + (i % 4 + 1), "hot", String.valueOf(100 - i)));
        }
        for (String word : new String[]{"小幸运", "告白气球", "演员", "成都", "周杰伦"}) {
            KEYWORDS.add(rec("word", word));
        }
        ACTIVITY.add(rec("id", "d1", "userid", "10001", "type", "2", "time", "2016-01-02 10:00:00", "ringid", "r2"));

        ROUTES.put("config", p -> {
            // the user named by id, else the one whose number the phone logs in with
            Map<String, String> user = p.get("userid") != null ? userOf(p) : find(new ArrayList<>(USERS.values()), "caller", p.get("logincaller"));
            SESSIONS.put("s" + (++nextId), user == null ? null : user.get("id"));
            return xml(success("") + el("sid", "s" + nextId) + el("uid", "u" + nextId)
                    + el("caller", user == null ? "" : user.get("caller")) + el("loginstatus", user == null ? "0" : "1")
                    + el("autologin", "1") + el("searchhint", KEYWORDS.get(0).get("word"))
                    + (user == null ? "" : accountXml(user)));
        });
        ROUTES.put("login", p -> accountReply(account(p.get("account"), p.get("acctype"), p), "登录成功"));
        ROUTES.put("bindaccount", p -> {
            Map<String, String> user = userOf(p);
            if (user == null) {
                return xml(failure("2002", "用户不存在"));
            }
            BINDS.removeIf(b -> b.get("userid").equals(user.get("id")) && b.get("acctype").equals(p.get("acctype")));
            BINDS.add(rec("userid", user.get("id"), "acctype", p.get("acctype"), "account", p.get("account"),
                    "nickname", p.get("nickname"), "picurl", p.get("picurl")));
            return accountReply(user, "绑定成功");
        });
        ROUTES.put("query_user_info", p -> accountReply(userOf(p), ""));
        ROUTES.put("modifyuserinfo", p -> {
            Map<String, String> user = userOf(p);
            if (user != null) {
                user.put("nickname", p.get("nickname"));
            }
            return accountReply(user, "修改成功");
        });
        ROUTES.put("randomcode", p -> {
            String code = String.valueOf(1000 + new Random().nextInt(9000));
            return xml(success("") + el("image", Base64.getEncoder().encodeToString(codeImage(code))));
        });
        ROUTES.put("getsystemtime", p -> xml(success("") + el("time", now())));
        ROUTES.put("updateclient", p -> {
            boolean older = p.getOrDefault("v", "").compareTo(LATEST_VERSION) < 0;
            return xml(el("status", "success") + el("needupdate", older ? "1" : "0") + el("updateversion", LATEST_VERSION)
                    + el("descinfo", older ? "发现新版本" : "已是最新版本") + (older ? el("downurl", files + "client.apk") : ""));
        });
        ROUTES.put("takefreeusediyring", p -> {
            for (Map<String, String> user : USERS.values()) {
                if (user.get("caller").equals(p.get("caller"))) {
                    user.put("diyringstatus", "1");
                    return xml(success("领取成功"));
                }
            }
            return xml(failure("2003", "号码未注册"));
        });
        ROUTES.put("updateuserdownloadringstatus", p -> {
            Map<String, String> user = userOf(p);
            if (user == null) {
                return xml(failure("2002", "用户不存在"));
            }
            // action 0: the user set a colour ring; 1: the user downloaded a ring
            user.put("0".equals(p.get("action")) ? "setdiyring" : "downloadtimes", "0".equals(p.get("action")) ? "1"
                    : String.valueOf(Integer.parseInt(user.getOrDefault("downloadtimes", "0")) + 1));
            return xml(success("") + el("setdiyring", user.getOrDefault("setdiyring", "0")) + el("canceltimes", "0")
                    + el("downloadtimes", user.getOrDefault("downloadtimes", "0")));
        });
        ROUTES.put("updateappdownloadtimes", p -> {
            Map<String, String> app = find(APPS, "appid", p.get("appid"));
            if (app == null) {
                return xml(failure("4004", "应用不存在"));
            }
            app.put("downloads", String.valueOf(Integer.parseInt(app.get("downloads")) + 1));
            return xml(success(""));
        });
        ROUTES.put("addcomment", p -> {
            if (find(RINGS, "id", p.get("workid")) == null) {
                return xml(failure("4004", "作品不存在"));
            }
            COMMENTS.add(rec("id", String.valueOf(++nextId), "userid", p.get("userid"), "workid", p.get("workid"),
                    "content", p.get("content")));
            return xml(success("评论成功"));
        });
        ROUTES.put("deletedownloadwork", p -> removeActivity(p.get("userid"), "4", p.get("id")));
        ROUTES.put("deleteuserringwork", p -> removeActivity(p.get("userid"), "1", p.get("id")));
        ROUTES.put("queryrespage", p -> xmlPage(filter(RINGS, "categoryid", p.get("categoryid")), "resitem", p));
        ROUTES.put("querynewring", p -> {
            List<Map<String, String>> rings = new ArrayList<>(RINGS);
            rings.sort((a, b) -> b.get("createdtime").compareTo(a.get("createdtime")));
            return xmlPage(rings, "resitem", p);
        });
        ROUTES.put("querymyringwork", p -> activityPage(p.get("userid"), "1", p));
        ROUTES.put("querylikelist", p -> activityPage(p.get("userid"), "2", p));
        ROUTES.put("queryshareworklist", p -> activityPage(p.get("id"), "3", p));
        ROUTES.put("querycolorringlist", p -> activityPage(p.get("userid"), "4", p));
        ROUTES.put("queryhotkeywords", p -> xmlPage(KEYWORDS, "keyword", p));
        ROUTES.put("queryapplist", p -> xmlPage(APPS, "app", p));
        ROUTES.put("queryrecordexamples", p -> {
            StringBuilder records = new StringBuilder();
            for (Map<String, String> ring : slice(RINGS, p.get("start"), p.get("count"))) {
                records.append(el("record", el("id", ring.get("id")) + el("title", ring.get("title"))
                        + el("audiourl", ring.get("audiourl")) + el("content", ring.get("singer"))));
            }
            return xml(success("") + records);
        });
        ROUTES.put("query_category_request", p -> {
            List<Map<String, String>> page = slice(CATEGORIES, p.get("start"), p.get("count"));
            StringBuilder items = new StringBuilder();
            for (Map<String, String> category : page) {
                items.append(el("category", fields(category)));
            }
            return xml(success("") + el("cacheid", "categories") + el("total", String.valueOf(CATEGORIES.size()))
                    + el("start", p.getOrDefault("start", "0")) + el("count", String.valueOf(page.size())) + items);
        });
        ROUTES.put("querysplashimages", p -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            return xml(success("") + el("image", el("id", "sp1") + el("picurl", files + "splash1.png")
                    + el("linkurl", files + "splash1.html") + el("start", today + " 00:00:00") + el("end", today + " 23:59:59")));
        });
        ROUTES.put("querytaskstatus", p -> {
            StringBuilder items = new StringBuilder();
            boolean stop = true;
            for (Map<String, String> task : filter(TASKS, "caller", p.get("caller"))) {
                items.append(el("taskitem", fields(task)));
                stop &= "1".equals(task.get("finalstatus"));
            }
            return xml(success("") + el("stop", stop ? "1" : "0") + items);
        });
        ROUTES.put("diy_ring_by_tts", p -> {
            String name = "tts" + (nextId + 1) + ".wav";
            FILES.put(name, speak(p.getOrDefault("textcontent", ""), parse(p.get("anchorid"), 1)));
            Map<String, String> work = saveWork(p.get("id"), p.get("textcontent"), files + name, null);
            return xml(success("合成成功") + el("audiourl", work.get("wkurl")));
        });
        ROUTES.put("searchring", p -> {
            String word = p.getOrDefault("keyword", "");
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> ring : RINGS) {
                if (ring.get("title").contains(word) || ring.get("singer").contains(word)) {
                    found.add(ring);
                }
            }
            JSONObject reply = jsonPage(found, "ringinfos", p);
            reply.put("keyword", word);
            reply.put("searchsid", "ss" + (++nextId));
            return reply.toJSONString();
        });
        ROUTES.put("associate", p -> {
            String word = p.getOrDefault("word", "");
            JSONArray keys = new JSONArray();
            for (Map<String, String> ring : RINGS) {
                if (!word.isEmpty() && (ring.get("title").contains(word) || ring.get("singer").contains(word))) {
                    keys.add(json(rec("keyword", ring.get("title"), "singer", ring.get("singer"), "song", ring.get("title"))));
                }
            }
            JSONObject reply = jsonResult(success(""));
            reply.put("word", word);
            reply.put("keys", keys);
            return reply.toJSONString();
        });
        ROUTES.put("q_top_list", p -> {
            JSONObject reply = jsonResult(success(""));
            JSONObject top = json(rec("id", "1", "name", "热歌榜", "desc", "最多人听的铃声", "updatetime", now(),
                    "stime", "2016-01-01 00:00:00", "etime", "2099-12-31 23:59:59"));
            JSONArray works = new JSONArray();
            for (Map<String, String> ring : rank().subList(0, 3)) {
                works.add(json(ring));
            }
            top.put("works", works);
            reply.put("tops", new JSONArray(java.util.Collections.singletonList(top)));
            return reply.toJSONString();
        });
        ROUTES.put("q_top_res", p -> jsonPage("1".equals(p.get("id")) ? rank() : new ArrayList<>(), "wks", p).toJSONString());
        ROUTES.put("q_col_res", p -> jsonPage(filter(RINGS, "categoryid", p.get("id")), "wks", p).toJSONString());
        // The home column tree (or the column "id" of it) with its works; recommended works as pwks.
        ROUTES.put("q_cols", p -> {
            JSONObject reply = jsonPage(rank(), "pwks", p);
            reply.put("col", column(homeColumns(files), p.getOrDefault("id", "home")));
            return reply.toJSONString();
        });
        // Two groups of categories, each listing its categories as columns.
        ROUTES.put("q_cat_list", p -> {
            List<JSONObject> cats = new ArrayList<>();
            for (int g = 0; g < 2; g++) {
                JSONObject cat = json(rec("id", "g" + g, "name", g == 0 ? "场景" : "风格", "colnum", "2",
                        "stime", "2016-01-01 00:00:00", "etime", "2099-12-31 23:59:59"));
                JSONArray cols = new JSONArray();
                for (Map<String, String> category : CATEGORIES.subList(2 * g, 2 * g + 2)) {
                    cols.add(json(rec("id", category.get("id"), "name", category.get("title"), "desc", category.get("desc"))));
                }
                cat.put("cols", cols);
                cats.add(cat);
            }
            JSONObject reply = jsonResult(success(""));
            reply.put("cats", cats);
            return reply.toJSONString();
        });
        ROUTES.put("queryvoicemodel", p -> {
            StringBuilder roles = new StringBuilder();
            String[] names = {"萝莉", "大叔", "机器人"};
            for (int i = 1; i <= names.length; i++) {
                roles.append(el("voicerole", el("id", String.valueOf(i)) + el("name", names[i - 1]) + el("picurl", files + "v" + i + ".png")
                        + el("voiceitem", el("action", "1") + el("vcparam", String.valueOf(i)))));
            }
            return xml(success("") + roles);
        });
        for (String name : new String[]{"setcolorringbyidv3", "setlocalringbyid", "setoperatorcolorring",
                "submitcolorringtask", "makeandsubmitcolorringtask"}) {
            ROUTES.put(name, AppServerStandIn::setRing);
        }
        ROUTES.put("setOrcancelenjoywork", p -> {
            Map<String, String> user = userOf(p);
            if (user == null || find(RINGS, "id", p.get("id")) == null) {
                return xml(failure("4004", "作品不存在"));
            }
            ACTIVITY.removeIf(e -> e.get("userid").equals(user.get("id")) && e.get("type").equals("2") && e.get("ringid").equals(p.get("id")));
            if ("1".equals(p.get("settype"))) {
                ACTIVITY.add(rec("id", "d" + (++nextId), "userid", user.get("id"), "type", "2", "time", now(), "ringid", p.get("id")));
            }
            return xml(success(""));
        });
        ROUTES.put("q_app_prom", p -> {
            List<Map<String, String>> proms = new ArrayList<>();
            for (Map<String, String> app : APPS) {
                proms.add(rec("id", app.get("appid"), "name", app.get("appname"), "desc", app.get("appdesc"),
                        "simg", app.get("appicon"), "linkurl", app.get("linkurl"), "reddot", "0"));
            }
            return jsonPage(proms, "lproms", p).toJSONString();
        });
        ROUTES.put("q_revbs", p -> {
            List<Map<String, String>> revbs = new ArrayList<>();
            for (Map<String, String> category : CATEGORIES) {
                String id = category.get("id").substring(1);
                FILES.put("bg" + id + ".wav", speak("~", 0));
                revbs.add(rec("id", id, "name", category.get("title"),
                        "desc", category.get("desc"), "simg", category.get("picurl"), "sampleaudio", files + "bg" + id + ".wav"));
            }
            return jsonPage(revbs, "revbs", p).toJSONString();
        });
        ROUTES.put("q_cfgs", p -> {
            JSONObject reply = jsonResult(success(""));
            reply.put("cfgs", JSONArray.parseArray("[{\"key\":\"client:share:tts:text\",\"val\":\"{\\\"text\\\":[\\\"听听我做的铃声\\\"]}\"}]"));
            // the local push: its text, shown once a day (interval in seconds) as an alarm
            reply.getJSONArray("cfgs").add(json(rec("key", "client:push:alarm", "val", json(rec("text", "今天的新铃声上架了，快来听听",
                    "interval", "86400", "isalarm", "1", "id", "lp1")).toJSONString())));
            return reply.toJSONString();
        });
        ROUTES.put("querysyspushmsg", p -> {
            JSONObject reply = jsonResult(success(""));
            JSONArray messages = new JSONArray();
            messages.add(json(rec("pushmsgid", "m" + p.get("businesscode"), "systemtype", p.get("actiontype"),
                    "msgtype", "1", "content", json(rec("id", "m1", "title", "新铃声上架",
                            "description", RINGS.get(RINGS.size() - 1).get("title"))).toJSONString())));
            reply.put("syspushmsgs", messages);
            return reply.toJSONString();
        });
        ROUTES.put("q_ringanddiystatus", p -> {
            Map<String, String> user = null;
            for (Map<String, String> u : USERS.values()) {
                if (u.get("caller").equals(p.get("phoneno"))) {
                    user = u;
                }
            }
            JSONObject reply = jsonResult(user == null ? failure("2003", "号码未注册") : success(""));
            if (user != null) {
                reply.put("data", json(rec("ringstatus", user.get("ringstatus"), "diyringstatus", user.get("diyringstatus"))));
            }
            return reply.toJSONString();
        });
        ROUTES.put("s_wk", p -> {
            Map<String, String> work = saveWork(p.get("wkno"), p.get("wkname"), p.get("wkurl"), null);
            Map<String, String> user = USERS.get(SESSIONS.get(p.get("sid")));
            if (user != null) {
                user.put("money", String.valueOf(Integer.parseInt(user.get("money")) + 5));
            }
            JSONObject reply = jsonResult(success("保存成功"));
            reply.put("wkno", work.get("wkno"));
            reply.put("shrurl", work.get("shrurl"));
            reply.put("coin", "5");
            return reply.toJSONString();
        });
        ROUTES.put("s_task_sync", p -> {
            Map<String, String> user = USERS.get(SESSIONS.get(p.get("sid")));
            Map<String, String> work = saveWork(p.get("wkno"), p.get("wkname"), p.get("wkurl"), user == null ? "" : user.get("caller"));
            JSONObject reply = jsonResult(success("已提交"));
            reply.putAll(rec("wkno", work.get("wkno"), "shrurl", work.get("shrurl"), "coin", "5",
                    "efftips", "彩铃将在24小时内生效", "efftime", now()));
            return reply.toJSONString();
        });
        ROUTES.put("s_voice_sh", p -> {
            Map<String, String> work = find(WORKS, "wkno", p.get("wkno"));
            if (work == null) {
                return jsonResult(failure("4004", "作品不存在")).toJSONString();
            }
            JSONObject reply = jsonResult(success(""));
            reply.put("shrno", "sh" + work.get("wkno"));
            reply.put("shrurl", work.get("shrurl"));
            return reply.toJSONString();
        });
        ROUTES.put("s_usr_adv", p -> {
            ADVICES.add(rec("type", p.get("type"), "desc", p.get("desc")));
            return jsonResult(success("感谢反馈")).toJSONString();
        });
        ROUTES.put("evtstat", p -> jsonResult(success("")).toJSONString());
        ROUTES.put("core/l_ring", p -> {
            // the user of the number named; the token is made from its id and its expiry, two hours on
            String phone = p.getOrDefault("phone", "");
            Map<String, String> user = phone.isEmpty() ? null : find(new ArrayList<>(USERS.values()), "caller", phone);
            if (user == null) {
                return json(rec("retcode", "2002", "retdesc", "用户不存在")).toJSONString();
            }
            long expiry = System.currentTimeMillis() + 2 * 3600 * 1000;
            return json(rec("retcode", "0000", "retdesc", "", "token", "t" + user.get("id") + "_" + expiry, "expiretime", expiry)).toJSONString();
        });
        ROUTES.put("upgrade/q_import", p -> {
            JSONObject reply = jsonResult(success(""));
            reply.put("data", JSONArray.parseArray("[{\"id\":\"1\",\"name\":\"升级\",\"type\":\"5\",\"etime\":\"2099-01-01 00:00:00\","
                    + "\"title\":\"升级完整版\",\"okbtn\":\"升级\",\"cancelbtn\":\"以后\",\"popupstp\":\"0\"}]"));
            return reply.toJSONString();
        });
        // Block uploads: the first block gets a path, the last one the file's URL.
        Function<Map<String, String>, String> block = p -> {
            String path = p.get("path") != null ? p.get("path") : "up" + (++nextId);
            UPLOADS.merge(path, 1, Integer::sum);
            boolean last = UPLOADS.get(path) >= parse(p.get("blkcount"), 1);
            return xml(success("") + el("path", path) + (last ? el("audiourl", files + path + ".mp3") : ""));
        };
        ROUTES.put("uploadscript.aspx", block);
        ROUTES.put("UploadAudioV5.aspx", block);
        ROUTES.put("v5/u_wk", p -> {
            FILES.put("upload" + (nextId + 1) + "." + p.get("fmt"), body);
            Map<String, String> work = saveWork(null, p.get("t"), files + "upload" + (nextId + 1) + "." + p.get("fmt"), null);
            JSONObject reply = jsonResult(success("上传成功"));
            reply.put("url", work.get("wkurl"));
            return reply.toJSONString();
        });
    }

    /**
     * Sets a ring (or a work) as the user's colour ring: a task for their number, finished at
     * once, and two coins for the first set of each ring.
     */
    static String setRing(Map<String, String> p) {
        Map<String, String> user = userOf(p);
        String id = p.getOrDefault("id", p.get("workid"));
        if (user == null || id == null) {
            return xml(failure("2002", "用户或铃声不存在"));
        }
        boolean first = !id.equals(user.put("colorring", id));
        if (first) {
            user.put("money", String.valueOf(Integer.parseInt(user.get("money")) + 2));
        }
        TASKS.add(rec("taskid", "t" + (++nextId), "taskstatus", "1", "taskdesc", "彩铃设置成功", "finalstatus", "1",
                "caller", user.get("caller")));
        return xml(success("设置成功") + el("workid", id) + el("worktype", p.get("type"))
                + el("shareurl", ServerHost.baseUrl() + "/share/" + id) + el("addmoney", first ? "2" : "0")
                + el("effecttime", now()) + el("querycount", "1") + el("timeinterval", "5"));
    }

    /** Adds the routes to the stand-in host. */
    static void register() {
        ServerHost.route(PATH, AppServerStandIn::handle);
        ServerHost.route("/files/", exchange -> {
            byte[] file;
            synchronized (AppServerStandIn.class) {
                file = FILES.get(exchange.getRequestURI().getPath().substring("/files/".length()));
            }
            ServerHost.reply(exchange, file == null ? 404 : 200, "audio/wav", file == null ? new byte[0] : file);
        });
    }

    /**
     * Stand-in of the TTS engine: a WAV (16 kHz mono 16 bit) with a 200 ms tone per character, its
     * pitch set by the character and raised by the voice.
     */
    static byte[] speak(String text, int voice) {
        int rate = 16000, n = rate / 5;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + text.length() * n * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + text.length() * n * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(text.length() * n * 2);
        for (char c : text.toCharArray()) {
            double hz = 200 + 50 * voice + 20 * (c % 16);
            for (int i = 0; i < n; i++) {
                wav.putShort((short) (6000 * Math.sin(2 * Math.PI * hz * i / rate)));
            }
        }
        return wav.array();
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
        byte[] request = ServerHost.readBody(exchange);
        Matcher m = LEAF.matcher(new String(request, StandardCharsets.UTF_8));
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
            if ("evtstat".equals(name)) {
                recordEvents(new String(request, StandardCharsets.UTF_8));
            }
            body = request;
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

    /** Keeps each {@code <evtdata>} of an evtstat request as one event. */
    private static void recordEvents(String request) {
        Matcher data = Pattern.compile("<evtdata>(.*?)</evtdata>").matcher(request);
        while (data.find()) {
            Map<String, String> event = new LinkedHashMap<>();
            Matcher m = LEAF.matcher(data.group(1));
            while (m.find()) {
                event.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
            }
            EVENTS.add(event);
        }
    }

    static Map<String, String> rec(Object... keyValues) {
        Map<String, String> rec = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            rec.put((String) keyValues[i], keyValues[i + 1] == null ? null : keyValues[i + 1].toString());
        }
        return rec;
    }

    static Map<String, String> find(List<Map<String, String>> records, String key, String value) {
        List<Map<String, String>> found = filter(records, key, value);
        return value == null || found.isEmpty() ? null : found.get(0);
    }

    /** The records whose {@code key} equals {@code value}; all of them when value is null. */
    static List<Map<String, String>> filter(List<Map<String, String>> records, String key, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> record : records) {
            if (value == null || value.equals(record.get(key))) {
                found.add(record);
            }
        }
        return found;
    }

    static List<Map<String, String>> slice(List<Map<String, String>> records, String start, String count) {
        int from = Math.min(parse(start, 0), records.size());
        return records.subList(from, Math.min(records.size(), from + parse(count, 10)));
    }

    static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The user the request names by "userid", null when it names none or an unknown one. */
    static Map<String, String> userOf(Map<String, String> p) {
        return p.get("userid") == null ? null : USERS.get(p.get("userid"));
    }

    /** The user with this account and type, made on first login. */
    static Map<String, String> account(String account, String accType, Map<String, String> p) {
        for (Map<String, String> user : USERS.values()) {
            if (user.get("account").equals(account) && user.get("acctype").equals(accType)) {
                return user;
            }
        }
        if (account == null) {
            return null;
        }
        Map<String, String> user = rec("id", String.valueOf(++nextId), "account", account, "acctype", accType,
                "nickname", p.getOrDefault("nickname", account), "picurl", p.get("picurl"), "caller", "1".equals(accType) ? account : "",
                "opttype", "0", "money", "0", "frezzmoney", "0", "enjoy", "0", "diyringstatus", "0", "ringstatus", "0");
        USERS.put(user.get("id"), user);
        return user;
    }

    static String accountReply(Map<String, String> user, String desc) {
        return user == null ? xml(failure("2002", "用户不存在")) : xml(success(desc) + accountXml(user));
    }

    /** The user's account with its bound accounts. */
    static String accountXml(Map<String, String> user) {
        StringBuilder binds = new StringBuilder();
        for (Map<String, String> bind : filter(BINDS, "userid", user.get("id"))) {
            binds.append(el("bindinfo", fields(bind)));
        }
        return el("accountinfo", fields(user) + el("bindlist", binds.toString()));
    }

    static Map<String, String> saveWork(String wkno, String name, String url, String caller) {
        Map<String, String> work = find(WORKS, "wkno", wkno);
        if (work == null) {
            wkno = "w" + (++nextId);
            work = rec("wkno", wkno, "wkname", name, "wkurl", url, "shrurl", ServerHost.baseUrl() + "/share/" + wkno);
            WORKS.add(work);
        }
        if (caller != null) {
            TASKS.add(rec("taskid", "t" + wkno, "taskstatus", "1", "taskdesc", "彩铃设置成功", "finalstatus", "1", "caller", caller));
        }
        return work;
    }

    static String removeActivity(String userId, String type, String ringId) {
        for (Map<String, String> entry : ACTIVITY) {
            if (entry.get("userid").equals(userId) && entry.get("type").equals(type) && entry.get("ringid").equals(ringId)) {
                ACTIVITY.remove(entry);
                return xml(success("删除成功"));
            }
        }
        return xml(failure("4004", "作品不存在"));
    }

    /** A user's activity entries of one kind, each with its ring, as a page of {@code <dym>}. */
    static String activityPage(String userId, String type, Map<String, String> p) {
        List<Map<String, String>> entries = new ArrayList<>();
        for (Map<String, String> entry : ACTIVITY) {
            if (entry.get("userid").equals(userId) && entry.get("type").equals(type)) {
                entries.add(entry);
            }
        }
        Map<String, String> paging = new LinkedHashMap<>();
        StringBuilder items = new StringBuilder();
        for (Map<String, String> entry : page(entries, p, paging)) {
            items.append(el("dym", el("id", entry.get("id")) + el("type", type) + el("time", entry.get("time"))
                    + el("resitem", fields(find(RINGS, "id", entry.get("ringid"))))));
        }
        return xml(success("") + fields(paging) + items);
    }

    /**
     * The home columns: a banner (two web pages and one ring column, which the app drops), the
     * featured rings, the rank lists, the hot categories and the categories, each category with its
     * rings.
     */
    static JSONObject homeColumns(String files) {
        JSONObject banner = col("b", "轮播", "10070001", null);
        banner.put("cols", new JSONArray(List.of(col("b1", "新歌速递", "10070007", null).fluentPut("linkurl", files + "b1.html"),
                col("b2", "铃声活动", "10070007", null).fluentPut("linkurl", files + "b2.html"), col("b3", "精选", "10060001", null))));
        JSONObject ranks = col("rk", "排行榜", "10050001", null);
        ranks.put("cols", new JSONArray(List.of(col("1", "热歌榜", "10050002", rank().subList(0, 3)))));
        JSONArray categories = new JSONArray();
        for (Map<String, String> category : CATEGORIES) {
            categories.add(col(category.get("id"), category.get("title"), "10080002", filter(RINGS, "categoryid", category.get("id"))));
        }
        JSONObject root = col("home", "首页", "10010001", null);
        root.put("cols", new JSONArray(List.of(banner, col("jx", "精选铃声", "10060001", RINGS.subList(0, 6)), ranks,
                col("hc", "热门分类", "10080004", null).fluentPut("cols", new JSONArray(categories.subList(0, 2))),
                col("cat", "分类", "10080001", null).fluentPut("cols", categories))));
        return root;
    }

    static JSONObject col(String id, String name, String type, List<Map<String, String>> works) {
        JSONObject col = json(rec("id", id, "name", name, "type", type));
        if (works != null) {
            JSONArray wks = new JSONArray();
            works.forEach(w -> wks.add(json(w)));
            col.put("wks", wks);
        }
        return col;
    }

    /** The column with this id in the tree, or null. */
    static JSONObject column(JSONObject node, String id) {
        if (id.equals(node.getString("id"))) {
            return node;
        }
        JSONArray cols = node.getJSONArray("cols");
        for (int i = 0; cols != null && i < cols.size(); i++) {
            JSONObject found = column(cols.getJSONObject(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rings by how often they were played, most first. */
    static List<Map<String, String>> rank() {
        List<Map<String, String>> rings = new ArrayList<>(RINGS);
        rings.sort((a, b) -> Integer.parseInt(b.get("hot")) - Integer.parseInt(a.get("hot")));
        return rings;
    }

    /** The page the request asks for, with its paging fields under their reply names. */
    static List<Map<String, String>> page(List<Map<String, String>> records, Map<String, String> p, Map<String, String> paging) {
        int size = Math.max(1, parse(p.getOrDefault("pgsize", p.get("pagesize")), 10));
        int page = Math.max(0, parse(p.get("page"), 0));
        int pages = (records.size() + size - 1) / size;
        paging.putAll(rec("pgid", "pg" + records.size(), "page", page, "pgsize", size, "total", records.size(),
                "pgcount", pages, "pcount", pages, "hasmore", page < pages - 1 ? "1" : "0"));
        return records.subList(Math.min(records.size(), page * size), Math.min(records.size(), (page + 1) * size));
    }

    /** A page of records as {@code <tag>} elements; a one-field record goes as its text. */
    static String xmlPage(List<Map<String, String>> records, String tag, Map<String, String> p) {
        Map<String, String> paging = new LinkedHashMap<>();
        StringBuilder items = new StringBuilder();
        for (Map<String, String> record : page(records, p, paging)) {
            items.append(el(tag, record.size() == 1 ? text(record.values().iterator().next()) : fields(record)));
        }
        return xml(success("") + fields(paging) + items);
    }

    static JSONObject jsonPage(List<Map<String, String>> records, String key, Map<String, String> p) {
        Map<String, String> paging = new LinkedHashMap<>();
        JSONArray items = new JSONArray();
        for (Map<String, String> record : page(records, p, paging)) {
            items.add(json(record));
        }
        JSONObject reply = jsonResult(success(""));
        reply.getJSONObject("result").putAll(paging);
        reply.put(key, items);
        return reply;
    }

    /** {@code {"result":{status,returncode,returndesc}}} from the XML status fields. */
    static JSONObject jsonResult(String statusXml) {
        JSONObject result = new JSONObject(new LinkedHashMap<>());
        Matcher m = LEAF.matcher(statusXml);
        while (m.find()) {
            result.put(m.group(1), m.group(3));
        }
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        reply.put("result", result);
        return reply;
    }

    static JSONObject json(Map<String, String> record) {
        return new JSONObject(new LinkedHashMap<String, Object>(record));
    }

    static byte[] codeImage(String code) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(code.length() * 8, 12,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            int shade = (code.charAt(x / 8) - '0') * 25;
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, shade << 16 | shade << 8 | shade);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    static String el(String tag, String content) {
        return content == null ? "" : "<" + tag + ">" + content + "</" + tag + ">";
    }

    static String text(String value) {
        return value == null ? null : value.replace("&", "&amp;").replace("<", "&lt;");
    }

    static String fields(Map<String, String> rec) {
        StringBuilder xml = new StringBuilder();
        rec.forEach((k, v) -> xml.append(el(k, text(v))));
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
