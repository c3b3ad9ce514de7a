import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the shop, community and carrier backends the app calls (HunterService,
 * CommunityService, MivevelMobilAPIService, TrackingService, ExactagService), run as its own JDK
 * process on 127.0.0.1 (https on 443, plain http on 80). It answers from the seed files in its data
 * directory (dates there are day or hour offsets from the start). Tokens, push registrations and
 * profile pictures are held in memory; each change, form submission and tracking call is printed as
 * one line on stdout. Requests are handled one at a time, so the state needs no locking.
 *
 * Usage: java StandIn <data dir> <PKCS12 key store, password changeit> [https port] [http port]
 */
public class StandIn implements HttpHandler {
    private static final String CARRIER = "/ecareapi/rest/ecareservice/app/";
    private static final String COMMUNITY = "/api/1.0/modules/mivevel/user";
    private static final Pattern SHOP = Pattern.compile("/(shop-([a-z]{2,4})|preview)/(.*)");
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final class Session {
        final Map<String, Object> customer;
        final String country;

        Session(Map<String, Object> customer, String country) {
            this.customer = customer;
            this.country = country;
        }

        String user() {
            return (String) customer.get("username");
        }
    }

    private final Path data;
    /** Dates in the seed files are offsets from this moment. */
    private final ZonedDateTime start = ZonedDateTime.now().truncatedTo(ChronoUnit.SECONDS);
    private final List<Object> customers, products;
    private final Map<String, Object> coupons, news, appConfig, linkPermissions, community, carrier;

    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> ssoByUser = new HashMap<>();
    private final Map<String, String> userBySso = new HashMap<>();
    private final Map<String, String> pushTokens = new LinkedHashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<String, Map<String, Object>> carrierSessions = new HashMap<>();

    StandIn(Path data) throws IOException {
        this.data = data;
        customers = list(load("customers.json"));
        products = list(load("products.json"));
        coupons = new HashMap<>();
        for (Object c : list(load("coupons.json"))) coupons.put(String.valueOf(obj(c).get("id")), c);
        news = obj(load("news.json"));
        appConfig = obj(load("app_config.json"));
        linkPermissions = obj(load("link_permissions.json"));
        community = obj(load("community.json"));
        carrier = obj(load("carrier.json"));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            Matcher shop = SHOP.matcher(path);
            if (path.startsWith(CARRIER)) {
                carrier(ex, path.substring(CARRIER.length()), q);
            } else if (path.startsWith(COMMUNITY)) {
                community(ex, path.substring(COMMUNITY.length()), q);
            } else if (path.startsWith("/pictures/")) {
                picture(ex, path.substring("/pictures/".length()));
            } else if (path.equals("/cl.aspx") || path.equals("/api/cdk.ashx")) {
                String what = path.equals("/cl.aspx") ? "TRACK" : "EXACTAG";
                log(what + " " + q);
                send(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
            } else if (shop.matches() && shop.group(3).matches("api/v1/.*|ext/app(Login|Logout)")) {
                String country = shop.group(2) != null ? shop.group(2) : "de";
                if (!appConfig.containsKey(country)) {
                    json(ex, 404, map("message", "unknown shop"));
                } else {
                    shop(ex, "https://" + host(ex) + "/" + shop.group(1) + "/", country, shop.group(3));
                }
            } else {
                page(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, map("message", String.valueOf(e)));
        } finally {
            log("REQ " + ex.getRequestMethod() + " " + host(ex) + " " + ex.getRequestURI() + " " + ex.getResponseCode());
            ex.close();
        }
    }

    // ---- shop site and API (HunterService) -------------------------------------------------

    private void shop(HttpExchange ex, String base, String country, String rest) throws IOException {
        String method = ex.getRequestMethod();
        String token = ex.getRequestHeaders().getFirst("X-App-Token");
        if (token != null && token.isEmpty()) token = null; // a logged-out app sends an empty token
        Session session = token == null ? null : sessions.get(token);
        if (session != null && !session.country.equals(country)) session = null;
        Matcher m;

        if (rest.equals("ext/appLogin") && method.equals("POST")) {
            login(ex, country, params(body(ex)));
        } else if (rest.equals("ext/appLogout")) {
            if (session == null) {
                json(ex, 403, map("message", "not logged in"));
            } else {
                sessions.remove(token);
                log("LOGOUT user=" + session.user() + " token=" + token);
                send(ex, 200, null, null);
            }
        } else if ((m = match("api/v1/customer/token/([^/]+)", rest)) != null) {
            Session s = sessions.get(m.group(1));
            if (s == null || !s.country.equals(country)) {
                json(ex, 401, map("message", "invalid token"));
            } else if (method.equals("DELETE")) {
                sessions.remove(m.group(1));
                log("TOKEN_INVALIDATED user=" + s.user() + " token=" + m.group(1));
                send(ex, 200, null, null);
            } else {
                send(ex, 200, null, null);
            }
        } else if (rest.equals("api/v1/appConfiguration")) {
            json(ex, 200, appConfig.get(country));
        } else if ((m = match("api/v1/app/linkpermissions/android/([^/]+)", rest)) != null) {
            Object lists = linkPermissions.get(m.group(1));
            json(ex, lists == null ? 404 : 200, lists == null ? map("message", "unknown device type") : lists);
        } else if ((m = match("api/v1/products/availability/([^/]+)", rest)) != null) {
            for (Object p : products) {
                if (m.group(1).equals(obj(p).get("id")) && list(obj(p).get("shops")).contains(country)) {
                    json(ex, 200, map("id", m.group(1)));
                    return;
                }
            }
            json(ex, 404, map("message", "product not available"));
        } else if (rest.equals("api/v1/push/unsubscribe") && method.equals("POST")) {
            // Any app token or none: the app unsubscribes after its logout has ended the token.
            String push = params(body(ex)).get("pushNotificationToken");
            String user = pushTokens.remove(push);
            if (user != null) log("PUSH_UNSUBSCRIBE user=" + user + " push=" + push);
            send(ex, user == null ? 404 : 200, null, null);
        } else if (token != null && session == null) {
            json(ex, 401, map("message", "invalid token"));
        } else if (rest.equals("api/v1/push/subscribe") && method.equals("POST")) {
            String push = params(body(ex)).get("pushNotificationToken");
            if (push == null || push.isEmpty()) {
                json(ex, 400, map("message", "pushNotificationToken missing"));
                return;
            }
            String user = session == null ? "-" : session.user();
            pushTokens.put(push, user);
            log("PUSH_SUBSCRIBE user=" + user + " push=" + push);
            send(ex, 200, null, null);
        } else if ((m = match("api/v1/marketing/pushnotification/poll/start/([^/]+)/end/now", rest)) != null) {
            news(ex, country, session, m.group(1));
        } else if (session == null) {
            json(ex, 401, map("message", "X-App-Token missing"));
        } else {
            customerApi(ex, base, session, rest);
        }
    }

    private void login(HttpExchange ex, String country, Map<String, String> form) throws IOException {
        String user = form.get("username");
        Map<String, Object> c = customer(user);
        if (c == null || !c.get("password").equals(form.get("password")) || !country.equals(c.get("shop"))) {
            log("LOGIN_FAILED user=" + user + " shop=" + country);
            json(ex, 401, map("pc", false));
            return;
        }
        String token = newToken();
        sessions.put(token, new Session(c, country));
        String sso = ssoByUser.computeIfAbsent(user, k -> newToken());
        userBySso.put(sso, user);
        boolean pc = !"NONE".equals(obj(c.get("privateCard")).get("privateCardStatus"));
        ex.getResponseHeaders().add("Set-Cookie", "App-Token=" + token + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", country.toUpperCase() + "_single_sign_on=" + sso + "; Path=/");
        log("LOGIN user=" + user + " shop=" + country + " token=" + token + " sso=" + sso + " pc=" + pc);
        json(ex, 201, map("pc", pc, "token", token));
    }

    private void news(HttpExchange ex, String country, Session session, String date) throws IOException {
        ZonedDateTime since;
        try {
            since = LocalDateTime.parse(date, DateTimeFormatter.ofPattern("dd-MM-yyyy-HH-mm")).atZone(start.getZone());
        } catch (DateTimeParseException e) {
            json(ex, 400, map("message", "bad date " + date));
            return;
        }
        ZonedDateTime now = ZonedDateTime.now();
        List<Object> out = new ArrayList<>();
        for (Object o : list(news.get(country))) {
            Map<String, Object> item = obj(o);
            Object owner = item.get("customer");
            if (owner != null && (session == null || !owner.equals(session.user()))) continue;
            ZonedDateTime sent = start.minusHours(num(item.get("sentHoursAgo")));
            if (sent.isBefore(since) || sent.isAfter(now)) continue;
            Map<String, Object> view = copy(item, "customer", "sentHoursAgo");
            view.put("timeSent", iso(sent));
            out.add(view);
        }
        if (out.isEmpty()) send(ex, 204, null, null);
        else json(ex, 200, out);
    }

    private void customerApi(HttpExchange ex, String base, Session session, String rest) throws IOException {
        Map<String, Object> c = session.customer;
        Matcher m;
        if (rest.equals("api/v1/customer/customerData")) {
            json(ex, 200, c.get("customerData"));
        } else if (rest.equals("api/v1/customer/privateCard")) {
            json(ex, 200, c.get("privateCard"));
        } else if ((m = match("api/v1/customer/privateCard/image/(front|back)", rest)) != null) {
            image(ex, (String) c.get(m.group(1).equals("front") ? "cardFrontImage" : "cardBackImage"));
        } else if (rest.equals("api/v1/test/coffeeVoucher") && ex.getRequestMethod().equals("POST")
                && obj(c.get("privateCard")).get("coffeeStampInformation") != null) {
            // Test only: one more free coffee on the session's card, as the till gives one.
            Map<String, Object> stamps = obj(obj(c.get("privateCard")).get("coffeeStampInformation"));
            stamps.put("numberOfVouchers", num(stamps.get("numberOfVouchers")) + 1);
            log("COFFEE_VOUCHER user=" + session.user() + " numberOfVouchers=" + stamps.get("numberOfVouchers"));
            json(ex, 200, stamps);
        } else if (rest.equals("api/v1/marketing/digitalCoupon")) {
            List<Object> out = new ArrayList<>();
            for (Object id : list(c.get("coupons"))) {
                Map<String, Object> coupon = copy(obj(coupons.get(String.valueOf(id))), "startDays", "endDays", "image");
                Map<String, Object> seed = obj(coupons.get(String.valueOf(id)));
                coupon.put("startDate", iso(start.toLocalDate().plusDays(num(seed.get("startDays"))).atStartOfDay(start.getZone())));
                coupon.put("endDate", iso(start.toLocalDate().plusDays(num(seed.get("endDays"))).atTime(23, 59, 59).atZone(start.getZone())));
                coupon.put("used", list(c.get("usedCoupons")).contains(id));
                coupon.put("imageUrl", map("href", base + "api/v1/marketing/digitalCoupon/" + id + "/image", "rel", "image", "type", "image/png"));
                coupon.put("rebateUrl", map("href", base + "coupon/" + id, "rel", "rebate", "type", "text/html"));
                out.add(coupon);
            }
            json(ex, 200, out);
        } else if ((m = match("api/v1/marketing/digitalCoupon/(\\d+)/image", rest)) != null
                && list(c.get("coupons")).contains(Long.parseLong(m.group(1)))) {
            image(ex, (String) obj(coupons.get(m.group(1))).get("image"));
        } else {
            json(ex, 404, map("message", "not found"));
        }
    }

    /**
     * Any other page of any host: a seed image under /images/, else a small HTML page, with the login
     * form on the shop's pages.
     */
    private void page(HttpExchange ex, String path) throws IOException {
        Matcher img = Pattern.compile("/images/([\\w-]+\\.png)").matcher(path);
        if (img.matches() && Files.exists(data.resolve("images").resolve(img.group(1)))) {
            image(ex, img.group(1));
            return;
        }
        Matcher shop = SHOP.matcher(path);
        String form = !shop.matches() ? "" : "<form method=\"post\" action=\"/" + shop.group(1) + "/ext/appLogin\">"
                + "<input name=\"username\"><input name=\"password\" type=\"password\"><button>Anmelden</button></form>";
        String title = esc(host(ex) + path);
        send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + form + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    // ---- community API (CommunityService) ---------------------------------------------------

    private void community(HttpExchange ex, String rest, Map<String, String> q) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> form = new HashMap<>();
        if (ex.getRequestMethod().equals("POST")) {
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) parts = multipart(type, ex.getRequestBody().readAllBytes());
            else form = params(body(ex));
        }
        for (Map.Entry<String, byte[]> p : parts.entrySet()) {
            if (!p.getKey().equals("file")) form.put(p.getKey(), new String(p.getValue(), StandardCharsets.UTF_8));
        }
        String sso = rest.isEmpty() ? q.get("DE_single_sign_on") : form.get("DE_single_sign_on");
        String user = sso == null ? null : userBySso.get(sso);
        if (user == null || (!rest.isEmpty() && !list(community.get("apiKeys")).contains(form.get("api_key")))) {
            json(ex, 403, map("message", "unknown api key or single sign-on token"));
        } else if (rest.isEmpty()) {
            byte[] pic = pictures.get(sso);
            String hash = pic == null ? "" : sha1(pic);
            json(ex, 200, map("Community-Profile-Picure", pic == null ? "" : "https://" + host(ex) + "/pictures/" + hash + ".jpg",
                    "Community-Hash", hash));
        } else if (rest.equals("/picture") && parts.get("file") != null) {
            pictures.put(sso, parts.get("file"));
            log("PICTURE_UPLOAD user=" + user + " sso=" + sso + " bytes=" + parts.get("file").length + " sha1=" + sha1(parts.get("file")));
            send(ex, 200, null, null);
        } else if (rest.equals("/picture/delete")) {
            pictures.remove(sso);
            log("PICTURE_DELETE user=" + user + " sso=" + sso);
            send(ex, 200, null, null);
        } else {
            json(ex, 400, map("message", "bad request"));
        }
    }

    private void picture(HttpExchange ex, String name) throws IOException {
        for (byte[] pic : pictures.values()) {
            if (name.equals(sha1(pic) + ".jpg")) {
                send(ex, 200, "image/jpeg", pic);
                return;
            }
        }
        json(ex, 404, map("message", "no such picture"));
    }

    // ---- carrier API (MivevelMobilAPIService) -----------------------------------------------

    private void carrier(HttpExchange ex, String fn, Map<String, String> q) throws IOException {
        if (fn.equals("loginCustomer") && ex.getRequestMethod().equals("POST")) {
            Map<String, Object> req = obj(Json.parse(body(ex)));
            for (Object o : list(carrier.get("accounts"))) {
                Map<String, Object> a = obj(o);
                if (a.get("login").equals(req.get("login")) && a.get("password").equals(req.get("password"))) {
                    String token = newToken();
                    carrierSessions.put(token, a);
                    log("CARRIER_LOGIN login=" + a.get("login") + " sim=" + a.get("simCardID") + " secToken=" + token);
                    json(ex, 200, result(0, "OK", "secToken", token, "simCardID", a.get("simCardID")));
                    return;
                }
            }
            log("CARRIER_LOGIN_FAILED login=" + req.get("login"));
            json(ex, 401, result(1, "Anmeldung fehlgeschlagen"));
            return;
        }
        String token = q.get("secToken");
        Map<String, Object> a = token == null ? null : carrierSessions.get(token);
        String sim = q.containsKey("simCardID") ? q.get("simCardID") : q.get("simCardId");
        if (a == null || (sim != null && !sim.isEmpty() && !sim.equals("null") && !sim.equals(a.get("simCardID")))) {
            json(ex, 401, result(2, "secToken ungültig"));
            return;
        }
        String login = "login=" + a.get("login");
        switch (fn) {
            case "logoutCustomer":
                carrierSessions.remove(token);
                log("CARRIER_LOGOUT " + login + " secToken=" + token);
                json(ex, 200, result(0, "OK"));
                return;
            case "setPushNotificationToken":
                a.put("pushToken", q.get("pushToken"));
                log("CARRIER_PUSH_TOKEN " + login + " push=" + q.get("pushToken"));
                json(ex, 200, result(0, "OK"));
                return;
            case "changeCustomerDataPushPermission":
                a.put("pushAllowed", Boolean.parseBoolean(q.get("pushAllowed")));
                log("CARRIER_PUSH_PERMISSION " + login + " allowed=" + a.get("pushAllowed"));
                json(ex, 200, result(0, "OK"));
                return;
            case "getPushNotificationContent": {
                Object content = obj(carrier.get("contents")).get(q.get("pushNotificationContentID"));
                if (content == null) {
                    json(ex, 200, result(3, "Inhalt nicht gefunden"));
                } else {
                    Map<String, Object> bean = copy(obj(content));
                    bean.put("contentId", q.get("pushNotificationContentID"));
                    json(ex, 200, result(0, "OK", "type", "pushNotificationContent", "nextRequestToken", token,
                            "pushNotificationContentResultBean", bean));
                }
                return;
            }
            default:
                submit(ex, fn, q, a, token);
        }
    }

    /** A form of getPushNotificationContent sent to its submit destination. */
    private void submit(HttpExchange ex, String fn, Map<String, String> q, Map<String, Object> a, String token)
            throws IOException {
        String id = q.get("notificationContentID");
        Object content = id == null ? null : obj(carrier.get("contents")).get(id);
        if (content == null) {
            json(ex, 404, result(3, "Inhalt nicht gefunden"));
            return;
        }
        for (Object o : list(obj(content).get("content"))) {
            Map<String, Object> item = obj(o);
            if ("checkbox".equals(item.get("type")) && Boolean.TRUE.equals(item.get("required"))
                    && !"true".equals(q.get(String.valueOf(item.get("name"))))) {
                json(ex, 200, result(4, "Pflichtfeld fehlt: " + item.get("name")));
                return;
            }
        }
        Map<String, String> fields = new LinkedHashMap<>(q);
        fields.keySet().removeAll(List.of("simCardID", "secToken", "notificationContentID"));
        String next = newToken();
        carrierSessions.remove(token);
        carrierSessions.put(next, a);
        log("CARRIER_FORM_SUBMIT login=" + a.get("login") + " content=" + id + " action=" + fn + " fields=" + fields
                + " secToken=" + next);
        json(ex, 200, result(0, "OK", "type", "request", "deprecated", false, "nextRequestToken", next,
                "requestFunctionName", fn, "resultBeanName", "pushNotificationRequestResultBean",
                "resultMessageForCustomer", "Vielen Dank, Ihre Anfrage ist eingegangen."));
    }

    private static Map<String, Object> result(int code, String message, Object... more) {
        Map<String, Object> m = map("resultCode", code, "resultMessage", message);
        m.putAll(map(more));
        return m;
    }

    // ---- helpers ----------------------------------------------------------------------------

    private Map<String, Object> customer(String user) {
        for (Object c : customers) if (obj(c).get("username").equals(user)) return obj(c);
        return null;
    }

    private void image(HttpExchange ex, String file) throws IOException {
        if (file == null) json(ex, 404, map("message", "no image"));
        else send(ex, 200, "image/png", Files.readAllBytes(data.resolve("images").resolve(file)));
    }

    private Object load(String name) throws IOException {
        return Json.parse(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8));
    }

    private static Matcher match(String regex, String s) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.matches() ? m : null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> obj(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    private static long num(Object o) {
        return ((Number) o).longValue();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> copy(Map<String, Object> src, String... drop) {
        Map<String, Object> m = new LinkedHashMap<>(src);
        for (String d : drop) m.remove(d);
        return m;
    }

    private static String iso(ZonedDateTime t) {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(t);
    }

    private static String newToken() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String sha1(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h == null ? "" : h.replaceFirst(":\\d+$", "");
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Splits a multipart/form-data body into its parts by field name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] raw) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) continue;
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (body == null || body.length == 0) {
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.sendResponseHeaders(code, body.length);
            ex.getResponseBody().write(body);
        }
    }

    private static void json(HttpExchange ex, int code, Object value) throws IOException {
        send(ex, code, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void log(String line) {
        System.out.println(line);
        System.out.flush();
    }

    public static void main(String[] args) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(args[1]))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        int httpsPort = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        int httpPort = args.length > 3 ? Integer.parseInt(args[3]) : 80;

        StandIn handler = new StandIn(Paths.get(args[0]));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", handler);
        https.setExecutor(executor);
        https.start();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        http.createContext("/", handler);
        http.setExecutor(executor);
        http.start();
        log("START https=" + httpsPort + " http=" + httpPort + " today=" + handler.start.toLocalDate() + " data=" + args[0]);
    }
}
