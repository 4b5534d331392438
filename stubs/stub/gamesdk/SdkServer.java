/*
 * Stand-in for the game SDK's sign-in and billing server (NORREDORManage.baseUrl(), default
 * https://sdk.example/), which can't be had. A JDK HttpServer on 127.0.0.1 answers the /sdk/api/
 * endpoints in the server's form {code, message, data} (code 0 = success) from what it is sent:
 * accounts, sessions, captchas, orders, archives and rankings live in memory. Signed calls (GET,
 * POST form) are checked with the api secret as NOGUtils.createSign makes them: sorted k=v of the
 * non-empty fields but "sign", joined by "&", then "|" + secret, MD5 upper-hex.
 * Billing: a new order stays unpaid (status 0); this stand-in never pays one.
 * Point the SDK at it with InitParameter.Builder.setBaseUrl(server.baseUrl()).
 * Each request is one line on standard error, and so is each SMS code it sends and picture code it
 * draws, as the phone and the screen would show them.
 */
package stub.gamesdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class SdkServer {

    /** Server error codes; 102 is the one the SDK reads (graph captcha needed). */
    public static final int ERROR = 1, SIGN_ERROR = 401, NOT_LOGGED_IN = 403, NOT_FOUND = 404, NEED_GRAPH_CODE = 102;

    private final String apiSecret;
    private HttpServer server;
    private final Random random = new Random();
    private final AtomicInteger nextUid = new AtomicInteger(10000);
    private final Map<Integer, JSONObject> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();   // username -> MD5
    private final Map<String, Integer> keys = new HashMap<>();       // "device:", "user:", "phone:", "union:" keys -> uid
    private final Map<Integer, String> sessions = new HashMap<>();   // uid -> access token
    private final Map<String, String> smsCodes = new HashMap<>();    // type + phone -> code
    private final Map<String, Integer> smsSends = new HashMap<>();   // type + phone -> sends without graph code
    private final Map<String, String> imgCodes = new HashMap<>();    // uuid -> code
    private final Map<String, JSONObject> orders = new HashMap<>();  // oid -> order
    private final Map<String, String> archives = new HashMap<>();
    private final Map<String, Integer> scores = new TreeMap<>();     // gid/type/uid -> score
    private final Map<String, Object> settings = new HashMap<>();    // the game's pay and module switches

    public SdkServer(String apiSecret) {
        this.apiSecret = apiSecret;
    }

    /** Starts on 127.0.0.1 on a free port. */
    public SdkServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The SMS code last "sent" for a phone field (as the SDK sends it) and a type ("login", "bindPhone"). */
    public synchronized String sentCode(String type, String phoneField) {
        return smsCodes.get(type + phoneField);
    }

    /** Sets one of the game's switches (a pay config key such as wxWithdrawal, or a feature such as payment). */
    public synchronized void set(String key, Object value) {
        settings.put(key, value);
    }

    /** The orders, as the server holds them. */
    public synchronized JSONObject order(String oid) {
        return orders.get(oid);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        boolean form = type != null && type.startsWith("application/x-www-form-urlencoded");
        if (form) {
            p.putAll(parse(body));
        }
        StringBuilder asked = new StringBuilder("[sdk server] " + method + " " + path);
        for (String key : new String[]{"type", "phone", "userName", "username", "code", "captcha", "unionId", "oid", "orderFee"}) {
            if (p.containsKey(key)) {
                asked.append(' ').append(key).append('=').append(p.get(key));
            }
        }
        System.err.println(asked);
        JSONObject reply;
        try {
            boolean signed = "GET".equals(method) || "DELETE".equals(method) || ("POST".equals(method) && form);
            if (signed && p.containsKey("sign") && !sign(p).equals(p.get("sign"))) {
                reply = error(SIGN_ERROR, "签名错误");
            } else if (signed && !p.containsKey("sign") && !path.startsWith("/sdk/api/event/")) {
                reply = error(SIGN_ERROR, "缺少签名");
            } else {
                synchronized (this) {
                    reply = route(method, path, p, ex.getRequestHeaders().getFirst("uid"), body);
                }
            }
        } catch (JSONException e) {
            reply = error(ERROR, e.getMessage());
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The switches the game's settings change, over the defaults. */
    private JSONObject withSettings(JSONObject defaults) throws JSONException {
        for (Iterator<String> keys = defaults.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (settings.containsKey(key)) {
                defaults.put(key, settings.get(key));
            }
        }
        return defaults;
    }

    private JSONObject route(String method, String path, Map<String, String> p, String uidHeader, String body) throws JSONException {
        String api = path.startsWith("/sdk/api/") ? path.substring("/sdk/api/".length())
                : path.startsWith("/api/") ? path.substring("/api/".length()) : path;
        if (api.startsWith("config/getPayConfigByGameId/")) {
            return ok(withSettings(new JSONObject().put("aliScanWithdrawal", 1).put("aliWithdrawal", 1)
                    .put("wxScanWithdrawal", 1).put("wxWithdrawal", 1)));
        }
        if (api.equals("config/system/conf")) {
            return ok(new JSONObject().put("features", withSettings(new JSONObject().put("payment", true).put("login", true)
                    .put("realNameAuth", true).put("accountBinding", true).put("antiAddiction", "default"))));
        }
        if (api.startsWith("config/provider/")) {
            return ok(new JSONObject().put("move", new JSONObject().put("appId", "300000000000").put("appSecret", "stand-in").put("appKey", "stand-in"))
                    .put("unicom", new JSONObject().put("appId", "99166000000000000000").put("appSecret", "stand-in"))
                    .put("telecom", new JSONObject().put("appId", "8000000000").put("appSecret", "stand-in")));
        }
        if (api.equals("config/getCurrencyConfigByGameIdAndTable") || api.equals("config/getFilterConfigByGameIdAndTable")
                || api.equals("config")) {
            return ok(new JSONObject().put("gameId", p.get("gameId")).put("tableId", p.get("tableId")).toString());
        }
        if (api.startsWith("config/")) {
            String host = baseUrl();
            return ok(new JSONArray().put(new JSONObject().put("key", "privacyAgreement").put("value", host + "privacy.html"))
                    .put(new JSONObject().put("key", "userAgreement").put("value", host + "user.html")));
        }
        switch (api) {
            case "visitorLogin": {
                String key = "device:" + p.get("deviceId");
                JSONObject user = userFor(key, null);
                user.put("guestTag", 1);
                return login(user);
            }
            case "deviceRegister": {
                String name = p.get("username");
                if (isEmpty(name) || isEmpty(p.get("password"))) return error(ERROR, "账号密码不能为空");
                if (!p.get("password").equals(p.get("confirmPassword"))) return error(ERROR, "两次密码需一致");
                if (passwords.containsKey(name)) return error(ERROR, "账号已存在");
                passwords.put(name, p.get("password"));
                return login(userFor("user:" + name, name));
            }
            case "deviceLogin": {
                String name = p.get("username");
                if (!passwords.containsKey(name)) return error(ERROR, "账号不存在");
                if (!passwords.get(name).equals(p.get("password"))) return error(ERROR, "密码错误");
                return login(users.get(keys.get("user:" + name)));
            }
            case "checkLogin": {
                JSONObject user = users.get(parseInt(p.get("uid")));
                if (user == null || !sessions.containsKey(user.getInt("uid"))) return error(NOT_LOGGED_IN, "登录已失效，请重新登录");
                return login(user);
            }
            case "imgCaptcha": {
                String uuid = Long.toHexString(random.nextLong());
                String code = String.valueOf(1000 + random.nextInt(9000));
                imgCodes.put(uuid, code);
                System.err.println("[sdk server] picture code drawn: " + code);
                return ok(new JSONObject().put("uuid", uuid).put("img", image(code)));
            }
            case "sendCaptcha": {
                String phone = p.get("phone");
                if (isEmpty(phone)) return error(ERROR, "手机号不能为空");
                String key = p.get("type") + phone;
                if (!isEmpty(p.get("uuid"))) {
                    String img = imgCodes.remove(p.get("uuid"));
                    if (img == null || !img.equals(p.get("code"))) return error(ERROR, "图形验证码错误");
                    smsSends.remove(key);
                } else if (smsSends.merge(key, 1, Integer::sum) > 1) {
                    return error(NEED_GRAPH_CODE, "请输入图形验证码");
                }
                smsCodes.put(key, String.valueOf(100000 + random.nextInt(900000)));
                System.err.println("[sdk server] SMS " + p.get("type") + " code to " + phone + ": " + smsCodes.get(key));
                return ok("验证码已发送");
            }
            case "phoneLogin": {
                String phone = p.get("phone");
                String code = smsCodes.get("login" + phone);
                if (code == null || !code.equals(p.get("code"))) return error(ERROR, "验证码错误");
                smsCodes.remove("login" + phone);
                JSONObject user = userFor("phone:" + phone, null);
                user.put("phone", phoneText(phone));
                return login(user);
            }
            case "oneClickLogin": {
                if (isEmpty(p.get("token"))) return error(ERROR, "token不能为空");
                return login(userFor("carrier:" + p.get("token"), null));
            }
            case "wxOpenId": {
                if (isEmpty(p.get("code"))) return error(ERROR, "code不能为空");
                String id = md5(p.get("code")).substring(0, 16).toLowerCase();
                return ok(new JSONObject().put("openid", "o" + id).put("unionid", "u" + id).put("nickname", "wx" + id.substring(0, 6))
                        .put("headimgurl", "").put("sex", 0).put("country", "").put("province", "").put("city", "")
                        .put("privilege", new JSONArray()));
            }
            case "unionLogin": {
                JSONObject user = userFor("union:" + p.get("unionId"), null);
                user.put("bindWeixin", true).put("wxNickname", p.get("nickname")).put("wxHeadimageurl", p.get("portrait"));
                return login(user);
            }
            case "unionBinding": {
                JSONObject user = current(p, uidHeader);
                if (user == null) return error(NOT_LOGGED_IN, "请先登录");
                if (keys.containsKey("union:" + p.get("unionId"))) return error(ERROR, "该微信已绑定其他账号");
                keys.put("union:" + p.get("unionId"), user.getInt("uid"));
                user.put("bindWeixin", true).put("wxNickname", p.get("nickname")).put("wxHeadimageurl", p.get("portrait"));
                return ok(user);
            }
            case "bindPhone": {
                JSONObject user = current(p, uidHeader);
                if (user == null) return error(NOT_LOGGED_IN, "请先登录");
                String phone = p.get("phone");
                String code = smsCodes.get("bindPhone" + phone);
                if (code == null || !code.equals(p.get("captcha"))) return error(ERROR, "验证码错误");
                if (keys.containsKey("phone:" + phone)) return error(ERROR, "该手机号已绑定其他账号");
                smsCodes.remove("bindPhone" + phone);
                keys.put("phone:" + phone, user.getInt("uid"));
                user.put("phone", phoneText(phone));
                return ok(user);
            }
            case "logout": {
                JSONObject user = current(p, uidHeader);
                if (user != null) sessions.remove(user.getInt("uid"));
                return ok("登出成功");
            }
            case "recharge/ali":
            case "recharge/wx":
            case "pay/getQrImage": {
                JSONObject user = current(p, uidHeader);
                if (user == null) return error(NOT_LOGGED_IN, "请先登录");
                if (parseInt(p.get("orderFee")) <= 0) return error(ERROR, "充值金额不能小于等于0");
                JSONObject order = newOrder(user, p, api);
                if (api.equals("recharge/ali")) {
                    return ok(new JSONObject().put("order", order).put("content", "app_id=stand-in&out_trade_no="
                            + order.getString("oid") + "&total_amount=" + order.getInt("orderFee") + "&subject=" + p.get("subject")));
                }
                if (api.equals("recharge/wx")) {
                    return ok(new JSONObject().put("order", order).put("content", new JSONObject().put("appId", "wx-stand-in")
                            .put("partnerId", "stand-in").put("prepayId", "wx" + order.getString("oid")).put("nonceStr", Long.toHexString(random.nextLong()))
                            .put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000)).put("packageValue", "Sign=WXPay")
                            .put("sign", md5(order.getString("oid") + "|" + apiSecret))));
                }
                return ok(new JSONObject().put("oid", order.getString("oid")).put("imge", image(order.getString("oid"))));
            }
            case "order/page": {
                JSONObject user = current(p, uidHeader);
                if (user == null) return error(NOT_LOGGED_IN, "请先登录");
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject o : orders.values()) if (o.getInt("uid") == user.getInt("uid")) mine.add(o);
                mine.sort((a, b) -> Long.compare(b.optLong("createTime"), a.optLong("createTime")));
                int size = Math.max(1, parseInt(p.get("pageSize")));
                int num = Math.max(1, parseInt(p.get("pageNum")));
                int pages = (mine.size() + size - 1) / size;
                JSONArray list = new JSONArray();
                for (int i = (num - 1) * size; i < Math.min(mine.size(), num * size); i++) list.put(mine.get(i));
                return ok(new JSONObject().put("pageNum", num).put("pageSize", size).put("size", list.length()).put("pages", pages)
                        .put("prePage", num - 1).put("nextPage", num < pages ? num + 1 : 0).put("total", mine.size()).put("list", list));
            }
            case "ping":
            case "stop/ping":
                return ok("ok");
            case "game/version":
                return ok(new JSONObject().put("forceUpdate", false).put("isTest", false).put("majorVersion", parseInt(p.get("majorVersion")))
                        .put("minorVersion", parseInt(p.get("minorVersion"))).put("packageHash", "").put("packageUrl", "").put("packageDesc", ""));
            case "validUser":
                return ok("ok");
            case "gameLogin": {
                JSONObject user = users.get(parseInt(p.get("uid")));
                String token = user == null ? null : sessions.get(user.getInt("uid"));
                if (token == null || !token.equals(p.get("token"))) return error(NOT_LOGGED_IN, "登录已失效，请重新登录");
                return ok(user);
            }
            case "dataArchiving/addOrUpdateDataArchiving":
                archives.put(p.get("gid") + "/" + p.get("dataId") + "/" + p.get("uid"), p.get("dataText"));
                return ok("ok");
            case "rankingList/rankingSave": {
                String key = p.get("gid") + "/" + p.get("type") + "/" + p.get("uid");
                int score = parseInt(p.get("score"));
                if ("1".equals(p.get("isCover")) || !scores.containsKey(key) || scores.get(key) < score) scores.put(key, score);
                return ok("ok");
            }
            case "rankingList/rankingList":
            case "rankingList/getRank":
                return ok(ranking(p).toString());
            case "log":
                return ok("ok");
            default:
                break;
        }
        if (api.startsWith("dataArchiving/getDataArchivingByDataId/")) {
            String value = archives.get(api.substring("dataArchiving/getDataArchivingByDataId/".length()));
            return value == null ? error(NOT_FOUND, "存档不存在") : ok(value);
        }
        if (api.startsWith("order/")) {
            JSONObject order = orders.get(api.substring("order/".length()));
            return order == null ? error(NOT_FOUND, "订单不存在") : ok(order);
        }
        if (api.startsWith("getUserRegisterInfo/")) {
            String acct = api.substring("getUserRegisterInfo/".length());
            return ok(passwords.containsKey(acct) || keys.containsKey("phone:" + p.get("phone")) ? "1" : "0");
        }
        if (api.startsWith("event/")) {
            return ok("ok");
        }
        return error(NOT_FOUND, "接口不存在: " + path);
    }

    /** The user behind a call: its uid field, else the common param muid (the SDK's uid), else the uid header. */
    private JSONObject current(Map<String, String> p, String uidHeader) {
        int uid = parseInt(p.containsKey("uid") ? p.get("uid") : p.containsKey("muid") ? p.get("muid") : uidHeader);
        JSONObject user = users.get(uid);
        return user != null && sessions.containsKey(uid) ? user : null;
    }

    private JSONObject userFor(String key, String username) throws JSONException {
        Integer uid = keys.get(key);
        if (uid != null) return users.get(uid);
        int id = nextUid.incrementAndGet();
        JSONObject user = new JSONObject().put("uid", id).put("username", username == null ? "u" + id : username)
                .put("nickname", "玩家" + id).put("phone", "").put("avatarUrl", "").put("regTime", System.currentTimeMillis())
                .put("guestTag", 0).put("verifyStatus", 0).put("payMethod", 1).put("bindWeixin", false).put("wxNickname", "")
                .put("wxHeadimageurl", "").put("uniqueCode", md5("unique" + id)).put("userTag", 0).put("channelId", "").put("userGameId", id);
        users.put(id, user);
        keys.put(key, id);
        return user;
    }

    /** A new session for the user: fresh tokens, login time. */
    private JSONObject login(JSONObject user) throws JSONException {
        int uid = user.getInt("uid");
        String token = md5(uid + ":" + random.nextLong());
        sessions.put(uid, token);
        user.put("accessToken", token).put("servToken", md5(token)).put("loginTime", System.currentTimeMillis());
        return ok(user);
    }

    private JSONObject newOrder(JSONObject user, Map<String, String> p, String api) throws JSONException {
        String oid = String.valueOf(System.currentTimeMillis()) + (100 + orders.size());
        String payType = api.equals("recharge/ali") ? "支付宝支付" : api.equals("recharge/wx") ? "微信支付"
                : "1".equals(p.get("payType")) ? "微信扫码" : "阿里扫码";
        JSONObject order = new JSONObject().put("oid", oid).put("billId", "").put("channelId", user.optString("channelId"))
                .put("gameId", parseInt(p.get("gameId"))).put("gameOrderId", p.get("gameOrderId")).put("serverId", parseInt(p.get("serverId")))
                .put("uid", user.getInt("uid")).put("roleId", parseInt(p.get("roleId"))).put("productId", p.get("productId"))
                .put("subject", p.get("subject")).put("content", p.get("content")).put("extra", p.get("extra"))
                .put("orderFee", parseInt(p.get("orderFee"))).put("realFee", parseInt(p.get("orderFee")))
                .put("createTime", System.currentTimeMillis()).put("payTime", 0).put("status", 0).put("delTag", 0).put("payType", payType);
        orders.put(oid, order);
        return order;
    }

    private JSONArray ranking(Map<String, String> p) throws JSONException {
        String prefix = p.get("gid") + "/" + p.get("type") + "/";
        List<Map.Entry<String, Integer>> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : scores.entrySet()) if (e.getKey().startsWith(prefix)) rows.add(e);
        rows.sort((a, b) -> b.getValue() - a.getValue());
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            String uid = rows.get(i).getKey().substring(prefix.length());
            if (p.containsKey("uid") && !uid.equals(p.get("uid"))) continue;
            out.put(new JSONObject().put("rank", i + 1).put("uid", parseInt(uid)).put("score", rows.get(i).getValue()));
        }
        return out;
    }

    /** The sign as NOGUtils.createSign makes it. */
    private String sign(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if ("sign".equals(e.getKey()) || isEmpty(e.getValue())) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return md5(sb.append('|').append(apiSecret).toString());
    }

    /** The phone field arrives as hex of the Base64 AES text; the user record keeps the Base64 text. */
    private static String phoneText(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new String(out, StandardCharsets.UTF_8);
    }

    /** A small PNG showing the text, Base64. */
    private static String image(String text) {
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.BLACK);
        g.drawString(text, 10, 25);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 0).put("message", "success").put("data", data);
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message).put("data", JSONObject.NULL);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
