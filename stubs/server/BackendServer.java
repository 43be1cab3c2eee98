// Stand-in for the app's backend, which can't be had here: a small HTTP server on localhost that
// keeps users, points, orders, the notice and withdrawal records in memory, answers each endpoint
// the app calls with {code, msg, data} computed from that state, records every request by path,
// and logs one line per request. Start it with: mvn -q compile exec:java -Dexec.mainClass=server.BackendServer
package server;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.czhj.sdk.common.utils.Md5Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    /** Points a member upgrade costs. */
    public static final int UPGRADE_COST = 100;

    public static class Account {
        public int user_id;
        public String token;
        public int gold;
        public int level;
        public int notifylist;
        public int whitelist;
        public final List<Map<String, Object>> withdrawals = new CopyOnWriteArrayList<>();
        final Set<String> paidOrders = new HashSet<>();
    }

    public static class Notice {
        public int id = 1;
        public String announcement = "系统公告";
        public String textcontent = "<p>欢迎使用，看广告赚积分。</p>";
        public int status = 1;
        public int type = 1;
    }

    private final Gson gson = new Gson();
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public volatile Notice notice = new Notice();
    public final Map<String, Object> config = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new ConcurrentHashMap<>();
    /** The fields of each ad impression whose signatures held. */
    public final List<JsonObject> impressions = new CopyOnWriteArrayList<>();
    /** The shared signing key, the same setting the app's key stand-in reads. */
    public volatile String key = System.getProperty("renren.native.key", "");
    private HttpServer http;

    public BackendServer() {
        Account demo = addAccount(1, "demo-token", 100);
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", i);
            r.put("money", i + ".00");
            r.put("gold", String.valueOf(i * 100));
            r.put("time", String.format("2026-12-%02d 10:00", i));
            r.put("type", i <= 2 ? 1 : 0);
            r.put("wechat_status", i <= 2 ? 2 : 3);
            r.put("status_text", i <= 2 ? "待收款" : "已到账");
            r.put("package_info", "pkg-" + i);
            demo.withdrawals.add(r);
        }
        config.put("sigmob_interstitial_id", "demo-interstitial");
        config.put("switch_vicead", 1);
        config.put("skits_deduct_gold", 30);
        config.put("short_episodes", 5);
        config.put("wechat_appid", "wx0000000000000000");
        config.put("mch_id", "1900000000");
    }

    public Account addAccount(int id, String token, int gold) {
        Account a = new Account();
        a.user_id = id;
        a.token = token;
        a.gold = gold;
        accounts.put(token, a);
        return a;
    }

    /** The forms sent to path, oldest first. */
    public List<Map<String, String>> requests(String path) {
        return requests.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
    }

    /** Starts on localhost; port 0 picks a free one. Returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> form = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), form);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
        String token = ex.getRequestHeaders().getFirst("token");
        Account acc = accounts.get(token != null ? token : form.getOrDefault("token", ""));
        requests(path).add(form);
        Object[] reply;
        synchronized (this) {
            reply = answer(path, form, acc);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", reply[0]);
        out.put("msg", reply[1]);
        out.put("data", reply[2]);
        byte[] body = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        System.out.println("[backend] " + ex.getRequestMethod() + " /" + path + " " + form + " -> " + reply[0] + " " + reply[1]);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply[0] == null ? 404 : 200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Object[] answer(String path, Map<String, String> form, Account acc) {
        switch (path) {
            case "api/adsdee/AConfig":
                return ok(config);
            case "api/adsdee/Notlst": {
                Notice n = notice;
                return n == null ? new Object[]{0, "暂无公告", Map.of("id", 0, "announcement", "", "textcontent", "", "status", 0)}
                        : ok(n);
            }
            case "api/Pubqingqiu/Pderdob":
                return verifyImpression(form);
            case "api/adsdee/WchAdrror":
            case "api/adsdee/AdFkong":
            case "api/Pubqingqiu/AdClicked":
            case "api/Pubqingqiu/AdPlayStart":
                return ok(null);
            case "api/Member/GetUserinfo":
            case "api/adsdee/read":
            case "api/UAlip/uspgrade":
            case "api/adsdee/postAdSigmob":
            case "api/adsdee/postoldSkits":
            case "api/adsdee/Withney":
                return acc == null ? new Object[]{0, "请先登录", null} : answerUser(path, form, acc);
            default:
                return new Object[]{null, "no such endpoint", null};
        }
    }

    private Object[] answerUser(String path, Map<String, String> form, Account acc) {
        switch (path) {
            case "api/Member/GetUserinfo":
                return ok(user(acc));
            case "api/adsdee/read":
                acc.notifylist = Integer.parseInt(form.get("id"));
                return ok(null);
            case "api/UAlip/uspgrade":
                if (acc.gold < UPGRADE_COST) return new Object[]{0, "积分不足，升级需要" + UPGRADE_COST + "积分", null};
                acc.gold -= UPGRADE_COST;
                acc.level++;
                return new Object[]{1, "升级成功", null};
            case "api/adsdee/postAdSigmob":
                if (!acc.paidOrders.add(form.get("order_sn"))) return new Object[]{0, "该订单奖励已发放", null};
                acc.gold += Integer.parseInt(form.get("forecast_gold"));
                return ok(user(acc));
            case "api/adsdee/postoldSkits": {
                int num = Integer.parseInt(form.get("num"));
                if (num > 0 && acc.gold < num) return new Object[]{0, "积分不足", null};
                acc.gold -= num;
                return ok(user(acc));
            }
            default: {
                int page = Integer.parseInt(form.getOrDefault("page", "1"));
                int limit = Integer.parseInt(form.getOrDefault("limit", "10"));
                int from = Math.min((page - 1) * limit, acc.withdrawals.size());
                return ok(new ArrayList<>(acc.withdrawals.subList(from, Math.min(from + limit, acc.withdrawals.size()))));
            }
        }
    }

    /** ta, tb and sgin must be JWTs signed with the shared key: ta names the report, tb and sgin the same fields. */
    private Object[] verifyImpression(Map<String, String> form) {
        if (key.isEmpty()) return new Object[]{0, "签名错误", null};
        try {
            JWTVerifier verifier = JWT.require(Algorithm.HMAC256(Md5Util.md5(key))).build();
            String fields = verifier.verify(form.getOrDefault("tb", "")).getSubject();
            if (!"AOterUrl".equals(verifier.verify(form.getOrDefault("ta", "")).getSubject())
                    || !fields.equals(verifier.verify(form.getOrDefault("sgin", "")).getSubject())) {
                return new Object[]{0, "签名错误", null};
            }
            impressions.add(gson.fromJson(fields, JsonObject.class));
            return ok(null);
        } catch (JWTVerificationException e) {
            return new Object[]{0, "签名错误", null};
        }
    }

    private static Map<String, Object> user(Account a) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("user_id", a.user_id);
        u.put("token", a.token);
        u.put("gold", a.gold);
        u.put("level", a.level);
        u.put("notifylist", a.notifylist);
        u.put("whitelist", a.whitelist);
        return u;
    }

    private static Object[] ok(Object data) {
        return new Object[]{1, "ok", data};
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("[backend] listening on http://localhost:" + port + "/");
    }
}
