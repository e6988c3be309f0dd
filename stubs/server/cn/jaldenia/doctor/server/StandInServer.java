/*
 * The backend stand-in: a small HTTP server that answers the app's Retrofit calls in the app's own
 * NetResponse envelope ({"IsSuccess","Code","Message","ResultValue"}). It keeps its records in memory,
 * loaded at start from seed.json beside this file, and computes every answer from them.
 * Run alone: see README.md. Tests start it in-process.
 */
package cn.jaldenia.doctor.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
    /** Handles one request; returns the envelope's ResultValue or throws a {@link Refusal}. */
    public interface Handler {
        Object handle(Request request);
    }

    /** A refusal answered inside the envelope: IsSuccess false, with the server's message. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(String message) {
            this(1, message);
        }

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Request {
        public final String method;
        public final Map<String, String> path = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public byte[] body;

        Request(String method) {
            this.method = method;
        }

        public JsonObject json() {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        public long pathLong(String name) {
            return Long.parseLong(path.get(name));
        }

        public String q(String name, String def) {
            String v = query.get(name);
            return v == null ? def : v;
        }

        public long qLong(String name, long def) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? def : Long.parseLong(v);
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        int literals() {
            int n = 0;
            for (String part : parts) {
                n += part.startsWith("{") ? 0 : 1;
            }
            return n;
        }

        boolean matches(String method, String[] path, Request request) {
            if (!this.method.equals(method) || path.length != parts.length) {
                return false;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equalsIgnoreCase(path[i])) {
                    return false;
                }
            }
            request.path.putAll(vars);
            return true;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Web pages (outside api/) the app opens in its WebView, by path pattern: their handlers return the HTML (null: none). */
    private final List<Route> pages = new ArrayList<>();
    private HttpServer http;

    public StandInServer(Store store) {
        this.store = store;
        AccountEndpoints.register(this);
        VisitEndpoints.register(this);
        BedEndpoints.register(this);
        HealthEndpoints.register(this);
        FollowEndpoints.register(this);
        SignEndpoints.register(this);
        StatsEndpoints.register(this);
        DoctorEndpoints.register(this);
        PatientEndpoints.register(this);
        MessageEndpoints.register(this);
        HomeEndpoints.register(this);
        EhrEndpoints.register(this);
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public void page(String path, Handler handler) {
        pages.add(new Route("GET", path, handler));
    }

    /** The files stored through the image store's PUT /{key...}, by key. */
    public Map<String, byte[]> files() {
        return files;
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        // the image store client sends "PUT http://<this server>//<key>" (see the app's ImageUploader)
        String rawPath = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
        Request request = new Request(method);
        request.body = readAll(exchange.getRequestBody());
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    // a list the app sends repeats its name: its values are kept, separated by commas
                    request.query.merge(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)), (x, y) -> x + "," + y);
                }
            }
        }
        String[] path = rawPath.split("/");
        for (int i = 0; i < path.length; i++) {
            path[i] = decode(path[i]);
        }
        for (Route page : pages) {
            if (page.matches(method, path, request)) {
                String html;
                synchronized (store) {
                    html = (String) page.handler.handle(request);
                }
                if (html != null) {
                    send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        if (!rawPath.startsWith("api/")) {
            serveFile(exchange, method, decode(rawPath), request.body);
            return;
        }
        JsonObject envelope = new JsonObject();
        int status = 200;
        // of the routes that match, the one with the most literal segments answers (api/Patient/TagDict before api/Patient/{id})
        Route found = null;
        for (Route route : routes) {
            Request probe = new Request(method);
            if (route.matches(method, path, probe) && (found == null || route.literals() > found.literals())) {
                found = route;
            }
        }
        if (found != null) {
            found.matches(method, path, request);
        }
        if (found == null) {
            status = 404;
            envelope.addProperty("IsSuccess", false);
            envelope.addProperty("Code", 404);
            envelope.addProperty("Message", "接口不存在: " + method + " " + rawPath);
        } else {
            try {
                Object value;
                synchronized (store) {
                    value = found.handler.handle(request);
                }
                envelope.addProperty("IsSuccess", true);
                envelope.addProperty("Code", 0);
                envelope.addProperty("Message", "");
                envelope.add("ResultValue", value == null ? JsonNull.INSTANCE
                        : imageAddresses(GSON.toJsonTree(value), "http://" + exchange.getRequestHeaders().getFirst("Host") + "/"));
            } catch (Refusal refusal) {
                envelope.addProperty("IsSuccess", false);
                envelope.addProperty("Code", refusal.code);
                envelope.addProperty("Message", refusal.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                envelope.addProperty("IsSuccess", false);
                envelope.addProperty("Code", 500);
                envelope.addProperty("Message", "服务器错误: " + e);
            }
        }
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange, String method, String key, byte[] body) throws IOException {
        if ("PUT".equals(method)) {
            synchronized (files) {
                files.put(key, body);
            }
            exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            send(exchange, 200, "text/plain", new byte[0]);
            return;
        }
        byte[] data;
        synchronized (files) {
            data = files.get(key);
        }
        if (data == null) {
            send(exchange, 404, "text/plain", ("not found: " + key).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/octet-stream", data);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
        exchange.close();
    }

    /**
     * Pictures are stored under the image store's key that the app uploaded them to; answers give their address
     * (an "...Avatar" field that holds a key becomes this server's address of that key).
     */
    private static JsonElement imageAddresses(JsonElement value, String base) {
        if (value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                imageAddresses(item, base);
            }
        } else if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : value.getAsJsonObject().entrySet()) {
                JsonElement v = field.getValue();
                if (field.getKey().endsWith("Avatar") && v.isJsonPrimitive() && !v.getAsString().isEmpty()
                        && !v.getAsString().startsWith("http")) {
                    field.setValue(new JsonPrimitive(base + v.getAsString()));
                } else {
                    imageAddresses(v, base);
                }
            }
        }
        return value;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    /** Starts the server alone: {@code StandInServer [port]} (default 8090). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StandInServer server = new StandInServer(Store.seeded());
        System.out.println("stand-in server on http://127.0.0.1:" + server.start(port) + "/");
    }
}
