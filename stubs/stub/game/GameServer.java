/*
 * Stand-in for the game's server (config and game package), which can't be had. A JDK HttpServer
 * on 127.0.0.1 at the port of the app's string resources (cfg_url, preload_game_url) serves:
 *   /cfg.json  the config LaunchActivity reads: {"Examine", "GameZipUrl", "GameVersion"} from the
 *              fields below (503 while `down`);
 *   /game.zip  a small game package it builds itself: index.html naming the version (cut short
 *              while `brokenZip`).
 * Each request it takes is written to standard error as one line.
 * A port still held by another run is waited for (up to a minute).
 */
package stub.game;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class GameServer {

    public int examine = 1;
    public String version = "1.0.0";
    public boolean down;
    public boolean brokenZip;
    private final HttpServer server;
    private final String base;

    public GameServer(int port) throws IOException, InterruptedException {
        HttpServer s = null;
        for (int i = 0; s == null; i++) {
            try {
                s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        server = s;
        base = "http://127.0.0.1:" + port;
        server.createContext("/cfg.json", ex -> {
            try {
                send(ex, down ? 503 : 200, new JSONObject().put("Examine", examine)
                        .put("GameZipUrl", base + "/game.zip").put("GameVersion", version).toString()
                        .getBytes(StandardCharsets.UTF_8));
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
        });
        server.createContext("/game.zip", ex -> {
            byte[] zip = gameZip();
            send(ex, 200, brokenZip ? java.util.Arrays.copyOf(zip, zip.length / 2) : zip);
        });
        server.start();
    }

    /** The game package: one index.html. */
    byte[] gameZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(("<html><body>game " + version + "</body></html>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        System.err.println("[game server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
