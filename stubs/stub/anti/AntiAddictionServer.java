/*
 * Stand-in for the XM anti-addiction server (the "antiadd-" host of
 * XMDefaultHostLinkConstant.socketUrl), which can't be had. One plain socket server on 127.0.0.1
 * serves the address endpoint (POST /game-gateway/getAccessServerInfo answers
 * {"status":"0","data":{"url":"ws://.../ws"}}) and the websocket access server (/ws), which speaks
 * binary frames of UTF-8 JSON (the payload cipher is absent, so XMBeinsHelper passes text on).
 * It keeps each logged-in user's online time and real-name state and answers login (10005/10006),
 * heartbeat (20002/20003), activity (10007/10008) and real-name (10009/10010) messages.
 * status: "1" unverified, "3" minor, "4" adult, "5" real-name check failed.
 * overtime: "2" may play, "1" minor over the daily limit, "3" minor outside the allowed hours,
 * "4" unverified user over the trial time.
 * Each request and each message it takes is one line on standard error.
 */
package stub.anti;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AntiAddictionServer {
    /** Daily play a minor may have, trial time of an unverified user, and a minor's hours [start, end). */
    public volatile long minorLimitSeconds = 3600;
    public volatile long guestLimitSeconds = 3600;
    public volatile int minorStartHour = 20;
    public volatile int minorEndHour = 21;
    /** The type of each frame received, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;

    static class User {
        String status = "1";
        LocalDate day = LocalDate.now();
        long closedSeconds;
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    sockets.add(socket);
                    new Thread(() -> serve(socket), "anti_stub_conn").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "anti_stub_accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String getAddressUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/game-gateway/getAccessServerInfo";
    }

    /** Cuts every open connection, as a network drop does. */
    public void dropConnections() {
        for (Socket socket : sockets) {
            closeQuietly(socket);
        }
    }

    public void shutdown() throws IOException {
        serverSocket.close();
        dropConnections();
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String requestLine = readLine(in);
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            String path = requestLine == null ? "" : requestLine.split(" ")[1];
            System.err.println("[anti-addiction server] " + requestLine);
            if (path.startsWith("/ws") && headers.containsKey("sec-websocket-key")) {
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                        (headers.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                new Session(socket).run(new DataInputStream(in));
                return;
            }
            new DataInputStream(in).readFully(new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))]);
            String body;
            String status;
            if (requestLine.startsWith("POST ") && path.startsWith("/game-gateway/getAccessServerInfo")) {
                status = "200 OK";
                body = new JSONObject().put("status", "0").put("data", new JSONObject()
                        .put("url", "ws://127.0.0.1:" + serverSocket.getLocalPort() + "/ws")).toString();
            } else {
                status = "404 Not Found";
                body = "{\"status\":\"404\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
        } catch (Exception e) {
            // connection cut or bad request: drop it
        } finally {
            sockets.remove(socket);
            closeQuietly(socket);
        }
    }

    /** One websocket connection: at most one logged-in user, whose online time runs from login. */
    class Session {
        final Socket socket;
        User user;
        long loginAt;

        Session(Socket socket) {
            this.socket = socket;
        }

        void run(DataInputStream in) throws Exception {
            try {
                while (true) {
                    int b0 = in.readUnsignedByte();
                    int b1 = in.readUnsignedByte();
                    long length = b1 & 0x7f;
                    if (length == 126) {
                        length = in.readUnsignedShort();
                    } else if (length == 127) {
                        length = in.readLong();
                    }
                    byte[] mask = new byte[4];
                    if ((b1 & 0x80) != 0) {
                        in.readFully(mask);
                    }
                    byte[] payload = new byte[(int) length];
                    in.readFully(payload);
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                    // Only the opcode is read here. The FIN bit is never checked and continuation
                    // frames (opcode 0) are skipped, so a message split over several frames is not
                    // joined back together as a standard websocket endpoint would do it. Each text
                    // or binary frame is parsed as JSON on its own.
                    int opcode = b0 & 0x0f;
                    if (opcode == 8) {
                        send(8, payload);
                        return;
                    } else if (opcode == 9) {
                        send(10, payload);
                    } else if (opcode == 1 || opcode == 2) {
                        onMessage(new JSONObject(new String(payload, StandardCharsets.UTF_8)));
                    }
                }
            } finally {
                if (user != null) {
                    synchronized (user) {
                        user.closedSeconds += (System.currentTimeMillis() - loginAt) / 1000;
                    }
                }
            }
        }

        void onMessage(JSONObject message) throws Exception {
            String type = message.optString("type");
            received.add(type);
            System.err.println("[anti-addiction server] ws " + message);
            JSONObject data = message.optJSONObject("data");
            if ("10005".equals(type)) {
                String accid = data == null ? "" : data.optString("accid");
                if (accid.isEmpty()) {
                    reply("10006", new JSONObject().put("valid", false));
                    return;
                }
                user = users.computeIfAbsent(accid, k -> new User());
                loginAt = System.currentTimeMillis();
                reply("10006", state().put("valid", true));
            } else if ("20002".equals(type)) {
                send(2, new JSONObject().put("type", "20003").toString().getBytes(StandardCharsets.UTF_8));
            } else if ("10007".equals(type) && user != null) {
                reply("10008", state());
            } else if ("10009".equals(type) && user != null && data != null) {
                String result = checkRealName(data.optString("name"), data.optString("idNum"));
                if (!"5".equals(result)) {
                    user.status = result;
                }
                JSONObject state = state().put("status", result).put("reqID", data.optString("reqID"));
                reply("10010", "5".equals(result) ? state.put("msg", "name and id number do not match") : state);
            }
        }

        JSONObject state() throws Exception {
            long online = (System.currentTimeMillis() - loginAt) / 1000;
            long total;
            synchronized (user) {
                if (!LocalDate.now().equals(user.day)) {
                    user.day = LocalDate.now();
                    user.closedSeconds = 0;
                }
                total = user.closedSeconds + online;
            }
            String overtime = "2";
            if ("3".equals(user.status)) {
                int hour = LocalTime.now().getHour();
                if (hour < minorStartHour || hour >= minorEndHour) {
                    overtime = "3";
                } else if (total >= minorLimitSeconds) {
                    overtime = "1";
                }
            } else if (!"4".equals(user.status) && total >= guestLimitSeconds) {
                overtime = "4";
            }
            return new JSONObject().put("status", user.status).put("overtime", overtime)
                    .put("totalTime", total).put("onlineTime", online);
        }

        void reply(String type, JSONObject data) throws Exception {
            send(2, new JSONObject().put("type", type).put("data", data).toString().getBytes(StandardCharsets.UTF_8));
        }

        synchronized void send(int opcode, byte[] payload) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            }
            out.write(payload);
            out.flush();
        }
    }

    /** "3" for a minor, "4" for an adult, "5" when the name is empty or the id number is not a valid 18-digit one. */
    static String checkRealName(String name, String idNum) {
        if (name == null || name.trim().isEmpty() || idNum == null || !idNum.matches("\\d{17}[\\dXx]")) {
            return "5";
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNum.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idNum.charAt(17))) {
            return "5";
        }
        try {
            LocalDate birth = LocalDate.parse(idNum.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return Period.between(birth, LocalDate.now()).getYears() < 18 ? "3" : "4";
        } catch (Exception e) {
            return "5";
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return line.size() == 0 ? null : line.toString("UTF-8");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
