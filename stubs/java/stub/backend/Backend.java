// Stands in for the app's backend (BuildConfig.API_URL), which can't be had here: an HTTP server on
// 127.0.0.1 that serves the ApiService endpoints the app calls, and no other, from in-memory state
// seeded from stubs/backend.json (read from the working directory). Answers are {code, data,
// message}: code 200 on /v1, 0 on /api/v1. Images named in the data are served from /img/ as
// solid-colour PNGs. Tests and the start run it in-process:
//     Backend backend = Backend.start(0);
//     System.setProperty("api.url", backend.url());
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class Backend {
    final JSONObject data;
    final Market market;
    final Trade trade;
    private final HttpServer server;
    private final Map<String, Api> api = new HashMap<>();
    private final long started = System.currentTimeMillis();
    private String checkStatus;
    private JSONObject version;

    interface Api {
        Object call(Req q);
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        String tail, token; // tail: the last path segment of /api/v1 paths; token: from the cookie

        String get(String name) {
            return p.getOrDefault(name, "");
        }
    }

    /** A failed answer: its code, message and data. */
    static class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String message, Object data) {
            super(message, null, false, false);
            this.code = code;
            this.data = data;
        }
    }

    static Fail fail(String message) {
        return new Fail(400, message, null);
    }

    /** Starts it on the given port of 127.0.0.1, 0 = a free one. */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Backend(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend.json")), StandardCharsets.UTF_8));
        checkStatus = data.getString("checkStatus");
        version = data.getJSONObject("version");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        market = new Market(data.getJSONArray("exchanges"), url());
        trade = new Trade(this);

        on("/v1/inc/common/getCheckStatus", q -> checkStatus);
        on("/v1/inc/common/initBoot", q -> null);
        on("/v1/inc/common/getPackageConfig", this::packageConfig);
        on("/v1/inc/update/getUpdateInfo", this::updateInfo);
        on("/v1/inc/common/getPopUpInfo", q -> local(data.getJSONObject("popup")));
        on("/v1/inc/adv/siteAdv", this::siteAdv);
        on("/v1/inc/news/getNewsByPage", this::news);
        on("/v1/inc/news/getLastestFlashNews", this::flashNews);
        on("/v1/inc/news/getHotActivity", q -> local(data.getJSONArray("hotActivity")));
        on("/v1/inc/news/profileReport", trade::profileReport);
        on("/v1/inc/func/appFuncInfo", q -> local(data.getJSONArray("funcTiles")));
        on("/v1/inc/finance/calendar", this::calendar);

        on("/v1/inc/sms/sendVCode", trade::sendVCode);
        on("/v1/inc/common/getLoginImageVCode", trade::imageCode);
        on("/v1/inc/user/login", trade::login);
        on("/v1/inc/user/logout", trade::logout);
        on("/v1/inc/user/signUp", trade::signUp);
        on("/v1/inc/user/getCoinNum", trade::coinNum);

        on("/v1/guoli/user/fastRegist", trade::fastRegist);
        on("/v1/guoli/user/regist", trade::regist);
        on("/v1/guoli/user/login", trade::loginEx);
        on("/v1/guoli/user/qryAccount", trade::qryAccount);
        on("/v1/inc/sms/sendModifyExPwd", trade::sendModifyExPwd);
        on("/v1/guoli/user/modifyExPwd", trade::modifyExPwd);
        on("/v1/guoli/user/qryAllTicket", trade::qryAllTicket);

        on("/v1/inc/market/getProductList", q -> {
            Trade.User u = trade.user(q);
            return market.groups(ex -> u == null ? 1 : trade.state(ex, u.phone));
        });
        on("/v1/inc/market/realtime", q -> market.realtime(q.get("symbolId")));
        on("/v1/guoli/goods/getMinKData", q -> market.minutes(market.find(q.get("qtecode"))));
        on("/v1/guoli/goods/get5MinKData", q -> market.candles(market.find(q.get("qtecode")), 5));
        on("/v1/guoli/goods/get15MinKData", q -> market.candles(market.find(q.get("qtecode")), 15));
        on("/v1/guoli/goods/get30MinKData", q -> market.candles(market.find(q.get("qtecode")), 30));
        on("/v1/guoli/goods/getHourKData", q -> market.candles(market.find(q.get("qtecode")), 60));
        on("/v1/guoli/goods/getDayKData", q -> market.candles(market.find(q.get("qtecode")), 1440));
        on("/api/v1/inc/market/min", q -> market.timeResult(market.find(q.tail)));
        on("/api/v1/inc/market/kday", q -> Market.kline(market.candles(market.find(q.tail), 1440)));
        on("/api/v1/inc/market/kweek", q -> Market.kline(market.weeks(market.find(q.tail))));
        on("/api/v1/inc/market/kmon", q -> Market.kline(market.months(market.find(q.tail))));
        on("/v1/guoli/goods/qryStock", q -> market.contracts(market.find(q.get("qtecode"))));
        on("/v1/inc/common/getTicketPercentSet", this::ticketPercent);
        on("/v1/guoli/goods/getOpenStatsInfo", trade::openStats);

        on("/v1/guoli/assets/open", trade::open);
        on("/v1/guoli/assets/close", trade::close);
        on("/v1/inc/user/getAllHoldList", trade::allHoldList);
        on("/v1/guoli/assets/qryHoldList", trade::holdList);
        on("/v1/guoli/assets/qryHoldDetail", trade::holdDetail);
        on("/v1/guoli/goods/getFreeline", trade::freeline);
        on("/v1/guoli/assets/qryOrderH", trade::orderH);
        on("/v1/guoli/assets/qryCapitalIODetail", trade::capitalIODetail);
        on("/v1/inc/user/getAllCloseList", trade::allCloseList);
        on("/v1/guoli/assets/qryCapitalIOH", trade::capitalIO);

        server.createContext("/", this::serve);
        server.start();
    }

    private void on(String path, Api a) {
        api.put(path, a);
    }

    /** The base URL, ending in "/", for the system property api.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** What getCheckStatus answers: "1" the full version, anything else the mini version. */
    public synchronized void setCheckStatus(String status) {
        checkStatus = status;
    }

    /** The current app version that getUpdateInfo offers (forceUpdate 1 = must update). */
    public synchronized void setVersion(String appVersion, int forceUpdate, String remark) {
        version = (JSONObject) version.clone();
        version.put("appVersion", appVersion);
        version.put("forceUpdate", forceUpdate);
        version.put("remark", remark);
    }

    /** The last code "sent" to this phone, or null. */
    public synchronized String smsCode(String phone) {
        return trade.lastSms.get(phone);
    }

    /** The image code last shown to this phone, or null. */
    public synchronized String imageCode(String phone) {
        return trade.captcha.get(phone);
    }

    private synchronized void serve(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), type = "application/json;charset=UTF-8";
            byte[] out;
            int status = 200;
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                out = png(solid(path.hashCode()));
                type = "image/png";
            } else {
                Req q = new Req();
                form(q.p, x.getRequestURI().getRawQuery());
                form(q.p, new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String cookie = x.getRequestHeaders().getFirst("Cookie");
                for (String c : cookie == null ? new String[0] : cookie.split(";")) {
                    if (c.trim().startsWith("token=")) q.token = c.trim().substring(6);
                }
                String key = path;
                if (path.startsWith("/api/")) {
                    key = path.substring(0, path.lastIndexOf('/'));
                    q.tail = URLDecoder.decode(path.substring(key.length() + 1), StandardCharsets.UTF_8);
                }
                Api a = api.get(key);
                if (a == null) {
                    status = 404;
                    out = "{\"code\":404,\"message\":\"no such endpoint\"}".getBytes(StandardCharsets.UTF_8);
                } else {
                    out = answer(a, q, path.startsWith("/api/") ? 0 : 200);
                }
            }
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(status, out.length);
            x.getResponseBody().write(out);
        } finally {
            x.close();
        }
    }

    private byte[] answer(Api a, Req q, int ok) {
        JSONObject r = new JSONObject();
        try {
            market.advance();
            r.put("data", a.call(q));
            r.put("code", ok);
            r.put("message", "成功");
        } catch (Fail f) {
            r.put("code", f.code);
            r.put("data", f.data);
            r.put("message", f.getMessage());
        } catch (IllegalArgumentException | DateTimeException e) {
            r.put("code", 400);
            r.put("data", null);
            r.put("message", "参数有误");
        } catch (RuntimeException e) {
            e.printStackTrace();
            r.put("code", 500);
            r.put("data", null);
            r.put("message", "服务器错误");
        }
        return JSON.toJSONBytes(r, SerializerFeature.WriteMapNullValue);
    }

    private static void form(Map<String, String> p, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    // ---- content

    /** Paths starting with "/" are on this server; "ago" (minutes before the start) becomes createTime. */
    Object local(Object o) {
        if (o instanceof JSONArray) {
            List<Object> out = new ArrayList<>();
            for (Object e : (JSONArray) o) out.add(local(e));
            return out;
        }
        JSONObject out = new JSONObject();
        for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
            if (e.getKey().equals("ago")) out.put("createTime", started - ((Number) e.getValue()).longValue() * 60000);
            else out.put(e.getKey(), e.getValue() instanceof String ? local((String) e.getValue(), url()) : e.getValue());
        }
        return out;
    }

    static String local(String s, String base) {
        return s.startsWith("/") ? base + s.substring(1) : s;
    }

    private Object packageConfig(Req q) {
        JSONObject c = (JSONObject) data.getJSONObject("packageConfig").clone();
        c.put("packageName", q.get("packageName"));
        return c;
    }

    /** null when the given version is the current one or newer */
    private Object updateInfo(Req q) {
        String[] have = q.get("version").split("\\."), now = version.getString("appVersion").split("\\.");
        for (int i = 0; i < Math.max(have.length, now.length); i++) {
            int h = i < have.length ? Integer.parseInt(have[i]) : 0, n = i < now.length ? Integer.parseInt(now[i]) : 0;
            if (h != n) return h < n ? local(version) : null;
        }
        return null;
    }

    private Object flashNews(Req q) {
        JSONObject latest = null;
        for (Object o : data.getJSONArray("flashNews")) {
            JSONObject f = (JSONObject) o;
            if (latest == null || f.getIntValue("ago") < latest.getIntValue("ago")) latest = f;
        }
        return local(latest);
    }

    private Object siteAdv(Req q) {
        JSONArray ads = data.getJSONObject("ads").getJSONArray(q.get("adSite"));
        List<Object> out = new ArrayList<>();
        for (Object ad : (List<?>) local(ads == null ? new JSONArray() : ads)) {
            ((JSONObject) ad).put("adSite", Integer.parseInt(q.get("adSite")));
            out.add(ad);
        }
        return out;
    }

    private Object news(Req q) {
        List<?> all = (List<?>) local(data.getJSONArray("news"));
        int size = Integer.parseInt(q.get("pageSize")), from = (Integer.parseInt(q.get("pageNo")) - 1) * size;
        JSONObject page = new JSONObject();
        page.put("list", all.subList(Math.min(Math.max(from, 0), all.size()), Math.min(Math.max(from, 0) + size, all.size())));
        page.put("total", all.size());
        return page;
    }

    private Object calendar(Req q) {
        LocalDate day = LocalDate.parse(q.get("date"));
        List<Object> out = new ArrayList<>();
        for (Object o : data.getJSONArray("calendar")) {
            JSONObject e = (JSONObject) o;
            if (e.getString("days").contains(String.valueOf(day.getDayOfWeek().getValue()))) {
                JSONObject c = new JSONObject();
                c.put("country", e.getString("country"));
                c.put("title", e.getString("title"));
                c.put("important", e.getIntValue("important"));
                c.put("publishTime", day + " " + e.getString("time"));
                out.add(c);
            }
        }
        return out;
    }

    private Object ticketPercent(Req q) {
        Market.Quote qt = market.find(q.get("qtecode"));
        JSONObject t = new JSONObject();
        t.put("qtecode", qt.p.getString("qtecode"));
        t.put("profilePercent", qt.p.getString("profilePercent"));
        t.put("stopPercent", qt.p.getString("stopPercent"));
        return t;
    }

    // ---- images

    static BufferedImage solid(int seed) {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((seed & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
        }
        return img;
    }

    // 3×5 pixel digits, rows top to bottom
    private static final String[] FONT = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111"};

    /** The image code: its digits on a light ground, each a little up or down. */
    static byte[] digits(String code, Random rnd) {
        int s = 6;
        BufferedImage img = new BufferedImage((code.length() * 4 + 1) * s, 8 * s, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, 0xf0f0e0);
        }
        for (int k = 0; k < code.length(); k++) {
            String d = FONT[code.charAt(k) - '0'];
            int top = s + rnd.nextInt(2 * s);
            for (int i = 0; i < 15; i++) {
                if (d.charAt(i) != '1') continue;
                for (int y = 0; y < s; y++) {
                    for (int x = 0; x < s; x++) img.setRGB((k * 4 + 1 + i % 3) * s + x, top + i / 3 * s + y, 0x203060);
                }
            }
        }
        return png(img);
    }

    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
