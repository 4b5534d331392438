// Stand-in for the XM log servers (install/open/share-install, activity, page-online, app-list,
// permission logs, and the attribution query), which can't be had. A small HTTP server on
// 127.0.0.1 that takes the uploads in the form the XM code sends them (a gzip JSON body for the
// activity log, form fields for the rest), keeps what it received, and answers the way the code
// reads replies: {"status":"0"} for an accepted log. Each request is one line on standard error.
// The code's own hosts stay its defaults; hostLinks() gives the JSON to hand to
// AppHostLinkManager.update() to point the code here.
package stub.xm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class XmLogServer {

    /** AppHostLinkManager key → path the code posts to. */
    public static final String[][] LINKS = {
            {"installUrl", "/apppubliclogs/install"},
            {"shareInstallUrl", "/apppubliclogs/shareinstall"},
            {"openUrl", "/apppubliclogs/open"},
            {"appactUrl", "/apppubliclogs_act/activity2"},
            {"appOnlineUrl", "/appbatchlogs/batchontime"},
            {"pageOnlineUrl", "/apppubliclogs/ontime"},
            {"appInstallListTimingUrl", "/apppubliclogs/applisttiming"},
            {"appInstallListUrl", "/apppubliclogs/applist"},
            {"appRunningListUrl", "/apppubliclogs/openapplist"},
            {"permissionUrl", "/apppubliclogs/reportpower"},
            {"srcqidUrl", "/querydata/query/getUserData"},
    };
    public static final String ATTRIBUTION_PATH = "/querydata/query/getUserData";

    /** One upload as received: path, decoded fields (form fields or JSON members), answer. */
    public static class Upload {
        public final String path;
        public final Map<String, String> fields;
        public final boolean accepted;

        Upload(String path, Map<String, String> fields, boolean accepted) {
            this.path = path;
            this.fields = fields;
            this.accepted = accepted;
        }
    }

    private HttpServer server;
    private final List<Upload> uploads = new ArrayList<>();
    private volatile boolean accepting = true;
    private volatile String srcplat;
    private volatile String srcqid;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The JSON for AppHostLinkManager.update(): every log url on this server. */
    public JSONObject hostLinks() {
        JSONObject json = new JSONObject();
        try {
            for (String[] link : LINKS) {
                json.put(link[0], "http://127.0.0.1:" + getPort() + link[1]);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** When false, logs are answered with a refusal (status "1"). */
    public void setAccepting(boolean accepting) {
        this.accepting = accepting;
    }

    /** The install source this server reports for the device (none until set). */
    public void setAttribution(String srcplat, String srcqid) {
        this.srcplat = srcplat;
        this.srcqid = srcqid;
    }

    public synchronized List<Upload> uploads(String path) {
        List<Upload> list = new ArrayList<>();
        for (Upload upload : uploads) {
            if (upload.path.equals(path)) {
                list.add(upload);
            }
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        JSONObject reply = new JSONObject();
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                code = 405;
            } else {
                InputStream in = exchange.getRequestBody();
                if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                    in = new GZIPInputStream(in);
                }
                String body = new String(readAll(in), StandardCharsets.UTF_8);
                Map<String, String> fields = parse(body, exchange.getRequestHeaders().getFirst("Content-Type"));
                if (ATTRIBUTION_PATH.equals(path)) {
                    if (srcqid == null) {
                        reply.put("status", "1").put("msg", "no attribution");
                    } else {
                        reply.put("status", "0").put("data",
                                new JSONObject().put("srcplat", srcplat).put("srcqid", srcqid));
                    }
                } else {
                    boolean accept = accepting;
                    synchronized (this) {
                        uploads.add(new Upload(path, fields, accept));
                    }
                    if (accept) {
                        reply.put("status", "0");
                    } else {
                        reply.put("status", "1").put("msg", "refused");
                    }
                }
            }
        } catch (Exception e) {
            code = 400;
        }
        System.err.println("[xm log server] " + path + " -> " + code + " " + reply);
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Form fields, or the members of a JSON object body; anything else is a bad request. */
    private static Map<String, String> parse(String body, String contentType) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } else {
            JSONObject json = new JSONObject(body);
            for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                fields.put(key, json.optString(key));
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
