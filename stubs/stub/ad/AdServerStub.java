// Stand-in for the ad SDK's server (link table, ext info, slot-config poll, install time,
// location info, reports), an ad service that can't be had here. It binds 127.0.0.1 on a free
// port; LinkUrlManager.linkHost points the SDK at it, and the link table it serves points every
// other SDK request back at it. Bodies are plain form params and plain JSON, as the pass-through
// com.coke stand-in sends and reads them. Each request is one line on standard error.
package stub.ad;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AdServerStub {
    /** Link-table keys whose links take reports (and other posts answered with "{}"). */
    private static final String[] REPORT_KEYS = {"source", "dsp", "sdkreq", "sdkret", "sdkshow",
            "sdkclk", "sdkrpt", "dsptags", "applist", "advextlog", "advext", "sdktrigger",
            "sdkfinalplay", "sdkvie", "sedsdkreq", "sedsdkret", "newadvctrlget", "isready", "jclog"};

    private final HttpServer server;
    /** Slot configs served by the poll, by page type (pgtype). */
    private final Map<String, JSONObject> slots = new ConcurrentHashMap<>();
    /** First time (seconds) each device asked for its install time. */
    private final Map<String, Long> installTimes = new ConcurrentHashMap<>();
    private final AtomicInteger callbacks = new AtomicInteger();
    /** Path and params of every request, in arrival order. */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    private AdServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AdServerStub start() throws IOException {
        return new AdServerStub();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Serves config (onoff, ot, plan[], ...) for pgtype from the next poll on. */
    public void putSlot(String pgtype, JSONObject config) {
        slots.put(pgtype, config);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
        params.putAll(parseForm(readBody(ex.getRequestBody())));
        Map<String, String> record = new HashMap<>(params);
        record.put("_path", path);
        requests.add(record);
        System.err.println("[ad server] " + path + " " + brief(params));
        String body;
        try {
            if (path.startsWith("/adlink/")) {
                body = links().toString();
            } else if (path.equals("/ext")) {
                body = new JSONObject().put("code", "1")
                        .put("data", new JSONObject().put("ext", "ext-" + md5(String.valueOf(params.get("deviceid"))).substring(0, 8)))
                        .toString();
            } else if (path.equals("/poll")) {
                body = poll(params).toString();
            } else if (path.equals("/installtime")) {
                String device = String.valueOf(params.get("deviceid"));
                installTimes.putIfAbsent(device, System.currentTimeMillis() / 1000);
                body = new JSONObject().put("status", "0").put("installtime", String.valueOf(installTimes.get(device))).toString();
            } else if (path.equals("/geo") || path.startsWith("/report/")) {
                // The stand-in knows no geography and keeps reports only in requests.
                body = "{}";
            } else {
                send(ex, 404, "");
                return;
            }
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e));
            return;
        }
        send(ex, 200, body);
    }

    private JSONObject links() throws Exception {
        JSONObject links = new JSONObject();
        links.put("pos", base() + "/geo");
        links.put("newpos", base() + "/geo");
        links.put("hispos", base() + "/geo");
        links.put("front", base() + "/ext");
        links.put("newadvctrl", base() + "/poll");
        links.put("installtime", base() + "/installtime");
        for (String key : REPORT_KEYS) {
            links.put(key, base() + "/report/" + key);
        }
        return links;
    }

    /** Each slot goes under the key the SDK looks it up by: md5(apptypeid + pgtype)[0, 16). */
    private JSONObject poll(Map<String, String> params) throws Exception {
        JSONObject positions = new JSONObject();
        for (Map.Entry<String, JSONObject> e : slots.entrySet()) {
            positions.put(md5(params.get("apptypeid") + e.getKey()).substring(0, 16), e.getValue());
        }
        return new JSONObject()
                .put("adv_polling_interval", 1800)
                .put("advs", new JSONObject().put("adv_position", positions))
                .put("did", String.valueOf(params.get("deviceid")))
                .put("callback", "cb-" + callbacks.incrementAndGet())
                .put("adv_tries_limit", 10);
    }

    /** The fields that tell a request apart (platform, slot, page and game type), for its log line. */
    private static String brief(Map<String, String> params) {
        StringBuilder line = new StringBuilder();
        for (String key : new String[]{"platform", "tagid", "pgtype", "gametype", "apptypeid"}) {
            if (params.containsKey(key)) {
                line.append(key).append('=').append(params.get(key)).append(' ');
            }
        }
        return line.toString().trim();
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
