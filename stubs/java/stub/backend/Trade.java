// Stands in for the app's backend (BuildConfig.API_URL): the users (SMS and image codes, sign-in
// coins) and, per phone and exchange, the exchange accounts with their cash, vouchers, open
// positions, closed orders and money flows. The SMS gateway is the console: "SMS <phone>: <code>".
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static stub.backend.Backend.fail;
import static stub.backend.Market.money;
import static stub.backend.Market.r2;

class Trade {
    static final int PAGE = 10;

    final Backend b;
    final Market m;
    final Random rnd = new Random();
    final Map<String, User> users = new LinkedHashMap<>();    // by phone
    final Map<String, Account> accounts = new LinkedHashMap<>(); // by exId/account
    final Map<String, String> codes = new HashMap<>();        // "login/phone" or "exId/phone" → SMS code
    final Map<String, String> lastSms = new HashMap<>();      // phone → last code sent
    final Map<String, String> captcha = new HashMap<>();      // phone → image code
    final Map<String, Integer> misses = new HashMap<>();      // phone → wrong SMS codes in a row
    long tids = 10000, seq = 100000;

    static class User {
        long tid;
        String phone, token, nickName;
        int coins, streak;
        LocalDate signed;
    }

    static class Account {
        JSONObject ex;
        String account, pwd;
        double balance;
        boolean online;
        long regtime;
        JSONArray tickets = new JSONArray();
        final List<Order> open = new ArrayList<>(), closed = new ArrayList<>(); // closed: newest first
        final List<JSONObject> flows = new ArrayList<>();                     // newest first
    }

    static class Order {
        String no, account;
        Market.Quote q;
        JSONObject c;
        int bs, lots;
        boolean ticket;
        double price, margin, loss, profit; // loss, profit: the stops, in yuan
        long openAt, closeAt;
        double closePrice, pnl, fee, storage;
        String biz;
    }

    Trade(Backend b) {
        this.b = b;
        this.m = b.market;
    }

    static String phone(Backend.Req q) {
        String tel = q.get("tel");
        if (!tel.matches("1\\d{10}")) throw fail("手机号码格式不正确");
        return tel;
    }

    static String pwd(Backend.Req q, String name) {
        if (q.get(name).isEmpty()) throw fail("请输入密码");
        return q.get(name);
    }

    private void sms(String key, String tel) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(key, code);
        lastSms.put(tel, code);
        System.out.println("SMS " + tel + ": " + code);
    }

    // ---- users

    Object sendVCode(Backend.Req q) {
        String tel = phone(q);
        sms("login/" + tel, tel);
        return null;
    }

    Object imageCode(Backend.Req q) {
        return image(phone(q));
    }

    private JSONObject image(String tel) {
        String code = String.format("%04d", rnd.nextInt(10000));
        captcha.put(tel, code);
        JSONObject d = new JSONObject();
        d.put("base64", "data:image/png;base64," + Base64.getEncoder().encodeToString(Backend.digits(code, rnd)));
        return d;
    }

    Object login(Backend.Req q) {
        String tel = phone(q);
        int missed = misses.getOrDefault(tel, 0);
        String img = captcha.get(tel);
        if (missed >= 3 && (img == null || !img.equalsIgnoreCase(q.get("vcode")))) {
            throw new Backend.Fail(402, q.get("vcode").isEmpty() ? "请输入图形验证码" : "图形验证码错误", image(tel));
        }
        String want = codes.get("login/" + tel);
        if (want == null) throw fail("请先获取验证码");
        if (!want.equals(q.get("sms"))) {
            misses.put(tel, ++missed);
            if (missed >= 3) throw new Backend.Fail(402, "验证码错误，请输入图形验证码", image(tel));
            throw fail("验证码错误");
        }
        codes.remove("login/" + tel);
        misses.remove(tel);
        captcha.remove(tel);
        User u = users.computeIfAbsent(tel, k -> {
            User n = new User();
            n.tid = ++tids;
            n.phone = k;
            n.nickName = k.substring(0, 3) + "****" + k.substring(7);
            return n;
        });
        u.token = UUID.randomUUID().toString().replace("-", "");
        JSONObject j = new JSONObject();
        j.put("tid", u.tid);
        j.put("phone", u.phone);
        j.put("token", u.token);
        j.put("nickName", u.nickName);
        j.put("coinNum", String.valueOf(u.coins));
        List<JSONObject> exchanges = new ArrayList<>();
        for (JSONObject ex : m.exchanges) {
            if (accounts.containsKey(ex.getString("exchangeId") + "/" + tel)) {
                JSONObject e = new JSONObject();
                e.put("exchangeId", ex.getString("exchangeId"));
                e.put("account", tel);
                exchanges.add(e);
            }
        }
        j.put("exchanges", exchanges);
        return j;
    }

    User user(Backend.Req q) {
        for (User u : users.values()) {
            if (q.token != null && q.token.equals(u.token)) return u;
        }
        return null;
    }

    Object logout(Backend.Req q) {
        User u = users.get(q.get("tel"));
        if (u != null) {
            u.token = null;
            for (Account a : accounts.values()) {
                if (a.account.equals(u.phone)) a.online = false;
            }
        }
        return null;
    }

    Object signUp(Backend.Req q) {
        User u = users.get(q.get("tel"));
        if (u == null) throw fail("请先登录");
        LocalDate today = LocalDate.now(Market.ZONE);
        if (today.equals(u.signed)) throw fail("今天已经签到过了，明天再来吧");
        u.streak = today.minusDays(1).equals(u.signed) ? u.streak + 1 : 1;
        u.signed = today;
        u.coins += coins(u.streak);
        JSONObject j = new JSONObject();
        j.put("coinNum", coins(u.streak));
        j.put("cSignNum", u.streak);
        j.put("tomorrowCoinNum", coins(u.streak + 1));
        return j;
    }

    private int coins(int day) {
        JSONArray c = b.data.getJSONArray("signInCoins");
        return c.getIntValue(Math.min(day, c.size()) - 1);
    }

    Object coinNum(Backend.Req q) {
        User u = user(q);
        if (u == null) throw fail("请先登录");
        return u.coins;
    }

    // ---- exchange accounts

    /** 1 no account, 2 not logged in, 3 logged in */
    int state(String exId, String phone) {
        Account a = accounts.get(exId + "/" + phone);
        return a == null ? 1 : a.online ? 3 : 2;
    }

    Account account(String exId, String tel) {
        Account a = accounts.get(m.exchange(exId).getString("exchangeId") + "/" + tel);
        if (a == null) throw fail("账户不存在，请先开户");
        settle(a);
        return a;
    }

    Account online(String exId, String tel) {
        Account a = account(exId, tel);
        if (!a.online) throw fail("交易账户登录已失效，请重新登录");
        return a;
    }

    private JSONObject create(JSONObject ex, String tel, String pwd) {
        Account a = new Account();
        a.ex = ex;
        a.account = tel;
        a.pwd = pwd;
        a.online = true;
        a.regtime = System.currentTimeMillis();
        JSONObject seed = ex.getJSONObject("account");
        a.balance = seed.getDoubleValue("balance");
        for (Object o : seed.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) ((JSONObject) o).clone();
            t.put("enddate", LocalDate.now(Market.ZONE).plusDays(t.getIntValue("days")).toString());
            t.remove("days");
            a.tickets.add(t);
        }
        if (a.balance > 0) flow(a, "入金", a.balance, null);
        accounts.put(ex.getString("exchangeId") + "/" + tel, a);
        return bean(a);
    }

    JSONObject bean(Account a) {
        double margin = 0, closed = 0;
        for (Order o : a.open) margin += o.ticket ? 0 : o.margin;
        for (Order o : a.closed) closed += o.pnl;
        JSONObject j = new JSONObject();
        j.put("account", a.account);
        j.put("exchangeId", a.ex.getString("exchangeId"));
        j.put("exchangeName", a.ex.getString("exchangeName"));
        j.put("capitalId", a.ex.getString("exchangeId") + a.account);
        j.put("balance", money(a.balance));
        j.put("holdmargin", money(margin));
        j.put("closeprofit", money(closed));
        j.put("ticketlist", a.tickets.toJSONString());
        j.put("regtime", a.regtime);
        return j;
    }

    Object regist(Backend.Req q) {
        JSONObject ex = m.exchange(q.get("exId"));
        String tel = phone(q);
        if (accounts.containsKey(ex.getString("exchangeId") + "/" + tel)) throw fail("该账户已存在");
        return create(ex, tel, pwd(q, "pwd"));
    }

    Object fastRegist(Backend.Req q) {
        String tel = phone(q), pwd = pwd(q, "pwd");
        List<JSONObject> out = new ArrayList<>();
        boolean any = false;
        for (JSONObject ex : m.exchanges) {
            JSONObject r = new JSONObject();
            if (accounts.containsKey(ex.getString("exchangeId") + "/" + tel)) {
                r.put("code", 400);
                r.put("message", "该账户已存在");
            } else {
                r.put("code", 200);
                r.put("data", create(ex, tel, pwd));
                r.put("message", "开户成功");
                any = true;
            }
            out.add(r);
        }
        if (!any) throw fail("该账户已存在");
        return out;
    }

    Object loginEx(Backend.Req q) {
        Account a = account(q.get("exId"), q.get("tel"));
        if (!a.pwd.equalsIgnoreCase(q.get("pwd"))) throw fail("密码错误");
        a.online = true;
        return bean(a);
    }

    Object qryAccount(Backend.Req q) {
        return bean(account(q.get("exId"), q.get("tel")));
    }

    Object sendModifyExPwd(Backend.Req q) {
        Account a = account(q.get("exId"), q.get("tel"));
        sms(a.ex.getString("exchangeId") + "/" + a.account, a.account);
        return null;
    }

    Object modifyExPwd(Backend.Req q) {
        Account a = account(q.get("exId"), q.get("tel"));
        String key = a.ex.getString("exchangeId") + "/" + a.account;
        if (!codes.containsKey(key)) throw fail("无验证码信息,请获取验证码");
        if (!codes.get(key).equals(q.get("sms"))) throw fail("验证码错误");
        a.pwd = pwd(q, "newPwd");
        codes.remove(key);
        return null;
    }

    Object qryAllTicket(Backend.Req q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject ex : m.exchanges) {
            Account a = accounts.get(ex.getString("exchangeId") + "/" + q.get("tel"));
            JSONObject g = new JSONObject();
            g.put("exId", ex.getString("exchangeId"));
            g.put("exName", ex.getString("exchangeName"));
            g.put("ticketlist", a == null ? new JSONArray() : a.tickets);
            out.add(g);
        }
        return out;
    }

    // ---- trading

    double pnl(Order o, double price) {
        return r2((price - o.price) * o.c.getDoubleValue("pricesize") * o.lots * (o.bs == 1 ? 1 : -1));
    }

    Object open(Backend.Req q) {
        Account a = online(q.get("exId"), q.get("tel"));
        Market.Quote qt = m.find(q.get("qtecode"));
        if (qt.ex != a.ex) throw fail("商品不存在");
        JSONObject c = m.contract(qt, q.get("stkcode"));
        if (!m.open(a.ex)) throw fail("休市中，暂停交易");
        int bs = Integer.parseInt(q.get("bsflag")), lots = Integer.parseInt(q.get("orderqty")), held = 0;
        if (bs != 1 && bs != 2) throw fail("买卖方向有误");
        for (Order o : a.open) held += o.c == c ? o.lots : 0;
        if (lots < 1 || held + lots > c.getIntValue("sumlimitqry")) throw fail("超过限仓手数");
        double loss = Double.parseDouble(q.get("losspoints")), profit = Double.parseDouble(q.get("profitpoints"));
        if (loss <= 0 || profit <= 0) throw fail("请设置止盈止损");
        int rate = c.getIntValue("marginrate");
        Order o = new Order();
        if ("Y".equals(q.get("ticketflag"))) {
            JSONObject t = null;
            for (Object x : a.tickets) {
                JSONObject y = (JSONObject) x;
                if (y.getDoubleValue("qprice") == rate && y.getIntValue("excount") >= lots
                        && !LocalDate.parse(y.getString("enddate")).isBefore(LocalDate.now(Market.ZONE))) t = y;
            }
            if (t == null) throw fail("没有可用的代金券");
            t.put("excount", t.getIntValue("excount") - lots);
            if (t.getIntValue("excount") == 0) a.tickets.remove(t);
            o.ticket = true;
        } else {
            if (rate * lots > a.balance) throw fail("余额不足，请先充值");
            a.balance -= rate * lots;
        }
        o.no = String.valueOf(++seq);
        o.account = a.account;
        o.q = qt;
        o.c = c;
        o.bs = bs;
        o.lots = lots;
        o.price = qt.price();
        o.margin = rate * lots;
        o.loss = loss * lots;
        o.profit = profit * lots;
        o.openAt = System.currentTimeMillis() / 1000;
        a.open.add(o);
        return row(o);
    }

    Object close(Backend.Req q) {
        Account a = online(q.get("exId"), q.get("tel"));
        Order o = find(a.open, q.get("orderno"));
        if (o == null) throw fail("持仓不存在或已平仓");
        if (!m.open(a.ex)) throw fail("休市中，暂停交易");
        finish(a, o, "手动平仓");
        return row(o);
    }

    private void finish(Account a, Order o, String biz) {
        o.closePrice = o.q.price();
        o.closeAt = System.currentTimeMillis() / 1000;
        o.biz = biz;
        o.pnl = pnl(o, o.closePrice);
        o.fee = r2(o.c.getDoubleValue("closefeerate") * o.lots);
        long nights = ChronoUnit.DAYS.between(day(o.openAt), day(o.closeAt));
        o.storage = r2(o.c.getDoubleValue("holdfeerate") * o.lots * nights);
        double net = o.pnl - o.fee - o.storage;
        // a voucher bears the loss; cash positions get their margin back
        if (o.ticket) net = Math.max(0, net);
        a.balance = r2(a.balance + net + (o.ticket ? 0 : o.margin));
        a.open.remove(o);
        a.closed.add(0, o);
        flow(a, biz, net, o);
    }

    /** Closes the positions whose profit reached a stop. */
    void settle(Account a) {
        if (!m.open(a.ex)) return;
        for (Order o : new ArrayList<>(a.open)) {
            double p = pnl(o, o.q.price());
            if (p <= -o.loss) finish(a, o, "止损平仓");
            else if (p >= o.profit) finish(a, o, "止盈平仓");
        }
    }

    static LocalDate day(long epochSecond) {
        return Instant.ofEpochSecond(epochSecond).atZone(Market.ZONE).toLocalDate();
    }

    static String indexDate(long epochSecond) {
        return day(epochSecond).toString().replace("-", "");
    }

    static Order find(List<Order> list, String no) {
        for (Order o : list) {
            if (o.no.equals(no)) return o;
        }
        return null;
    }

    /** A position or a closed order, as KeepGoodBean. */
    JSONObject row(Order o) {
        boolean closed = o.biz != null;
        double now = closed ? o.closePrice : o.q.price(), pnl = closed ? o.pnl : pnl(o, now);
        double size = o.c.getDoubleValue("pricesize") * o.lots, dir = o.bs == 1 ? 1 : -1;
        long until = closed ? o.closeAt : System.currentTimeMillis() / 1000;
        JSONObject r = new JSONObject();
        r.put("orderno", o.no);
        r.put("holdno", o.no);
        r.put("indexOrderNo", o.no);
        r.put("indexdate", indexDate(closed ? o.closeAt : o.openAt));
        r.put("account", o.account);
        r.put("exchangeId", o.q.ex.getString("exchangeId"));
        r.put("exchangeName", o.q.ex.getString("exchangeName"));
        r.put("qtecode", o.q.p.getString("qtecode"));
        r.put("stkcode", o.c.getString("stkcode"));
        r.put("stkname", o.c.getString("stkname"));
        r.put("bsflag", closed ? 3 - o.bs : o.bs); // a closed order is the opposite deal
        r.put("orderqty", String.valueOf(o.lots));
        r.put("holdqty", String.valueOf(o.lots));
        r.put("orderprice", money(o.price));
        r.put("holdprice", money(o.price));
        r.put("openprice", money(o.price));
        r.put("opentime", Market.time(o.openAt));
        r.put("currentPrice", money(now));
        r.put("profitAmt", money(pnl));
        r.put("profitamt", money(pnl));
        r.put("profitMoney", money(pnl));
        r.put("baseamt", money(o.margin));
        r.put("holdmargin", money(o.ticket ? 0 : o.margin));
        r.put("serviceamt", money(closed ? o.fee : o.c.getDoubleValue("closefeerate") * o.lots));
        r.put("storageamt", money(closed ? o.storage
                : o.c.getDoubleValue("holdfeerate") * o.lots * ChronoUnit.DAYS.between(day(o.openAt), day(until))));
        r.put("tyqflag", o.ticket ? "Y" : "N");
        r.put("ticketflag", o.ticket ? "Y" : "N");
        r.put("profitpoints", money(o.profit));
        r.put("lossppoints", money(o.loss));
        r.put("losspoints", o.loss);
        r.put("profitPercent", Math.round(o.profit * 100 / o.margin));
        r.put("lossPercent", Math.round(o.loss * 100 / o.margin));
        r.put("profitPrice", money(o.price + dir * o.profit / size));
        r.put("profitprice", money(o.price + dir * o.profit / size));
        r.put("lossPrice", money(o.price - dir * o.loss / size));
        r.put("protectPrice", money(o.price + dir * o.c.getDoubleValue("closefeerate") / o.c.getDoubleValue("pricesize")));
        if (closed) {
            r.put("closeprice", money(o.closePrice));
            r.put("closetime", Market.time(o.closeAt));
            r.put("bizname", o.biz);
        }
        return r;
    }

    private void flow(Account a, String name, double amount, Order o) {
        JSONObject f = o == null ? new JSONObject() : row(o);
        long now = System.currentTimeMillis() / 1000;
        f.put("indexOrderNo", String.valueOf(++seq));
        f.put("indexdate", indexDate(now));
        f.put("biztype", o == null ? "1" : "2");
        f.put("bizname", name);
        f.put("bizamt", money(amount));
        f.put("biztime", Market.time(now));
        a.flows.add(0, f);
    }

    /** The rows after the one whose indexOrderNo is the cursor ("" = from the first). */
    static List<JSONObject> page(List<JSONObject> rows, String cursor) {
        int i = 0;
        if (!cursor.isEmpty()) {
            while (i < rows.size() && !cursor.equals(rows.get(i).getString("indexOrderNo"))) i++;
            i++;
        }
        return new ArrayList<>(rows.subList(Math.min(i, rows.size()), Math.min(i + PAGE, rows.size())));
    }

    private List<JSONObject> rows(List<Order> orders, String qtecode) {
        List<JSONObject> out = new ArrayList<>();
        for (Order o : orders) {
            if (qtecode.isEmpty() || qtecode.equals(o.q.p.getString("qtecode"))) out.add(row(o));
        }
        return out;
    }

    private static double sum(List<JSONObject> rows, String key) {
        double s = 0;
        for (JSONObject r : rows) s += r.getDoubleValue(key);
        return r2(s);
    }

    Object allHoldList(Backend.Req q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject ex : m.exchanges) {
            String id = ex.getString("exchangeId");
            Account a = accounts.get(id + "/" + q.get("tel"));
            if (a != null) settle(a);
            List<JSONObject> rows = a == null ? new ArrayList<>() : rows(a.open, "");
            JSONObject g = new JSONObject();
            g.put("exchangeId", id);
            g.put("exchangeName", ex.getString("exchangeName"));
            g.put("exAccountState", state(id, q.get("tel")));
            g.put("exCaptialId", id + q.get("tel"));
            g.put("holdmargin", sum(rows, "holdmargin"));
            g.put("totalProfitMoney", sum(rows, "profitAmt"));
            g.put("holdList", rows);
            out.add(g);
        }
        return out;
    }

    Object holdList(Backend.Req q) {
        Account a = account(q.get("exId"), q.get("tel"));
        List<JSONObject> rows = rows(a.open, q.get("qtecode"));
        JSONObject k = new JSONObject();
        k.put("holdList", rows);
        k.put("totalProfitMoney", money(sum(rows, "profitAmt")));
        k.put("exCaptialId", a.ex.getString("exchangeId") + a.account);
        return k;
    }

    Object holdDetail(Backend.Req q) {
        Order o = find(account(q.get("exId"), q.get("tel")).open, q.get("holdno"));
        if (o == null) throw fail("持仓不存在或已平仓");
        return row(o);
    }

    /** getFreeline: the position's profit at its opening, at each minute's close since, and now. */
    Object freeline(Backend.Req q) {
        Order o = null;
        JSONObject ex = m.exchange(q.get("exId"));
        for (Account a : accounts.values()) {
            if (a.ex != ex) continue;
            settle(a);
            Order f = find(a.open, q.get("orderno"));
            f = f != null ? f : find(a.closed, q.get("orderno"));
            o = f != null ? f : o;
        }
        if (o == null) throw fail("订单不存在");
        long end = o.biz != null ? o.closeAt : o.q.sec;
        int from = (int) (o.openAt / 60 - o.q.start), to = (int) (end / 60 - o.q.start), step = Math.max(1, (to - from) / 240);
        List<JSONObject> out = new ArrayList<>();
        out.add(point(o.openAt, 0));
        for (int i = from; i < to; i += step) out.add(point((o.q.start + i + 1) * 60, pnl(o, o.q.close(i))));
        out.add(point(end, o.biz != null ? o.pnl : pnl(o, o.q.price())));
        return out;
    }

    private static JSONObject point(long epochSecond, double profit) {
        JSONObject p = new JSONObject();
        p.put("time", Market.time(epochSecond));
        p.put("profitMoney", money(profit));
        return p;
    }

    Object orderH(Backend.Req q) {
        return page(rows(account(q.get("exId"), q.get("tel")).closed, ""), q.get("indexOrderNo"));
    }

    Object capitalIO(Backend.Req q) {
        return page(account(q.get("exId"), q.get("tel")).flows, q.get("indexOrderNo"));
    }

    Object capitalIODetail(Backend.Req q) {
        Order o = find(account(q.get("exId"), q.get("tel")).closed, q.get("orderno"));
        if (o == null) throw fail("订单不存在");
        return row(o);
    }

    /** getAllCloseList: closed orders on every exchange, newest first, whole days of them older than indexDate. */
    Object allCloseList(Backend.Req q) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject ex : m.exchanges) {
            Account a = accounts.get(ex.getString("exchangeId") + "/" + q.get("tel"));
            if (a != null) {
                settle(a);
                rows.addAll(rows(a.closed, ""));
            }
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.getString("closetime")).reversed());
        String before = q.get("indexDate").replace("-", ""), last = null;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) {
            String d = r.getString("indexdate");
            if (!before.isEmpty() && d.compareTo(before) >= 0) continue;
            if (out.size() >= PAGE && !d.equals(last)) break;
            out.add(r);
            last = d;
        }
        return out;
    }

    Object openStats(Backend.Req q) {
        Market.Quote qt = m.find(q.get("stkcode"));
        int up = 0, down = 0;
        for (Account a : accounts.values()) {
            for (Order o : a.open) {
                if (o.q == qt && o.bs == 1) up += o.lots;
                if (o.q == qt && o.bs == 2) down += o.lots;
            }
        }
        int upPercent = up + down == 0 ? 50 : Math.round(up * 100f / (up + down));
        JSONObject j = new JSONObject();
        j.put("stkcode", qt.p.getString("qtecode"));
        j.put("upnum", up);
        j.put("downnum", down);
        j.put("upPercent", String.valueOf(upPercent));
        j.put("downPercent", String.valueOf(100 - upPercent));
        return j;
    }

    /** profileReport: the best closed deals here, then the seeded ones. */
    Object profileReport(Backend.Req q) {
        List<Order> best = new ArrayList<>();
        for (Account a : accounts.values()) {
            for (Order o : a.closed) {
                if (o.pnl > 0 && users.containsKey(o.account)) best.add(o);
            }
        }
        best.sort(Comparator.comparingDouble((Order o) -> o.pnl).reversed());
        List<Object> out = new ArrayList<>();
        for (Order o : best.subList(0, Math.min(PAGE, best.size()))) {
            User u = users.get(o.account);
            JSONObject r = new JSONObject();
            r.put("userId", u.tid);
            r.put("nickName", u.nickName);
            r.put("profitName", o.c.getString("stkname"));
            r.put("profitMoney", money(o.pnl));
            r.put("profitPercent", String.valueOf(Math.round(o.pnl * 100 / o.margin)));
            out.add(r);
        }
        out.addAll(b.data.getJSONArray("profitReports"));
        return out;
    }
}
