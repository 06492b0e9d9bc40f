// A stand-in for the news portal's server (API and images), used by the tests
// and the README's start. It is not the real server: it serves the invented
// stories and ads in /news.json, and /placeholder.png for every image.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NewsPortalStandIn {
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject data;
    private final byte[] placeholder;

    private NewsPortalStandIn(JsonObject data, byte[] placeholder) throws IOException {
        this.data = data;
        this.placeholder = placeholder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static NewsPortalStandIn start() throws IOException {
        try (InputStream json = resource("/news.json"); InputStream png = resource("/placeholder.png")) {
            JsonObject data = new Gson().fromJson(new InputStreamReader(json, StandardCharsets.UTF_8), JsonObject.class);
            NewsPortalStandIn standIn = new NewsPortalStandIn(data, png.readAllBytes());
            standIn.server.start();
            return standIn;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = NewsPortalStandIn.class.getResourceAsStream(name);
        if (in == null) throw new IOException("missing classpath resource " + name);
        return in;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            if (path == null || !path.endsWith("/services_new_admin/")) {
                send(exchange, 200, "image/png", placeholder);
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String service = query.get("service");
            JsonObject body = new JsonObject();
            if ("ads".equals(service)) body.add("adsmobile", data.getAsJsonArray("ads"));
            else body.add("news", "news".equals(service) ? page(query) : new JsonArray());
            int code = "ads".equals(service) || "news".equals(service) ? 200 : 404;
            send(exchange, code, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    // The category's stories from index limitstart, limitend of them (10 when limitend is 0).
    private JsonArray page(Map<String, String> query) {
        JsonArray result = new JsonArray();
        String category = query.get("category");
        JsonElement stories = category == null ? null : data.getAsJsonObject("categories").get(category);
        if (stories == null || !stories.isJsonArray()) return result;
        int from = number(query, "limitstart");
        int count = number(query, "limitend");
        if (count == 0) count = 10;
        JsonArray all = stories.getAsJsonArray();
        for (int i = from; i < all.size() && i < from + count; i++) result.add(all.get(i));
        return result;
    }

    private static int number(Map<String, String> query, String name) {
        try {
            return Math.max(0, Integer.parseInt(query.getOrDefault(name, "0")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
