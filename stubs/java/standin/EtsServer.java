/*
 * Stand-in for the ETS event tracking server (the batch upload of the program's events).
 * It listens on this machine's loopback; the setting analytics.ets.url points the app at it.
 * It checks each POST the way the server would (an x-easy-appid header, a JSON body: an array of
 * events on /pack, one event on /track, each event an object with tname, ttime and a payload
 * object) and keeps every accepted event with the app id and adid it came under, so a run or test
 * can read what arrived. While it is set unavailable it answers 503 and keeps nothing.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EtsServer implements AutoCloseable {

    /** One event the server took, as its request gave it. */
    public static final class Received {
        public final String path;
        public final String appId;
        public final String adid;
        public final String name;
        public final long time;
        public final JsonObject payload;

        Received(String path, String appId, String adid, JsonObject event) {
            this.path = path;
            this.appId = appId;
            this.adid = adid;
            this.name = event.get("tname").getAsString();
            this.time = event.get("ttime").getAsLong();
            this.payload = event.getAsJsonObject("payload");
        }
    }

    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private final List<Integer> batchSizes = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean available = true;
    private final HttpServer server;

    public EtsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address to give the setting analytics.ets.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The number of events of each accepted batch (/pack), in order. */
    public List<Integer> batchSizes() {
        synchronized (batchSizes) {
            return new ArrayList<>(batchSizes);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String appId = exchange.getRequestHeaders().getFirst("x-easy-appid");
        String adid = exchange.getRequestHeaders().getFirst("x-easy-adid");
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int code;
        if (!available) {
            code = 503;
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            code = 405;
        } else if (appId == null || appId.isEmpty()) {
            code = 401;
        } else {
            List<Received> events = parse(path, appId, adid, text);
            if (events == null) {
                code = 400;
            } else {
                received.addAll(events);
                if (path.equals("/pack")) batchSizes.add(events.size());
                code = 200;
            }
        }
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }

    /** The events of a well-formed request, or null. */
    private static List<Received> parse(String path, String appId, String adid, String text) {
        try {
            JsonElement body = JsonParser.parseString(text);
            JsonArray events = new JsonArray();
            if (path.equals("/pack") && body.isJsonArray()) {
                events = body.getAsJsonArray();
            } else if (path.equals("/track") && body.isJsonObject()) {
                events.add(body);
            } else {
                return null;
            }
            List<Received> result = new ArrayList<>();
            for (JsonElement event : events) {
                result.add(new Received(path, appId, adid, event.getAsJsonObject()));
            }
            return result;
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
