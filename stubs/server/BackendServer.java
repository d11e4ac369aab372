// Stand-in for the app's backend (HttpUrlKt.HOST): answers every api/... path the app posts to, keeps each
// user's state in memory, and serves a small page for the H5 routes under /recharge/ and the farm tab's /farm,
// and the feed's clips (bytes that stand for a video) under /static/.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendServer {

    static final int COIN_TURNS = 10, BOX_TURNS = 8, BOX_CD = 600, COIN_CD = 300, POWER_LIMIT = 10, GOLD_LIMIT = 300,
            H5_LIMIT = 3, GAME_LIMIT = 10, NEW_AWARD = 20000, BOXS_POWER = 200, SIGN_TURNS = 5;
    static final int[] SIGN_CD = {0, 30, 80, 110, 140};
    static final int[] SIGN_GOLD = {10000, 8000, 7000, 6000, 4500, 2000, 1000};
    static final int[] MINE_BOX = {5000, 10000, 20000, 30000};
    static final int[] MINE_BOX_PERCENT = {15, 45, 75, 100};

    static final class User {
        final int uid;
        final String token;
        String nickname, headerpic = "";
        int isNew = 1, gold, registTime, pendingDouble;
        boolean newAwardTaken;
        long day = -1;
        // slot 0: online box (id 1); slots 1..4: float coins (ids 2..5)
        final int[] turns = new int[5], last = new int[5];
        int realPower, fakePower, myPower, checks, speedups, games, draws;
        final Set<Integer> finishedBoxes = new HashSet<>();
        int signCycle, signTurns, signLast;
        long signDay = -10;
        int videoPage;

        User(int uid, String token) {
            this.uid = uid;
            this.token = token;
            nickname = "用户" + uid;
        }
    }

    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // Test hooks, reached by reflection from the tests' class loader: tests run on a clock of their own, so skew
    // (seconds) moves the cool-down clock on (the day stays the wall clock's); AD_TYPES lists the open type of each verified ad_callback; setGold
    // sets a balance no day of play reaches.
    public static volatile int skew;
    public static final List<String> AD_TYPES = Collections.synchronizedList(new ArrayList<>());
    private static BackendServer current;

    public static void setGold(String token, int gold) {
        synchronized (current) {
            current.user(token).gold = gold;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, User> byToken = new HashMap<>(), byDevice = new HashMap<>();
    private int nextUid = 100001;
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        current = this;
    }

    /** Starts a server on the port (0: a free one) and returns the port it listens on. */
    public static int start(int port) throws IOException {
        return new BackendServer(port).http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/");
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000) + skew;
    }

    static long today() {
        return Math.floorDiv(System.currentTimeMillis() / 1000 + 8 * 3600L, 86400L); // Asia/Shanghai
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if ("GET".equals(ex.getRequestMethod())) {
            boolean page = path.startsWith("recharge") || path.equals("farm"), clip = path.startsWith("static/");
            send(ex, page || clip ? 200 : 404, clip ? "video/mp4" : "text/html", clip ? path : page ? PAGE : "not found");
            return;
        }
        Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            Object data = "api/login".equals(path) ? login(ex.getRequestHeaders().getFirst("headerInfo"))
                    : answer(path, user(p.get("token")), p);
            out.put("status_code", 200);
            out.put("message", "ok");
            out.put("data", data);
        } catch (Refused r) {
            out.put("status_code", r.code);
            out.put("message", r.getMessage());
            out.put("data", new LinkedHashMap<>());
        }
        int code = (int) out.get("status_code");
        send(ex, code == 404 ? 404 : 200, "application/json", gson.toJson(out));
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private Object login(String headerInfo) {
        String device = "";
        try {
            JsonObject h = JsonParser.parseString(new String(Base64.getDecoder().decode(headerInfo),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            device = h.has("devicekey") ? h.get("devicekey").getAsString() : "";
        } catch (RuntimeException ignored) {
        }
        User u = device.isEmpty() ? null : byDevice.get(device);
        if (u == null) {
            u = newUser(UUID.randomUUID().toString().replace("-", ""));
            if (!device.isEmpty()) byDevice.put(device, u);
        }
        return m("access_token", u.token, "uid", u.uid, "nickname", u.nickname, "headerpic", u.headerpic,
                "is_new", u.isNew, "regist_time", u.registTime, "mobile", "");
    }

    private User newUser(String token) {
        User u = new User(nextUid++, token);
        u.registTime = now();
        byToken.put(token, u);
        return u;
    }

    /** A token the server does not know (e.g. kept by the app across a server restart) gets a fresh user. */
    private User user(String token) {
        if (token == null || token.isEmpty()) throw new Refused(401, "请先登录");
        User u = byToken.get(token);
        if (u == null) u = newUser(token);
        if (u.day != today()) {
            u.day = today();
            Arrays.fill(u.turns, 0);
            Arrays.fill(u.last, 0);
            u.realPower = u.fakePower = u.myPower = u.checks = u.speedups = u.games = u.draws = 0;
            u.finishedBoxes.clear();
        }
        return u;
    }

    private Object answer(String path, User u, Map<String, String> p) {
        switch (path) {
            case "api/bind_wx":
                u.nickname = p.getOrDefault("nickname", p.getOrDefault("name", u.nickname));
                u.headerpic = p.getOrDefault("icon", p.getOrDefault("iconurl", u.headerpic));
                return m("uid", u.uid, "nickname", u.nickname, "headerpic", u.headerpic, "wx_bound", 1);
            case "api/sign_list":
                return signList(u);
            case "api/sign_send":
                return signSend(u);
            case "api/index":
                return index(u);
            case "api/task_speedup":
                return m("status", u.speedups < H5_LIMIT ? 1 : 0);
            case "api/power_award": {
                boolean real = !"2".equals(p.get("type"));
                if ((real ? u.realPower : u.fakePower) >= POWER_LIMIT) throw new Refused(400, "今日充电奖励已达上限");
                if (real) u.realPower++; else u.fakePower++;
                u.myPower += 20;
                return award(u, Math.max(0, Math.min(GOLD_LIMIT, num(p.get("gold")))), false);
            }
            case "api/box_award":
            case "api/box_naward":
                return boxAward(u, p, path.equals("api/box_naward"));
            case "api/game_coin/receive":
                if (u.games >= GAME_LIMIT) throw new Refused(400, "今日游戏金币已领完");
                u.games++;
                u.myPower += 10;
                return award(u, 100, false);
            case "api/award_double": {
                int g = u.pendingDouble;
                u.pendingDouble = 0;
                return award(u, g, false);
            }
            case "api/mycenter":
                return mine(u);
            case "api/mycenter_boxaward":
            case "api/mycenter_boxnaward": {
                int id = num(p.get("id"));
                if (id < 1 || id > 4) throw new Refused(400, "参数错误");
                if (u.finishedBoxes.contains(id)) throw new Refused(400, "宝箱已领取");
                if (u.myPower < BOXS_POWER * MINE_BOX_PERCENT[id - 1] / 100) throw new Refused(400, "电量不足");
                u.finishedBoxes.add(id);
                boolean direct = path.endsWith("naward");
                return award(u, direct ? MINE_BOX[id - 1] / 5 : MINE_BOX[id - 1], direct);
            }
            case "api/new_can":
                return m("award", u.newAwardTaken ? 0 : NEW_AWARD);
            case "api/new_award":
                if (u.newAwardTaken) return m("award", 0, "money2", u.gold);
                u.newAwardTaken = true;
                u.isNew = 0;
                u.gold += NEW_AWARD;
                return m("award", NEW_AWARD, "money2", u.gold);
            case "api/mydraw":
                return m("money", 188.0);
            case "api/ad_callback": {
                String trans = p.getOrDefault("trans_id", "");
                if (!sha256("YOUR_SECRET_KEY:" + trans).equalsIgnoreCase(p.getOrDefault("sign", "")))
                    throw new Refused(403, "签名错误");
                AD_TYPES.add(p.get("type"));
                if ("4".equals(p.get("h5_type"))) u.draws++; // the H5 "draw" page's ad
                return m();
            }
            case "api/video_list":
                return videos(u, "1".equals(p.get("open_app")));
            default:
                throw new Refused(404, "接口不存在");
        }
    }

    /** Credits the coins; a direct (no-ad) claim can be doubled once through api/award_double. */
    private Object award(User u, int gold, boolean doubleable) {
        u.gold += gold;
        if (doubleable) u.pendingDouble = gold;
        return m("award_gold", gold, "award_double", doubleable && gold > 0, "money2", u.gold);
    }

    private Object boxAward(User u, Map<String, String> p, boolean direct) {
        String type = p.getOrDefault("type", "");
        if ("3".equals(type) || "4".equals(type)) { // H5 pages: battery check (h5_type 1) and speed-up (2)
            boolean check = "1".equals(p.get("h5_type"));
            if ((check ? u.checks : u.speedups) >= H5_LIMIT) throw new Refused(400, "今日次数已用完");
            if (check) u.checks++; else u.speedups++;
            return award(u, 300, false);
        }
        int slot = num(p.get("id")) - 1;
        if (slot < 0 || slot > 4) throw new Refused(400, "参数错误");
        Map<String, Object> a = slotAward(u, slot);
        if ((int) a.get("status") == 3) throw new Refused(400, "今日次数已用完");
        if ((int) a.get("status") == 2) throw new Refused(400, "时间还没到哦，请再等一会");
        u.turns[slot]++;
        u.last[slot] = now();
        if (slot == 0) u.myPower += 10;
        return award(u, (int) a.get(direct ? "naward" : "award_num"), direct);
    }

    private Map<String, Object> slotAward(User u, int slot) {
        boolean box = slot == 0;
        int cd = box ? BOX_CD : COIN_CD, turnNum = box ? BOX_TURNS : COIN_TURNS;
        int remain = u.last[slot] == 0 ? 0 : Math.max(0, u.last[slot] + cd - now());
        int status = u.turns[slot] >= turnNum ? 3 : remain > 0 ? 2 : 1;
        return m("id", slot + 1, "name", box ? "在线宝箱" : "金币", "type", box ? 1 : 2, "award_num", box ? 500 : 200,
                "naward", box ? 100 : 50, "cd", cd, "cd_remaind", remain, "status", status, "turn", u.turns[slot],
                "turn_num", turnNum, "last_time", u.last[slot], "created", u.registTime, "updated", now());
    }

    private Object index(User u) {
        List<Object> coins = new ArrayList<>();
        for (int s = 1; s < 5; s++) coins.add(slotAward(u, s));
        Map<String, Object> sign = myTurn(u);
        int signed = signTurnsToday(u);
        List<Object> tasks = new ArrayList<>();
        tasks.add(task(1, "sign", "每日签到", "连续签到领金币", 0, SIGN_TURNS, signed, (int) sign.get("cd_remaind"),
                signed >= SIGN_TURNS ? null : m("type", sign.get("type"), "num", sign.get("num"))));
        tasks.add(task(2, "check_power", "电池检测", "检测电池健康", 300, H5_LIMIT, u.checks, 0, null));
        tasks.add(task(3, "speed_up", "一键加速", "让手机飞起来", 300, H5_LIMIT, u.speedups, 0, null));
        tasks.add(task(4, "small_game", "充电小游戏", "玩游戏赚金币", 100, GAME_LIMIT, u.games, 0, null));
        tasks.add(task(5, "life_tell", "天天看手相", "测测你的运势", 0, 1, Math.min(u.draws, 1), 0, null));
        return m("gold", u.gold, "online_award", slotAward(u, 0), "award_list", coins,
                "power_award", m("fake_power", u.fakePower, "fake_power_limit", POWER_LIMIT, "fake_power_video", 2,
                        "gold_limit", GOLD_LIMIT, "real_power", u.realPower, "real_power_limit", POWER_LIMIT,
                        "nomal_speed", 1, "nomal_time", 1000, "up_speed", 3, "up_time", 1000),
                "task_list", tasks);
    }

    private static Map<String, Object> task(int id, String type, String name, String text, int award, int num,
                                            int finish, int cd, Object turnInfo) {
        Map<String, Object> t = m("id", id, "sort", id, "type", type, "name", name, "text", text, "award", award,
                "num", num, "finish", finish, "cd", cd, "day", 0, "cycle", 0);
        if (turnInfo != null) t.put("turn_info", turnInfo);
        return t;
    }

    private Object mine(User u) {
        Map<String, Object> sign = myTurn(u);
        int signed = signTurnsToday(u);
        int boxRemain = (int) slotAward(u, 0).get("cd_remaind");
        return m("gold", u.gold, "money", u.gold / 10000.0,
                "member_info", m("uid", u.uid, "nickname", u.nickname, "headerpic", u.headerpic),
                "award_boxs_power", BOXS_POWER, "my_power", u.myPower, "finish_box_id", new ArrayList<>(u.finishedBoxes),
                "task", List.of(
                        m("id", 1, "sort", 1, "type", "online_award", "name", "领取在线奖励", "num", BOX_TURNS,
                                "finish", u.turns[0], "cd", BOX_CD, "cd_remaind", boxRemain, "power", "10"),
                        m("id", 2, "sort", 2, "type", "sign", "name", "每日签到", "num", SIGN_TURNS, "finish", signed,
                                "cd", sign.get("cd"), "cd_remaind", sign.get("cd_remaind"), "power", "20"),
                        m("id", 3, "sort", 3, "type", "game", "name", "充电游戏赢金币", "num", GAME_LIMIT,
                                "finish", u.games, "cd", 0, "cd_remaind", 0, "power", "10")));
    }

    // Sign-in: a 7-day cycle of SIGN_TURNS turns a day; signing on consecutive days advances the cycle day,
    // a missed day starts again at day 1. Each turn waits SIGN_CD[turn-1] seconds after the previous one.
    private int signCycleToday(User u) {
        long d = today() - u.signDay;
        return d == 0 ? u.signCycle : d == 1 ? u.signCycle % 7 + 1 : 1;
    }

    private int signTurnsToday(User u) {
        return u.signDay == today() ? u.signTurns : 0;
    }

    private static Map<String, Object> turn(int cycle, int turn) {
        return m("cycle_id", cycle, "type", 2, "num", SIGN_GOLD[cycle - 1] + ".00", "cd", SIGN_CD[turn - 1],
                "turn", turn, "other_gold", turn == 1 ? 1000 : 0);
    }

    private Map<String, Object> myTurn(User u) {
        int signed = signTurnsToday(u);
        if (signed >= SIGN_TURNS) {
            return m("cycle_id", 0, "type", 0, "num", "0", "cd", 0, "turn", SIGN_TURNS, "other_gold", 0, "cd_remaind", 0);
        }
        Map<String, Object> t = turn(signCycleToday(u), signed + 1);
        t.put("cd_remaind", signed == 0 ? 0 : Math.max(0, u.signLast + SIGN_CD[signed] - now()));
        return t;
    }

    private Object signList(User u) {
        List<Object> config = new ArrayList<>();
        for (int c = 1; c <= 7; c++) {
            List<Object> turns = new ArrayList<>();
            for (int t = 1; t <= SIGN_TURNS; t++) turns.add(turn(c, t));
            config.add(m("id", c, "cycle_day", c, "turn_num", SIGN_TURNS, "turn", turns));
        }
        return m("config", config, "cycle", signCycleToday(u), "day_turn", Math.min(signTurnsToday(u) + 1, SIGN_TURNS),
                "last_time", u.signLast, "my_turn", myTurn(u), "turn_num", SIGN_TURNS);
    }

    private Object signSend(User u) {
        Map<String, Object> t = myTurn(u);
        if ((int) t.get("cycle_id") == 0) throw new Refused(400, "今日签到已完成");
        if ((int) t.get("cd_remaind") > 0) throw new Refused(400, "签到冷却中");
        int cycle = signCycleToday(u), turn = (int) t.get("turn");
        int gold = SIGN_GOLD[cycle - 1] + (int) t.get("other_gold");
        u.signCycle = cycle;
        u.signTurns = turn;
        u.signDay = today();
        u.signLast = now();
        u.myPower += 20;
        u.gold += gold;
        Map<String, Object> detail = turn(cycle, turn);
        detail.putAll(m("cycle", cycle, "sign_day", cycle, "turn_num", SIGN_TURNS, "award_low", 0));
        Map<String, Object> next = turn(cycle % 7 + 1, 1);
        next.putAll(m("turn_num", SIGN_TURNS, "award_low", 0));
        return m("award_gold", gold, "award", gold, "award_double", false, "money2", u.gold,
                "award_detail", detail, "next_day", next);
    }

    private Object videos(User u, boolean refresh) {
        u.videoPage = refresh ? 0 : u.videoPage + 1;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            int n = u.videoPage * 5 + i + 1;
            if (i == 3) { // a draw-ad slot, filled by the app's ad SDK
                list.add(m("type", 3, "videoid", "ad" + n, "url", "", "title", "", "time", "2024-06-01", "small_ad", 0,
                        "cpl_ad_program", 0));
                continue;
            }
            list.add(m("type", 1, "videoid", "v" + n, "url", "http://127.0.0.1:" + http.getAddress().getPort() + "/static/v" + n + ".mp4",
                    "title", "视频" + n, "time", "2024-06-01", "small_ad", 0, "cpl_ad_program", 0,
                    "is_like", 0, "is_focus", 0, "data", m("intro", "视频" + n, "from", "stand-in", "like", n,
                            "tag_upload", "", "thumb", "", "author", m("id", n, "name", "作者" + n, "icon", ""))));
        }
        return list;
    }

    private static int num(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>H5</title></head>"
            + "<body><div id=\"page\"></div><script>function sdkInit(json){}function PlayVideoCallback(id){}"
            + "document.getElementById('page').textContent=location.hash;</script></body></html>";
}
