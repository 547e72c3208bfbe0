/**
 * Stand-in for the maker's account and payment server (the SDK's server, HCConfigInfo.SERVER_URL):
 * a small HTTP server on 127.0.0.1 that holds accounts, mails, roles and orders in memory and
 * answers the form-urlencoded POSTs of the client under /v1/ with real rules computed from the
 * request. Plain JDK (com.sun.net.httpserver) and Gson only, so it runs with or without Android.
 */
package com.ixtano.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SDKServer {

    /** The one answer shape: {"code":0,"message":"ok","data":{...}}; errors carry a non-zero code. */
    static String answer(int code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? new JsonObject() : data);
        return o.toString();
    }

    /** App key of the app id "YOUR_APP_ID", the key of the sign. */
    static final String APP_KEY = "k3y-1001";
    /** Price list of this stand-in: every product sells at this price. */
    static final String PRICE = "0.99", CURRENCY = "USD";
    static final long DAY = 24L * 3600 * 1000;

    /** A rule that failed: its message (and code) become the error answer. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Account {
        String openid, username, password = "", email = "", type, token = "";
        long created = System.currentTimeMillis(), lastLogin;
        int logins, paidOrders;
        boolean upgraded;
        Set<String> thirds = new HashSet<>();
    }

    static class Order {
        String no, openid, productId;
        boolean paid;
    }

    private final HttpServer server;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Set<String> mails = new HashSet<>();
    private final Set<String> loggedDevices = new HashSet<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();
    private int repayOpen;
    private String repayUrl = "";

    private SDKServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "SDKServer");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port). */
    public static SDKServer start(int port) {
        try {
            return new SDKServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("SDKServer cannot listen on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Paths received, in order (e.g. "user/login"). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Form fields of the last request to path, or null. */
    public synchronized Map<String, String> lastParams(String path) {
        return lastParams.get(path);
    }

    /** For tests: what repay/config answers from now on. */
    public synchronized void setRepay(int isOpen, String openUrl) {
        repayOpen = isOpen;
        repayUrl = openUrl;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body, type = "application/json; charset=utf-8";
        if (path.equals("/service") || path.equals("/agreement")) {
            type = "text/html; charset=utf-8";
            body = "<html><body><h1>" + path.substring(1) + "</h1></body></html>";
        } else {
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            p.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            path = path.startsWith("/v1/") ? path.substring(4) : path;
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            synchronized (this) {
                requests.add(path);
                lastParams.put(path, p);
                try {
                    body = answer(0, "ok", handle(path, p));
                } catch (Fail f) {
                    body = answer(f.code, f.getMessage(), null);
                }
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Each path the client sends, to its rule. */
    private JsonObject handle(String path, Map<String, String> p) {
        switch (path) {
            case "app/config": return config();
            case "app/upgrade": return obj("is_upgrade", 0);
            case "device/activate": return new JsonObject();
            case "query/google_ads_id": return obj("is_new_user", loggedDevices.contains(p.get("device_id")) ? 0 : 1);
            case "user/anonymous_account": return anonymousAccount();
            case "user/register": return register(p);
            case "user/login": return login(p);
            case "user/activate/email": return sendActivateMail(p);
            case "user/register/email": return registerEmail(p);
            case "user/login/email": return loginEmail(p);
            case "usercenter/send_reset_email":
                check(byEmail(need(p, "email")) != null, "the e-mail is not registered");
                return sent("reset:" + p.get("email"));
            case "usercenter/check_reset_link":
                check(mails.contains("reset:" + need(p, "email")), "no reset mail was sent to this e-mail");
                return sent("checked:" + p.get("email"));
            case "usercenter/reset_password_byemail": return resetPassword(p);
            case "usercenter/modify_password_v2": return modifyPassword(p);
            case "usercenter/send_bind_email":
                check(byEmail(need(p, "email")) == null, "the e-mail is taken");
                return sent("bind:" + p.get("email"));
            case "usercenter/bind_email_v2": return bindEmail(p);
            case "third/login": return thirdLogin(p);
            case "third/bind": return thirdBind(p);
            case "user/create_role":
            case "user/role_login":
            case "user/role_upgrade": return role(p);
            case "user/identity": return identity(p);
            case "third/pay": return makeOrder(p);
            case "third/googleNotify": return payNotify(p);
            case "repay/config": JsonObject r = obj("is_open", repayOpen); r.addProperty("open_url", repayUrl); return r;
            case "push/token": return new JsonObject();
            case "order_info": JsonObject o = new JsonObject(); o.add("orders", new JsonArray()); return o;
            case "order_info/report": return new JsonObject();
            default: throw new Fail(404, "unknown path: " + path);
        }
    }

    private JsonObject config() {
        String base = "http://127.0.0.1:" + port();
        JsonObject c = new JsonObject();
        c.addProperty("agreement", base + "/agreement");
        c.addProperty("service_url", base + "/service");
        c.addProperty("h5", 0);
        JsonObject web = new JsonObject();
        web.addProperty("query_url", base + "/v1/order_info");
        web.addProperty("report_url", base + "/v1/order_info/report");
        web.addProperty("query_interval", 30);
        c.add("query2report_web_order", web);
        c.add("ironSourceModel", obj("appKey", "iron-key"));
        JsonObject adMob = new JsonObject();
        JsonArray rewarded = new JsonArray();
        rewarded.add("reward_1");
        adMob.add("rewarded", rewarded);
        c.add("adMob", adMob);
        return c;
    }

    private JsonObject anonymousAccount() {
        String name;
        do {
            name = "h" + (10000000 + random.nextInt(90000000));
        } while (byUsername(name) != null);
        JsonObject o = obj("username", name);
        o.addProperty("password", Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8));
        return o;
    }

    private JsonObject register(Map<String, String> p) {
        String name = need(p, "username"), paw = need(p, "password");
        check(byUsername(name) == null, "the account name is taken");
        return loginOf(newAccount(name, paw, "", "guest"), p);
    }

    private JsonObject login(Map<String, String> p) {
        Account a = byUsername(need(p, "username"));
        check(a != null, "the account does not exist");
        check(!a.password.isEmpty() && a.password.equals(p.get("password")), "wrong password");
        return loginOf(a, p);
    }

    private JsonObject sendActivateMail(Map<String, String> p) {
        String email = need(p, "email");
        check(byEmail(email) == null, "the e-mail is taken");
        return sent("activate:" + email);
    }

    private JsonObject registerEmail(Map<String, String> p) {
        String email = need(p, "email"), paw = need(p, "password");
        check(mails.contains("activate:" + email), "the e-mail is not activated");
        check(byEmail(email) == null && byUsername(email) == null, "the e-mail is taken");
        mails.remove("activate:" + email);
        return loginOf(newAccount(email, paw, email, "email"), p);
    }

    private JsonObject loginEmail(Map<String, String> p) {
        Account a = byEmail(need(p, "email"));
        check(a != null, "the e-mail is not registered");
        check(a.password.equals(p.get("password")), "wrong password");
        return loginOf(a, p);
    }

    private JsonObject resetPassword(Map<String, String> p) {
        String email = need(p, "email"), paw = need(p, "password");
        check(mails.contains("checked:" + email), "the reset link was not opened");
        byEmail(email).password = paw;
        mails.remove("reset:" + email);
        mails.remove("checked:" + email);
        return new JsonObject();
    }

    private JsonObject modifyPassword(Map<String, String> p) {
        Account a = requester(p);
        check(a.password.equals(p.get("old_password")), "wrong old password");
        a.password = need(p, "new_password");
        return new JsonObject();
    }

    private JsonObject bindEmail(Map<String, String> p) {
        Account a = requester(p);
        String email = need(p, "email"), paw = need(p, "password");
        check(mails.contains("bind:" + email), "no bind mail was sent to this e-mail");
        check(byEmail(email) == null, "the e-mail is taken");
        check(a.email.isEmpty(), "the account already has an e-mail");
        mails.remove("bind:" + email);
        a.email = email;
        a.password = paw;
        if ("guest".equals(a.type)) {
            a.upgraded = true;
            a.type = "email";
        }
        return userJson(a, false);
    }

    private JsonObject thirdLogin(Map<String, String> p) {
        String third = need(p, "third_type") + ":" + need(p, "third_id");
        need(p, "third_token");
        Account a = byThird(third);
        if (a == null) {
            a = newAccount(p.get("third_type") + "_" + p.get("third_id"), "", "", p.get("third_type"));
            a.thirds.add(third);
        }
        return loginOf(a, p);
    }

    private JsonObject thirdBind(Map<String, String> p) {
        Account a = requester(p);
        String third = need(p, "third_type") + ":" + need(p, "third_id");
        Account owner = byThird(third);
        check(owner == null || owner == a, "this " + p.get("third_type") + " account is bound to another account");
        a.thirds.add(third);
        if ("guest".equals(a.type)) {
            a.upgraded = true;
            a.type = p.get("third_type");
        }
        return userJson(a, false);
    }

    private JsonObject role(Map<String, String> p) {
        requester(p);
        return new JsonObject();
    }

    private JsonObject identity(Map<String, String> p) {
        String name = p.get("realname"), id = p.get("idcard");
        check(name != null && !name.trim().isEmpty(), "the real name is empty");
        check(id != null && (id.length() == 15 || id.length() == 18), "the id card number must have 15 or 18 characters");
        return new JsonObject();
    }

    private JsonObject makeOrder(Map<String, String> p) {
        Order o = new Order();
        o.openid = requester(p).openid;
        o.productId = need(p, "product_id");
        o.no = "T" + System.currentTimeMillis() + (orders.size() + 1);
        orders.put(o.no, o);
        return obj("out_trade_no", o.no);
    }

    private JsonObject payNotify(Map<String, String> p) {
        Order o = orders.get(need(p, "out_trade_no"));
        check(o != null, "unknown order");
        check(!o.paid, "the order is already paid");
        check(o.productId.equals(p.get("product_id")), "the product does not match the order");
        need(p, "purchase_token");
        o.paid = true;
        Account a = accounts.get(o.openid);
        a.paidOrders++;
        JsonObject r = obj("out_trade_no", o.no);
        r.addProperty("product_id", o.productId);
        r.addProperty("amount", PRICE);
        r.addProperty("currency", CURRENCY);
        r.addProperty("is_first_trade", a.paidOrders == 1 ? "1" : "0");
        r.addProperty("login_game_day", (int) ((System.currentTimeMillis() - a.created) / DAY));
        return r;
    }

    // ---- helpers ----

    private Account newAccount(String username, String password, String email, String type) {
        Account a = new Account();
        a.openid = String.valueOf(10000001 + accounts.size());
        a.username = username;
        a.password = password;
        a.email = email;
        a.type = type;
        accounts.put(a.openid, a);
        return a;
    }

    /** A login: a fresh token; the device no longer counts as new. */
    private JsonObject loginOf(Account a, Map<String, String> p) {
        loggedDevices.add(p.get("device_id"));
        a.token = UUID.randomUUID().toString().replace("-", "");
        return userJson(a, true);
    }

    /** The UserModel JSON; login = true counts this as a login. */
    private JsonObject userJson(Account a, boolean login) {
        long now = System.currentTimeMillis();
        String ts = String.valueOf(now / 1000);
        JsonObject u = new JsonObject();
        u.addProperty("openid", a.openid);
        u.addProperty("username", a.username);
        u.addProperty("password", a.password);
        u.addProperty("email", a.email);
        u.addProperty("account_type", a.type);
        u.addProperty("accesstoken", a.token);
        u.addProperty("sign", md5(a.openid + ts + APP_KEY));
        u.addProperty("timestamp", ts);
        u.addProperty("is_newuser", login && a.logins == 0 ? "1" : "0");
        u.addProperty("login_day_interval", (int) ((now - a.created) / DAY));
        u.addProperty("recent_login_day_interval", a.lastLogin == 0 ? 0 : (int) ((now - a.lastLogin) / DAY));
        JsonObject bind = obj("need_bind", 0);
        bind.addProperty("has_bind", a.email.isEmpty() ? 0 : 1);
        u.add("bind_email_config", bind);
        u.add("guest_config", obj("guest_has_upgrade", a.upgraded ? 1 : 0));
        if (login) {
            a.logins++;
            a.lastLogin = now;
        }
        return u;
    }

    /** The account making a user-center call: openid + token (the accesstoken of its last login). */
    private Account requester(Map<String, String> p) {
        Account a = accounts.get(p.get("openid"));
        check(a != null, "the account does not exist");
        if (a.token.isEmpty() || !a.token.equals(p.get("token"))) throw new Fail(401, "not logged in");
        return a;
    }

    private Account byUsername(String name) {
        for (Account a : accounts.values()) if (a.username.equals(name)) return a;
        return null;
    }

    private Account byEmail(String email) {
        for (Account a : accounts.values()) if (!a.email.isEmpty() && a.email.equalsIgnoreCase(email)) return a;
        return null;
    }

    private Account byThird(String third) {
        for (Account a : accounts.values()) if (a.thirds.contains(third)) return a;
        return null;
    }

    /** A mail "sent" (and opened at once): kind:e-mail. */
    private JsonObject sent(String mail) {
        mails.add(mail);
        return new JsonObject();
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        check(v != null && !v.trim().isEmpty(), "missing " + key);
        return v;
    }

    private static void check(boolean ok, String msg) {
        if (!ok) throw new Fail(1, msg);
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) o.addProperty(key, (Number) value);
        else o.addProperty(key, String.valueOf(value));
        return o;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> m = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) return m;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            try {
                m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
