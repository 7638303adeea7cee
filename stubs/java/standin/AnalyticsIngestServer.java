/*
 * Stand-in for the program's own analytics ingestion server (the first-party "fairfax" upload).
 * It listens on this machine's loopback; the setting analytics.ingest.url points the app at it.
 * It checks each POST the way the server would (the apiKey header names a known app, the checksum
 * header is the Base64 HMAC-SHA1 of the body under that app's secret, the body is a JSON object)
 * and keeps every accepted body, so a run or test can read what arrived.
 */
package standin;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AnalyticsIngestServer implements AutoCloseable {

    private final Map<String, String> secretsByAppKey = new ConcurrentHashMap<>();
    private final List<String> accepted = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    public AnalyticsIngestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Registers an app: posts under its key must be signed with this secret. */
    public void addApp(String appKey, String secret) {
        secretsByAppKey.put(appKey, secret);
    }

    /** The base address to give the setting analytics.ingest.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<String> acceptedBodies() {
        synchronized (accepted) {
            return new ArrayList<>(accepted);
        }
    }

    public int requestCount() {
        return requests.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.UTF_8);
        String appKey = exchange.getRequestHeaders().getFirst("apiKey");
        String secret = appKey == null ? null : secretsByAppKey.get(appKey);
        int code;
        if (!"POST".equals(exchange.getRequestMethod())) {
            code = 405;
        } else if (secret == null || !sign(text, secret).equals(exchange.getRequestHeaders().getFirst("checksum"))) {
            code = 401;
        } else if (!isJsonObject(text)) {
            code = 400;
        } else {
            accepted.add(text);
            code = 200;
        }
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }

    private static boolean isJsonObject(String text) {
        try {
            return JsonParser.parseString(text).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String sign(String data, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
