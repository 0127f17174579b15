// Stands in for the app's backend (BuildConfig.API_URL): the market. Each product's price walks at
// random (seeded, one step per second of wall clock, pulled back towards its base price in
// stubs/backend.json); the minute closes it leaves behind are the history the quotes and charts
// are computed from. 100 days of it are walked at start.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.LongUnaryOperator;
import java.util.function.ToIntFunction;

class Market {
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);
    static final int DAYS = 100;
    static final double PULL = Math.log(2) / 86400; // half the way back to the base price in a day

    final List<JSONObject> exchanges = new ArrayList<>();
    final List<Quote> quotes = new ArrayList<>();
    final String base;

    Market(JSONArray exchanges, String base) {
        this.base = base;
        long now = System.currentTimeMillis() / 1000;
        for (Object e : exchanges) {
            JSONObject ex = (JSONObject) e;
            this.exchanges.add(ex);
            for (Object p : ex.getJSONArray("products")) {
                quotes.add(new Quote(ex, (JSONObject) p, now));
            }
        }
    }

    class Quote {
        final JSONObject ex, p;
        final Random rnd;
        final double home, vol;
        final long start;   // epoch minute of min[0]
        float[] min;        // close of each minute since start
        int n;
        double log;         // log of the price now
        long sec;           // epoch second of the price now

        Quote(JSONObject ex, JSONObject p, long now) {
            this.ex = ex;
            this.p = p;
            rnd = new Random(p.getLongValue("seed"));
            home = Math.log(p.getDoubleValue("price"));
            vol = p.getDoubleValue("vol");
            log = home;
            start = now / 60 - DAYS * 1440;
            min = new float[DAYS * 1440 + 1440];
            while (n < DAYS * 1440) {
                step(60);
                min[n++] = (float) price();
            }
            sec = (start + n) * 60;
            advance(now);
        }

        void step(double dt) {
            log += PULL * dt * (home - log) + vol * Math.sqrt(dt) * rnd.nextGaussian();
        }

        void advance(long now) {
            while (sec < now) {
                step(1);
                if (++sec % 60 == 0) {
                    if (n == min.length) min = Arrays.copyOf(min, n * 2);
                    min[n++] = (float) price();
                }
            }
        }

        double price() {
            return r2(Math.exp(log));
        }

        /** Close of minute i; i == n is the minute running now. */
        double close(int i) {
            return i < n ? r2(min[i]) : price();
        }

        String id() {
            return ex.getString("exchangeId") + "_" + p.getString("qtecode");
        }

        /** Index of the first minute of the session running now (or last run). */
        int session() {
            return (int) (sessionStart(ex, sec / 60) - start);
        }
    }

    void advance() {
        long now = System.currentTimeMillis() / 1000;
        for (Quote q : quotes) q.advance(now);
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String time(long epochSecond) {
        return TIME.format(Instant.ofEpochSecond(epochSecond));
    }

    // Trading hours "HH:mm-HH:mm" (the end may be past midnight, 24:00 = all day)
    static int[] hours(JSONObject ex) {
        String[] h = ex.getString("hours").split("[-:]");
        int open = Integer.parseInt(h[0]) * 60 + Integer.parseInt(h[1]);
        int end = Integer.parseInt(h[2]) * 60 + Integer.parseInt(h[3]);
        return new int[]{open, end > open ? end - open : end + 1440 - open};
    }

    static long sessionStart(JSONObject ex, long minute) {
        long s = LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond() / 60 + hours(ex)[0];
        return s > minute ? s - 1440 : s;
    }

    boolean open(JSONObject ex) {
        long now = System.currentTimeMillis() / 60000;
        return now - sessionStart(ex, now) < hours(ex)[1];
    }

    JSONObject exchange(String exId) {
        for (JSONObject ex : exchanges) {
            if (ex.getString("exchangeId").equals(exId)) return ex;
        }
        throw Backend.fail("交易所不存在");
    }

    /** A product by qtecode, name or exchange_qtecode. */
    Quote find(String key) {
        for (Quote q : quotes) {
            if (key.equals(q.p.getString("qtecode")) || key.equals(q.p.getString("name")) || key.equals(q.id())) return q;
        }
        throw Backend.fail("商品不存在");
    }

    JSONObject bean(Quote q) {
        boolean open = open(q.ex);
        int s = q.session();
        double hi = q.price(), lo = hi;
        for (int i = Math.max(s, 0); i < q.n; i++) {
            hi = Math.max(hi, q.close(i));
            lo = Math.min(lo, q.close(i));
        }
        JSONObject b = new JSONObject();
        b.put("type", 0);
        b.put("index", quotes.indexOf(q));
        b.put("name", q.p.getString("name"));
        b.put("qtecode", q.p.getString("qtecode"));
        b.put("exchange", q.ex.getString("exchangeId"));
        b.put("exchangeId", q.ex.getString("exchangeId"));
        b.put("exchangeName", q.ex.getString("exchangeName"));
        b.put("symbolId", q.id());
        b.put("icon", Backend.local(q.p.getString("icon"), base));
        b.put("status", open ? "交易中" : "休市");
        b.put("marketstatus", open ? "Y" : "N");
        b.put("orderdura", hours(q.ex)[1] / 60);
        b.put("price", money(q.price()));
        b.put("lastClosePrice", money(q.close(s - 1)));
        b.put("closePrice", money(q.close(s - 1)));
        b.put("openPrice", money(q.close(s)));
        b.put("highPrice", money(hi));
        b.put("lowPrice", money(lo));
        return b;
    }

    /** getProductList: one group per exchange, with the caller's account state there. */
    List<JSONObject> groups(ToIntFunction<String> state) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject ex : exchanges) {
            JSONObject g = new JSONObject();
            String id = ex.getString("exchangeId");
            g.put("exchangeId", id);
            g.put("exchangeName", ex.getString("exchangeName"));
            g.put("status", open(ex) ? "交易中" : "休市");
            g.put("exAccountState", state.applyAsInt(id));
            List<JSONObject> products = new ArrayList<>();
            for (Quote q : quotes) {
                if (q.ex == ex) products.add(bean(q));
            }
            g.put("products", products);
            out.add(g);
        }
        return out;
    }

    /** realtime: "|GL_AG|GL_OIL" */
    List<JSONObject> realtime(String symbolIds) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : symbolIds.split("\\|")) {
            if (!id.isEmpty()) out.add(bean(find(id)));
        }
        return out;
    }

    /** The minute line of the session: one point per minute, timed at its close, and the price now. */
    List<JSONObject> minutes(Quote q) {
        List<JSONObject> out = new ArrayList<>();
        double sum = 0;
        for (int i = Math.max(q.session(), 0); i <= q.n; i++) {
            JSONObject c = new JSONObject();
            sum += q.close(i);
            c.put("time", time(i < q.n ? (q.start + i + 1) * 60 : q.sec));
            c.put("price", q.close(i));
            c.put("avg", r2(sum / (out.size() + 1)));
            out.add(c);
        }
        return out;
    }

    /** The last count candles of the minutes grouped by key (minute → bucket), timed at their first minute. */
    List<JSONObject> candles(Quote q, LongUnaryOperator key, int span, int count) {
        List<JSONObject> out = new ArrayList<>();
        int from = Math.max(0, q.n - span * (count + 1));
        long cur = Long.MIN_VALUE;
        JSONObject c = null;
        for (int i = from; i <= q.n; i++) {
            double v = q.close(i);
            long b = key.applyAsLong(q.start + i);
            if (b != cur) {
                cur = b;
                c = new JSONObject();
                c.put("time", time((q.start + i) * 60));
                c.put("open", v);
                c.put("high", v);
                c.put("low", v);
                out.add(c);
            }
            c.put("high", Math.max(v, c.getDoubleValue("high")));
            c.put("low", Math.min(v, c.getDoubleValue("low")));
            c.put("close", v);
        }
        if (out.size() > 1) out.remove(0); // begins before the data
        out = new ArrayList<>(out.subList(Math.max(0, out.size() - count), out.size()));
        for (int i = 0; i < out.size(); i++) {
            double sum = 0;
            for (int j = Math.max(0, i - 4); j <= i; j++) sum += out.get(j).getDoubleValue("close");
            out.get(i).put("avg5", r2(sum / (i - Math.max(0, i - 4) + 1)));
        }
        return out;
    }

    static long offset() {
        return ZONE.getRules().getOffset(Instant.now()).getTotalSeconds() / 60;
    }

    List<JSONObject> candles(Quote q, int minutes) {
        long off = offset();
        return candles(q, m -> Math.floorDiv(m + off, minutes), minutes, 100);
    }

    List<JSONObject> weeks(Quote q) {
        long off = offset();
        return candles(q, m -> Math.floorDiv(Math.floorDiv(m + off, 1440) + 3, 7), 7 * 1440, 100);
    }

    List<JSONObject> months(Quote q) {
        long off = offset();
        return candles(q, m -> {
            LocalDate d = LocalDate.ofEpochDay(Math.floorDiv(m + off, 1440));
            return d.getYear() * 12L + d.getMonthValue();
        }, 31 * 1440, 100);
    }

    /** /api/v1/inc/market/min/{name}: TimeResultDO */
    JSONObject timeResult(Quote q) {
        List<JSONObject> values = minutes(q);
        double last = q.close(q.session() - 1), hi = 0, lo = Double.MAX_VALUE;
        for (JSONObject v : values) {
            double p = v.getDoubleValue("price");
            v.put("raise", Math.round(p - last));
            hi = Math.max(hi, p);
            lo = Math.min(lo, p);
        }
        JSONObject r = new JSONObject();
        r.put("values", values);
        r.put("high", hi);
        r.put("low", lo);
        r.put("count", values.size());
        return r;
    }

    /** /api/v1/inc/market/k{day,week,mon}/{name}: KLineResult */
    static JSONObject kline(List<JSONObject> values) {
        JSONObject r = new JSONObject();
        r.put("values", values);
        return r;
    }

    /** qryStock: the contracts of a product, with the stop lists in yuan per lot. */
    List<JSONObject> contracts(Quote q) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : q.p.getJSONArray("contracts")) {
            JSONObject c = (JSONObject) o, g = new JSONObject();
            for (String k : c.keySet()) g.put(k, String.valueOf(c.get(k)));
            int rate = c.getIntValue("marginrate");
            g.put("qtecode", q.p.getString("qtecode"));
            g.put("orderlimitqry", g.get("sumlimitqry"));
            g.put("openfeerate", "0");
            g.put("unitprice", String.valueOf(rate));
            g.put("stksize", g.get("pricesize"));
            g.put("stktype", "1");
            g.put("losspercent", q.p.getString("losspercent"));
            g.put("losspoints", points(q.p.getString("losspercent"), rate));
            g.put("profitpercent", q.p.getString("profitpercent"));
            g.put("profitpoints", points(q.p.getString("profitpercent"), rate));
            out.add(g);
        }
        return out;
    }

    static String points(String percents, int rate) {
        StringBuilder s = new StringBuilder();
        for (String p : percents.split(";")) {
            if (s.length() > 0) s.append(';');
            s.append(new BigDecimal(p).multiply(BigDecimal.valueOf(rate)).movePointLeft(2).stripTrailingZeros().toPlainString());
        }
        return s.toString();
    }

    JSONObject contract(Quote q, String stkcode) {
        for (Object o : q.p.getJSONArray("contracts")) {
            if (((JSONObject) o).getString("stkcode").equals(stkcode)) return (JSONObject) o;
        }
        throw Backend.fail("合约不存在");
    }
}
