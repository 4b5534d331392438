/*
 * Adapts a java.net URLConnection to the downloader's b interface. The constructor opens one
 * connection from a URL and an optional Config, and the short-named overrides forward to that
 * connection for request headers, connect, the response code, the header fields and the input
 * stream. ConnectionFactory keeps one Config and builds a new HttpConnection per URL, so every
 * connection it creates shares its proxy and timeouts. Request headers have to be added through
 * a(name, value) before d() connects, because URLConnection refuses to change request properties
 * once it is connected.
 */
package com.kwai.filedownloader.kwai;

import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.h;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class HttpConnection implements b {
    public URLConnection connection;

    /**
     * Every field may be null, and a null field leaves that setting at the URLConnection default.
     */
    public static class Config {
        public Integer connectTimeout;
        public Proxy proxy;
        public Integer readTimeout;

        public static Proxy getProxy(Config config) {
            return config.proxy;
        }

        public static Integer getReadTimeout(Config config) {
            return config.readTimeout;
        }

        public static Integer getConnectTimeout(Config config) {
            return config.connectTimeout;
        }
    }

    public HttpConnection(String url, Config config) throws MalformedURLException {
        this(new URL(url), config);
    }

    /**
     * Any failure, including an IOException from openConnection, leaves the constructor as the
     * original throwable.
     */
    public HttpConnection(URL url, Config config) {
        try {
            // A null config and a config whose proxy is null both take the plain openConnection
            // path.
            if (config == null || Config.getProxy(config) == null) {
                this.connection = url.openConnection();
            } else {
                this.connection = url.openConnection(Config.getProxy(config));
            }
            // A failure while wrapping is swallowed, so construction goes on with the connection
            // unwrapped.
            try {
                com.kwad.sdk.api.core.TLSConnectionUtils.wrapHttpURLConnection(this.connection);
            } catch (Throwable ignored) {
            }
            // Timeouts are applied only when set; for example, a Config with readTimeout 5000 and
            // connectTimeout null changes only the read timeout.
            if (config != null) {
                if (Config.getReadTimeout(config) != null) {
                    this.connection.setReadTimeout(Config.getReadTimeout(config).intValue());
                }
                if (Config.getConnectTimeout(config) != null) {
                    this.connection.setConnectTimeout(Config.getConnectTimeout(config).intValue());
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Response stream, wrapped by the registered h service
    @Override
    public InputStream a() throws IOException {
        return ServiceProvider.a(h.class).a(this.connection.getInputStream());
    }

    // Response header field
    @Override
    public String a(String name) {
        // Returns null when the response has no header of that name.
        return this.connection.getHeaderField(name);
    }

    // Request properties
    @Override
    public Map<String, List<String>> b() {
        return this.connection.getRequestProperties();
    }

    // Response header fields
    @Override
    public Map<String, List<String>> c() {
        return this.connection.getHeaderFields();
    }

    // Adds a request header
    @Override
    public void a(String name, String value) {
        this.connection.addRequestProperty(name, value);
    }

    @Override
    public void d() throws IOException {
        this.connection.connect();
    }

    // Response code, or 0 for non-HTTP connections
    @Override
    public int e() throws IOException {
        // A non-HTTP URLConnection, such as one opened for a file URL, reports 0.
        URLConnection current = this.connection;
        if (current instanceof HttpURLConnection) {
            return ((HttpURLConnection) current).getResponseCode();
        }
        return 0;
    }

    @Override
    public boolean a(String name, long value) {
        return false;
    }

    @Override
    public void f() {
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class ConnectionFactory implements com.kwai.filedownloader.util.DownloadUtils.ConnectionCreator {
        public final Config config;

        /**
         * Passes a null Config, so connections skip the proxy and keep default timeouts.
         */
        public ConnectionFactory() {
            this(null);
        }

        public ConnectionFactory(Config config) {
            this.config = config;
        }

        @Override
        public b create(String url) throws MalformedURLException {
            // A malformed URL string surfaces here as MalformedURLException from the String
            // constructor.
            return new HttpConnection(url, this.config);
        }
    }
}
